// Stand-in for the native IM SDK (libimsdk) Java API: NetworkStatus.
package com.welrozo.imsdk.types;

public enum NetworkStatus {
    NETWORK_DISCONNECTED(0),
    NETWORK_CONNECTED(1);

    private final int value;

    NetworkStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
