/*
 * Normalises phone numbers for display by stripping spaces, dashes and the country prefix, then
 * optionally grouping mobile numbers.
 */
package com.welrozo.im.utils;

/**
 * 号码显示格式
 */
public class CheckNumberUtils {

    /**
     * 去掉空格和横线, 去掉 +86 / 86- 前缀; withSpace 为 true 时 11 位手机号按 3-4-4 分段
     */
    public static String checkNumber(String number, boolean withSpace) {
        if (number == null) {
            return "";
        }
        String result = number.replaceAll("[\\s-]", "");
        if (result.startsWith("+86")) {
            result = result.substring(3);
        } else if (result.startsWith("86") && result.length() == 13) {
            result = result.substring(2);
        }
        // Only 11-character results are grouped, e.g. "138 0013 8000"; other lengths come back
        // ungrouped.
        if (withSpace && result.length() == 11) {
            result = result.substring(0, 3) + " " + result.substring(3, 7) + " " + result.substring(7);
        }
        return result;
    }
}
