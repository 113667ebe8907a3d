/*
 * Number parsing from text, handed entirely to SDTextUtil. Whatever it returns for input that
 * cannot be parsed is passed back unchanged.
 */
package cn.isimba.util;

import com.simba.base.utils.SDTextUtil;

public class RegexUtils {

    /** The text as an int when it is a whole number that fits; otherwise 0. */
    public static int getInt(String text) {
        return SDTextUtil.stringToInt(text);
    }

    /** The text as a long when it is a whole number that fits; otherwise 0. */
    public static long getLong(String text) {
        return SDTextUtil.stringToLong(text);
    }
}
