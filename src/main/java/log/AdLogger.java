/*
 * Writes debug messages to logcat under one tag; a null message is logged as the text null.
 */
package log;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String message) {
        Log.d("AdLogger", String.valueOf(message));
    }
}
