/*
 * Drives the mediation loader and two adapters under Robolectric, with every host callback
 * printing what it receives, so the flow can be read from standard output; nothing is asserted.
 * First it runs prepareAd with a ready AdInfo, then prints the callback's completed flag and the
 * GlobalSetting fields. Next it feeds a reward-video dispatcher a load, show, reward and close
 * sequence. Last it makes a banner dispatcher report a received ad whose view carries a fixed
 * eCPM.
 */
package example;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.Function;

import ad.callback.AdCallbackDispatcher;
import adapter.BaseAdnAdapter;
import app.ads2.GdtAdLoader;
import app.ads2.LoadTracker;
import gdt.RewardVideoLoader;
import loader.AdLoadCallback;
import mediation.GdtBannerAdapter;
import model.AdInfo;

/** Plays the mediation host for a reader: run it with the command in README.md. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Answers price bidding true and level bidding false; every other hook only prints its
     * arguments.
     */
    static class PrintingCallback extends AdLoadCallback {
        @Override
        public void onFail(String error) {
            System.out.println("host: onFail " + error);
        }

        @Override
        public void onComplete() {
            System.out.println("host: onComplete");
        }

        @Override
        public void onLoadSuccess(BaseAdnAdapter adapter, Function<SparseArray<Object>, Object> callback) {
            // The cast assumes the adapter passed in is a GdtBannerAdapter; any other adapter type
            // throws ClassCastException here.
            System.out.println("host: onLoadSuccess ecpm=" + ((GdtBannerAdapter) adapter).ecpm);
        }

        @Override
        public void onLoadFailed(int code, String message) {
            System.out.println("host: onLoadFailed " + code + " " + message);
        }

        @Override
        public boolean isBiddingByPrice() {
            return true;
        }

        @Override
        public boolean isBiddingByLevel() {
            return false;
        }
    }

    /**
     * Returns a labelled printer that always returns null, used as both the load and the event
     * callback below.
     */
    static Function<SparseArray<Object>, Object> printer(String name) {
        return bundle -> {
            System.out.println(name + ": " + bundle);
            return null;
        };
    }

    @Test
    public void run() {
        AdInfo info = new AdInfo();
        info.posId = "example-position";
        info.ready = true;
        PrintingCallback callback = new PrintingCallback();
        new GdtAdLoader().prepareAd(RuntimeEnvironment.getApplication(), callback, info);
        // completed is read right after prepareAd returns, so it shows only what the call did
        // before returning.
        System.out.println("callback completed=" + callback.completed);
        // The stub's map fields start null, so each size() call throws NullPointerException unless
        // its setter ran during prepareAd.
        System.out.println("GlobalSetting personalizedState=" + GlobalSetting.personalizedState
                + " collectInstall=" + GlobalSetting.enableCollectAppInstallStatus
                + " privacy entries=" + GlobalSetting.agreeReadPrivacyInfo.size()
                + " extraUserData entries=" + GlobalSetting.extraUserData.size()
                + " convOptimize entries=" + GlobalSetting.convOptimizeInfo.size());

        RewardVideoLoader reward = new RewardVideoLoader();
        // Set before onADLoad so that the load report has somewhere to go.
        reward.loadCallback = printer("reward load");
        AdCallbackDispatcher rewardDispatcher = new AdCallbackDispatcher(1, reward);
        rewardDispatcher.onADLoad();
        // rewardAd is dereferenced only after onADLoad, so it must exist by now or the test stops
        // with a NullPointerException.
        reward.rewardAd.eventCallback = printer("reward event");
        rewardDispatcher.onADShow();
        rewardDispatcher.onReward(Collections.singletonMap("amount", (Object) 10));
        rewardDispatcher.onADClose();

        GdtBannerAdapter banner = new GdtBannerAdapter();
        banner.loadTask = new LoadTracker(callback, System.currentTimeMillis());
        banner.bannerView = new UnifiedBannerView();
        // The stub view reports -1 until set; the host's onLoadSuccess prints the adapter's ecpm
        // field, which is where this value can show up.
        banner.bannerView.ecpm = 120;
        new AdCallbackDispatcher(23, banner).onADReceive();
    }
}
