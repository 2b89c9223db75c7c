/*
 * Static helpers that read and write sparse arrays and maps, log a Throwable through AdLogger,
 * read the clock and read the loader's personalisation flag.
 */
package com.djlxxl.xcydzkj;

import android.util.SparseArray;

import java.util.Map;

import app.ads.StringUtil;
import app.ads2.GdtAdLoader;
import log.AdLogger;

public final class ConfigFlags {
    private ConfigFlags() {
    }

    public static int getFlagLevel() {
        return 1;
    }

    /**
     * SparseArray.get returns null for an absent key, so a missing key and a stored null look the
     * same.
     */
    public static Object sparseGet(SparseArray array, int key) {
        return array.get(key);
    }

    public static Object mapGet(Map map, Object key) {
        return map.get(key);
    }

    public static void mapPut(Map map, Object key, Object value) {
        map.put(key, value);
    }

    /**
     * String.valueOf turns a null Throwable into the text null rather than throwing.
     */
    public static void logError(Throwable e) {
        AdLogger.log(String.valueOf(e));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static boolean isPersonalized(GdtAdLoader loader) {
        return loader.personalized;
    }

    public static String decodeRange(short[] table, int offset, int length, int key) {
        return StringUtil.decodeSegment(table, offset, length, key);
    }
}
