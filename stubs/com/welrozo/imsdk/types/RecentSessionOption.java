// Stand-in for the native IM SDK (libimsdk) Java API: RecentSessionOption.
package com.welrozo.imsdk.types;

public enum RecentSessionOption {
    SESSION_OPTION_TOP(1),
    SESSION_OPTION_CANCEL_TOP(2);

    private final int value;

    RecentSessionOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
