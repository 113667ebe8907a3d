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

    /**
     * Null for a value that names no constant.
     */
    public static GroupType findByValue(int value) {
        for (GroupType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
