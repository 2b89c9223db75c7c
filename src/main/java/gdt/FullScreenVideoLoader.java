/*
 * Holds a full-screen interstitial, its load callback and the wrapper handed to the host once the
 * ad loads.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class FullScreenVideoLoader {
    public Function<SparseArray<Object>, Object> loadCallback;
    public AdInterstitialWrapper interstitialWrapper;
    public UnifiedInterstitialAD interstitialAd;

    /** Makes the wrapper of the loaded ad once. */
    public void ensureWrapper() {
        // A second call keeps the first wrapper, so an ad assigned after that is not copied into
        // it.
        if (interstitialWrapper == null) {
            AdInterstitialWrapper wrapper = new AdInterstitialWrapper(1);
            wrapper.interstitialAd = interstitialAd;
            interstitialWrapper = wrapper;
        }
    }
}
