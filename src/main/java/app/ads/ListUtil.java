/*
 * Thin helpers over the string table and StringBuilder. keyOf returns exactly what
 * StringUtil.decodeSegment gives for the same arguments.
 */
package app.ads;

public final class ListUtil {
    private ListUtil() {
    }

    public static String keyOf(short[] table, int offset, int length, int key) {
        return StringUtil.decodeSegment(table, offset, length, key);
    }

    public static int getTier() {
        return -1;
    }

    /**
     * Null counts as false, so an unset Boolean never fails while being unboxed.
     */
    public static boolean toBool(Boolean value) {
        return value != null && value;
    }

    public static Boolean boxBool(boolean value) {
        return Boolean.valueOf(value);
    }

    public static void appendText(StringBuilder builder, String text) {
        builder.append(text);
    }

    public static String finish(StringBuilder builder) {
        return builder.toString();
    }
}
