/*
 * Stores an event code and a type class in a SparseArray under the two keys the caller names,
 * changing the bundle in place.
 */
package ad.callback;

import android.util.SparseArray;

public final class EventBundle {
    private EventBundle() {
    }

    /** Puts code under codeKey and type under typeKey. */
    public static void putEvent(int code, SparseArray<Object> bundle, int codeKey, int typeKey, Class<?> type) {
        bundle.put(codeKey, code);
        bundle.put(typeKey, type);
    }
}
