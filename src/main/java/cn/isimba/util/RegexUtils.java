package cn.isimba.util;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern NUMBER = Pattern.compile("^[-+]?\\d+$");

    /** The text as an int when it is a whole number that fits; otherwise 0. */
    public static int getInt(String text) {
        long value = getLong(text);
        return value > Integer.MAX_VALUE || value < Integer.MIN_VALUE ? 0 : (int) value;
    }

    /** The text as a long when it is a whole number that fits; otherwise 0. */
    public static long getLong(String text) {
        if (text == null || !NUMBER.matcher(text.trim()).matches()) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
