/*
 * Checks whether a whole text is a scheme-style URL.
 */
package com.simba.base.utils;

import java.util.regex.Pattern;

public class SDRegexUtils {

    private static final Pattern URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s/?#]+[^\\s]*$");

    public static boolean isURL(CharSequence input) {
        return input != null && URL.matcher(input).matches();
    }
}
