package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.splash.SplashAD;

public class AdSplWrapper {
    public final int type;
    public Function<SparseArray<Object>, Object> eventCallback;
    public SplashAD splashAd;
    public SplashLoader loader;

    public AdSplWrapper(int type) {
        this.type = type;
    }
}
