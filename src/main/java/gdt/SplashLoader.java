/*
 * Holds a splash ad, the host's load callback and the wrapper made when the ad loads.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.splash.SplashAD;

public class SplashLoader {
    public Function<SparseArray<Object>, Object> loadCallback;
    public AdSplWrapper splashWrapper;
    public SplashAD splashAd;
}
