/*
 * Pairs a loaded interstitial ad with the host callback that receives its later click, exposure
 * and close events.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class AdInterstitialWrapper {
    public Function<SparseArray<Object>, Object> eventCallback;
    public UnifiedInterstitialAD interstitialAd;

    public AdInterstitialWrapper(int type) {
    }
}
