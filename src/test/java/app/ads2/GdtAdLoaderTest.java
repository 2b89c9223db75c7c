/*
 * Tests GdtAdLoader from prepareAd through reportAdParams to requestAd, and also extractBidInfo.
 * Key names and the error text are read from the loader's own table with the same helpers and
 * slices it uses, so the tests hold none of the strings. GlobalSetting is static and shared by
 * every test, so it is reset before each one. Tests with personalisation keys wait on a latch,
 * because their request finishes on another thread.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import adapter.BaseAdnAdapter;
import app.ads.ListUtil;
import app.ads.StringUtil;
import loader.AdLoadCallback;
import model.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class GdtAdLoaderTest {
    /** The host's callback: records what it is told. */
    static class RecordingCallback extends AdLoadCallback {
        final List<String> failures = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        volatile int completions;
        volatile Thread completedOn;

        @Override
        public void onFail(String error) {
            failures.add(error);
        }

        @Override
        public void onComplete() {
            completions++;
            completedOn = Thread.currentThread();
            done.countDown();
        }

        @Override
        public void onLoadSuccess(BaseAdnAdapter adapter, Function<SparseArray<Object>, Object> callback) {
        }

        @Override
        public void onLoadFailed(int code, String message) {
        }

        @Override
        public boolean isBiddingByPrice() {
            return false;
        }

        @Override
        public boolean isBiddingByLevel() {
            return false;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final short[] table = GdtAdLoader.getEncodedStrings();

    /**
     * Resets every GlobalSetting field the loader writes, so each test sees only its own writes. A
     * personalizedState of -1 matches neither the 0 nor the 1 the loader writes.
     */
    @Before
    public void clearSettings() {
        GlobalSetting.personalizedState = -1;
        GlobalSetting.agreeReadPrivacyInfo = null;
        GlobalSetting.extraUserData = null;
        GlobalSetting.enableCollectAppInstallStatus = false;
        GlobalSetting.convOptimizeInfo = null;
    }

    /**
     * Sets only posId, so every flag is false and extras and settings are null.
     */
    private static AdInfo adInfo(String posId) {
        AdInfo info = new AdInfo();
        info.posId = posId;
        return info;
    }

    /**
     * Puts the object under 8425, the extras key that prepareAd and EngineAttacher.hasOption read.
     */
    private static AdInfo withExtra(Object extra) {
        AdInfo info = adInfo("pos-1");
        info.extras = new SparseArray<>();
        info.extras.put(8425, extra);
        return info;
    }

    /**
     * With no personalisation key, prepareAd requests on the calling thread, completes once with
     * no failure and keeps the AdInfo. It pushes 11 privacy entries, turns install collection on,
     * sets personalizedState to 1 because the request is ready, and adds one user data entry and
     * two conversion entries.
     */
    @Test
    public void prepareAdWithoutPersonalisationRequestsOnCallingThreadAndPushesSettings() {
        AdInfo info = adInfo("pos-1");
        info.ready = true;
        info.collectInstallEnabled = true;
        RecordingCallback callback = new RecordingCallback();
        GdtAdLoader loader = new GdtAdLoader();

        loader.prepareAd(context, callback, info);

        assertTrue(callback.completed);
        assertEquals(1, callback.completions);
        assertSame(Thread.currentThread(), callback.completedOn);
        assertTrue(callback.failures.isEmpty());
        assertFalse(loader.personalized);
        assertSame(info, loader.adInfo);
        assertEquals(11, GlobalSetting.agreeReadPrivacyInfo.size());
        assertTrue(GlobalSetting.enableCollectAppInstallStatus);
        assertEquals(1, GlobalSetting.personalizedState);
        assertEquals(1, GlobalSetting.extraUserData.size());
        assertEquals(2, GlobalSetting.convOptimizeInfo.size());
    }

    /**
     * Either key alone, even with value 1 rather than TRUE, marks the loader personalised and runs
     * the request on another thread. The await allows up to 10 seconds for onComplete.
     */
    @Test
    public void prepareAdWithEitherPersonalisationKeyRunsAsTaskOnAnotherThread() throws InterruptedException {
        String[] keys = {ChannelUtil.decodeChunk(table, 21, 5, 517), ListUtil.keyOf(table, 26, 8, 375)};
        for (String key : keys) {
            Map<String, Object> extras = new HashMap<>();
            extras.put(key, 1);
            RecordingCallback callback = new RecordingCallback();
            GdtAdLoader loader = new GdtAdLoader();

            loader.prepareAd(context, callback, withExtra(extras));

            assertTrue(loader.personalized);
            assertTrue(callback.done.await(10, TimeUnit.SECONDS));
            assertTrue(callback.completed);
            assertNotSame(Thread.currentThread(), callback.completedOn);
        }
    }

    /**
     * An extra that is not a Map counts as having no keys, so the request stays on the calling
     * thread.
     */
    @Test
    public void prepareAdWithExtrasThatAreNotAMapRequestsDirectly() {
        RecordingCallback callback = new RecordingCallback();
        GdtAdLoader loader = new GdtAdLoader();

        loader.prepareAd(context, callback, withExtra("not a map"));

        assertFalse(loader.personalized);
        assertSame(Thread.currentThread(), callback.completedOn);
        assertTrue(callback.completed);
    }

    /**
     * A posId of "  ", a null context and a null AdInfo each report the same single message
     * through onFail and never complete.
     */
    @Test
    public void requestAdFailsOnceOnBlankPositionOrMissingContextOrAdInfo() {
        String error = StringUtil.decodeSegment(table, 233, 13, 2317);
        RecordingCallback blank = new RecordingCallback();
        new GdtAdLoader().requestAd(context, blank, adInfo("  "));
        RecordingCallback noContext = new RecordingCallback();
        new GdtAdLoader().requestAd(null, noContext, adInfo("pos-1"));
        RecordingCallback noAdInfo = new RecordingCallback();
        new GdtAdLoader().requestAd(context, noAdInfo, null);

        for (RecordingCallback callback : new RecordingCallback[]{blank, noContext, noAdInfo}) {
            assertEquals(List.of(error), callback.failures);
            assertFalse(callback.completed);
            assertEquals(0, callback.completions);
        }
    }

    /**
     * Readiness maps to personalizedState 1 or 0, and collectInstallEnabled is copied both ways.
     */
    @Test
    public void reportAdParamsFollowsReadinessAndCollectInstall() {
        AdInfo info = adInfo("pos-1");
        info.ready = true;
        info.collectInstallEnabled = true;
        new GdtAdLoader().reportAdParams(info);
        assertEquals(1, GlobalSetting.personalizedState);
        assertTrue(GlobalSetting.enableCollectAppInstallStatus);

        info.ready = false;
        info.collectInstallEnabled = false;
        new GdtAdLoader().reportAdParams(info);
        assertEquals(0, GlobalSetting.personalizedState);
        assertFalse(GlobalSetting.enableCollectAppInstallStatus);
    }

    /**
     * With settings null, all three switches read TRUE. Once 8023 and 8479 are set to FALSE they
     * are copied, while 8024, still absent, stays TRUE.
     */
    @Test
    public void reportAdParamsReadsSettingsWithMissingOnesOn() {
        String key8479 = ChannelUtil.decodeChunk(table, 64, 10, 463);
        String key8023 = ListUtil.keyOf(table, 74, 9, 1583);
        String key8024 = ListUtil.keyOf(table, 83, 7, 2734);
        AdInfo info = adInfo("pos-1");

        new GdtAdLoader().reportAdParams(info);
        Map none = GlobalSetting.agreeReadPrivacyInfo;
        assertEquals(Boolean.TRUE, none.get(key8479));
        assertEquals(Boolean.TRUE, none.get(key8023));
        assertEquals(Boolean.TRUE, none.get(key8024));

        info.settings = new SparseArray<>();
        info.settings.put(8023, Boolean.FALSE);
        info.settings.put(8479, Boolean.FALSE);
        new GdtAdLoader().reportAdParams(info);
        Map given = GlobalSetting.agreeReadPrivacyInfo;
        assertEquals(Boolean.FALSE, given.get(key8479));
        assertEquals(Boolean.FALSE, given.get(key8023));
        assertEquals(Boolean.TRUE, given.get(key8024));
    }

    /**
     * The position id is read from the request, and exactly two entries come back: the buyer id
     * and the SDK info for that position. A null request gives null.
     */
    @Test
    public void extractBidInfoGivesBuyerIdAndSdkInfo() {
        Map<String, Object> request = new HashMap<>();
        request.put(StringUtil.decodeSegment(table, 0, 7, 1047), "pos-1");

        Map info = GdtAdLoader.extractBidInfo(request);

        assertEquals(2, info.size());
        assertEquals(GDTAdSdk.getGDTAdManger().getBuyerId(null), info.get(StringUtil.decodeSegment(table, 7, 7, 1854)));
        assertEquals(GDTAdSdk.getGDTAdManger().getSDKInfo("pos-1"), info.get(StringUtil.decodeSegment(table, 14, 7, 1374)));
        assertNull(GdtAdLoader.extractBidInfo(null));
    }
}
