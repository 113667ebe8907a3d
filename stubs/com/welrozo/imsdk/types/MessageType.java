// Stand-in for the native IM SDK (libimsdk) Java API: MessageType.
package com.welrozo.imsdk.types;

public enum MessageType {
    MSG_TYPE_RICH_TEXT(1),
    MSG_TYPE_AUDIO_OFFLINE(2),
    MSG_TYPE_VIDEO_OFFLINE(3),
    MSG_TYPE_LOCATION(4),
    MSG_TYPE_OFFLINE_FILE(5),
    MSG_TYPE_LINK(6),
    MSG_TYPE_FORWARD_MSGS(8),
    MSG_TYPE_RECALL(201),
    MSG_TYPE_CUSTOM(1000);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that names no constant.
     */
    public static MessageType findByValue(int value) {
        for (MessageType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
