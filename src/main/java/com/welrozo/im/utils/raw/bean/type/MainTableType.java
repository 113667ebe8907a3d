/*
 * Fixed set of tab-kind strings with a membership test.
 */
package com.welrozo.im.utils.raw.bean.type;

/**
 * 主页tab的类型
 */
public class MainTableType {
    public static final String SESSION = "session";
    public static final String CONTACTS = "contacts";
    public static final String APPLICATION = "application";
    public static final String WEB = "web";
    public static final String MYSELF = "myself";
    public static final String DISCOVER = "discover";

    /**
     * Calling equals on the constant makes a null type return false; matching is exact and
     * case-sensitive, so "Session" is rejected.
     */
    public static boolean isInclude(String type) {
        return SESSION.equals(type) || CONTACTS.equals(type) || APPLICATION.equals(type)
                || WEB.equals(type) || MYSELF.equals(type) || DISCOVER.equals(type);
    }
}
