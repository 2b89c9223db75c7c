/*
 * Helpers the loader uses for table slices, unboxing, a default for missing settings and blank
 * checks.
 */
package app.ads2;

import java.util.Map;

import app.ads.StringUtil;

public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String decodeChunk(short[] table, int offset, int length, int key) {
        return StringUtil.decodeSegment(table, offset, length, key);
    }

    /**
     * A null Integer throws NullPointerException here.
     */
    public static int unwrap(Integer value) {
        return value.intValue();
    }

    /** A setting that is not given counts as on. */
    public static Boolean defaultBool() {
        return Boolean.TRUE;
    }

    public static void appendMap(StringBuilder builder, Map map) {
        builder.append(map);
    }

    /**
     * Null, empty and whitespace-only text all count as blank, so "  " is blank because trim
     * leaves nothing.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
