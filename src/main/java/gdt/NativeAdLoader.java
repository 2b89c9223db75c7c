/*
 * Reports native ad load results to the host's load callback.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.comm.util.AdError;

public class NativeAdLoader {
    public Function<SparseArray<Object>, Object> loadCallback;

    /** Reports a load error (60001) to the load callback, as the other loaders do. */
    public static void notifyError(NativeAdLoader loader, AdError adError) {
        // With no callback set, the error is dropped. The type slot holds null here rather than a
        // class.
        if (loader.loadCallback != null) {
            SparseArray<Object> bundle = new SparseArray<>();
            bundle.put(-99999987, 60001);
            bundle.put(-99999985, null);
            bundle.put(50006, new AdErrorWrapper(adError));
            loader.loadCallback.apply(bundle);
        }
    }
}
