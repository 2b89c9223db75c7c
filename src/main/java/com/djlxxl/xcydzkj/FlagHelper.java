/*
 * Returns a fixed flag state of 1 and reads no input.
 */
package com.djlxxl.xcydzkj;

public final class FlagHelper {
    private FlagHelper() {
    }

    public static int getFlagState() {
        return 1;
    }
}
