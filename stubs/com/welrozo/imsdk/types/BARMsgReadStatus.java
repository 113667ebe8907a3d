// Stand-in for the native IM SDK (libimsdk) Java API: BARMsgReadStatus.
package com.welrozo.imsdk.types;

public enum BARMsgReadStatus {
    BAR_MSG_UNREAD(1),
    BAR_MSG_READ(2);

    private final int value;

    BARMsgReadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that names no constant.
     */
    public static BARMsgReadStatus findByValue(int value) {
        for (BARMsgReadStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
