// Stand-in for the native IM SDK (libimsdk) Java API: GroupType.
package com.welrozo.imsdk.types;

public enum GroupType {
    GROUP_TYPE_TEMP(-1),
    GROUP_TYPE_NORMAL(0),
    GROUP_TYPE_ENTERPRISE(1);

    private final int value;

    GroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
