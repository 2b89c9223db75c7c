/*
 * Checks one named switch in an ad request's extras map.
 */
package app.ads2;

import java.util.Map;

import model.AdInfo;

public final class EngineAttacher {
    private EngineAttacher() {
    }

    /** True when the extras map that prepareAd reads (extras key 8425) holds Boolean.TRUE under name. */
    public static boolean hasOption(AdInfo adInfo, String name) {
        Object extras = adInfo.extras != null ? adInfo.extras.get(8425) : null;
        // Only Boolean.TRUE passes. A value such as 1 or "true", an extra that isn't a Map, or
        // null extras all give false.
        return extras instanceof Map && Boolean.TRUE.equals(((Map) extras).get(name));
    }
}
