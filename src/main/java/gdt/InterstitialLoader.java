/*
 * Holds an interstitial ad, the host's load callback and the wrapper made for the ad when it is
 * received.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialLoader {
    public Function<SparseArray<Object>, Object> loadCallback;
    public AdInterstitialWrapper interstitialWrapper;
    public UnifiedInterstitialAD interstitialAd;
}
