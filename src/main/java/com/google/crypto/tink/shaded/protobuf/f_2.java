package com.google.crypto.tink.shaded.protobuf;

import log.AdLogger;

public final class f_2 {
    private f_2() {
    }

    public static void n(String message) {
        AdLogger.log(message);
    }
}
