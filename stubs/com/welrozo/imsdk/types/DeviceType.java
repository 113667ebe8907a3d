// Stand-in for the native IM SDK (libimsdk) Java API: DeviceType.
package com.welrozo.imsdk.types;

public enum DeviceType {
    Unknown(0),
    Android(1);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that names no constant.
     */
    public static DeviceType findByValue(int value) {
        for (DeviceType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
