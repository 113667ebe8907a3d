// Stand-in for the native IM SDK (libimsdk) Java API: OfflineFileOption.
package com.welrozo.imsdk.types;

public enum OfflineFileOption {
    OFFLINE_FILE_OPTION_SEND(0);

    private final int value;

    OfflineFileOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that names no constant.
     */
    public static OfflineFileOption findByValue(int value) {
        for (OfflineFileOption item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
