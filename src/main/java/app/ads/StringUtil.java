/*
 * Builds strings from slices of a short table, one char per entry, and holds two small helpers.
 */
package app.ads;

public final class StringUtil {
    private StringUtil() {
    }

    /** Returns the slice of table as it stands, the key not applied. */
    public static String decodeSegment(short[] table, int offset, int length, int key) {
        // A negative length throws NegativeArraySizeException, and offset plus length past the
        // table's end throws ArrayIndexOutOfBoundsException. Length 0 gives an empty string;
        // offset 2 with length 3 copies entries 2, 3 and 4.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table[offset + i];
        }
        return new String(chars);
    }

    public static int getLevel() {
        return 1;
    }

    public static void appendFlag(StringBuilder builder, boolean flag) {
        builder.append(flag);
    }
}
