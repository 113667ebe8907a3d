// Stand-in for the native IM SDK (libimsdk) Java API: IMStatus.
package com.welrozo.imsdk.types;

public enum IMStatus {
    IM_STATUS_OFFLINE(0),
    IM_STATUS_ONLINE(1);

    private final int value;

    IMStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
