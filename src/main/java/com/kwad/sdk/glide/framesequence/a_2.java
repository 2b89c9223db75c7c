package com.kwad.sdk.glide.framesequence;

import android.util.SparseArray;

import log.AdLogger;

public final class a_2 {
    private a_2() {
    }

    /** Puts code under codeKey and type under typeKey. */
    public static void m(int code, SparseArray<Object> bundle, int codeKey, int typeKey, Class<?> type) {
        bundle.put(codeKey, code);
        bundle.put(typeKey, type);
    }

    public static void x(String message, Object value) {
        AdLogger.log(message + value);
    }
}
