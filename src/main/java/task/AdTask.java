/*
 * Packs a loader and its request arguments into a Runnable, so that TaskRunner.execute can make
 * the request on another thread.
 */
package task;

import android.content.Context;

import app.ads2.GdtAdLoader;
import loader.AdLoadCallback;
import model.AdInfo;

/** Makes the loader's request for the given context, callback and AdInfo. */
public final class AdTask implements Runnable {
    private final GdtAdLoader loader;
    private final Context context;
    private final AdLoadCallback callback;
    private final AdInfo adInfo;

    public AdTask(GdtAdLoader loader, Context context, AdLoadCallback callback, AdInfo adInfo, int mode) {
        this.loader = loader;
        this.context = context;
        this.callback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // Every run makes a fresh request with the same context, callback and AdInfo.
        loader.requestAd(context, callback, adInfo);
    }
}
