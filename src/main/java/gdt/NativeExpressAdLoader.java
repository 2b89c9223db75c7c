/*
 * Holds the host callback that receives native express video events.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

public class NativeExpressAdLoader {
    public Function<SparseArray<Object>, Object> eventCallback;
}
