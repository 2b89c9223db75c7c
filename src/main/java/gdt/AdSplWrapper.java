/*
 * Pairs a splash ad with its loader and the host callback for later events. Native ad lists are
 * also delivered through it.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.splash.SplashAD;

public class AdSplWrapper {
    public Function<SparseArray<Object>, Object> eventCallback;
    public SplashAD splashAd;
    public SplashLoader loader;

    public AdSplWrapper(int type) {
    }
}
