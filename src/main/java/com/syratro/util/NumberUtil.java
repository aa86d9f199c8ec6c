package com.syratro.util;

/**
 * Fixed-width helpers for the record layouts: each result is exactly length characters, padded in
 * front, or cut to its first length characters when the value is longer.
 */
public class NumberUtil {

    /**
     * The length bytes from index as a String in the platform default charset; a range past the
     * end of src fails in the array copy.
     */
    public static String copyArray(byte[] src, int index, int length) {
        byte[] b = new byte[length];
        System.arraycopy(src, index, b, 0, length);
        return new String(b);
    }

    /**
     * Right-aligned with leading spaces, e.g. 42 in 10 gives "        42"; null counts as "".
     */
    public static String toPrependSpaceString(String value, int length) {
        return prepend(value, length, ' ');
    }

    /**
     * A negative number is padded in front of its sign, e.g. -5 in 4 gives "  -5".
     */
    public static String toPrependSpaceString(int value, int length) {
        return prepend(Integer.toString(value), length, ' ');
    }

    /**
     * Right-aligned with leading zeros, e.g. 42 in 4 gives "0042".
     */
    public static String toZeroString(int value, int length) {
        return prepend(Integer.toString(value), length, '0');
    }

    /**
     * A null value gives all zeros, e.g. null in 3 gives "000".
     */
    public static String toZeroString(String value, int length) {
        return prepend(value, length, '0');
    }

    private static String prepend(String value, int length, char pad) {
        String s = (value == null) ? "" : value;
        // A value that is too long loses its tail, not its head, e.g. "12345" in 3 gives "123".
        if (s.length() >= length) {
            return s.substring(0, length);
        }
        StringBuffer sb = new StringBuffer();
        // The pad count is length minus the value's length, e.g. "7" in 3 gets two pad characters.
        for (int i = s.length(); i < length; i++) {
            sb.append(pad);
        }
        return sb.append(s).toString();
    }
}
