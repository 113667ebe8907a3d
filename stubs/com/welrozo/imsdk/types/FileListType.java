// Stand-in for the native IM SDK (libimsdk) Java API: FileListType.
package com.welrozo.imsdk.types;

public enum FileListType {
    FILE_LIST_TYPE_ALL(0),
    FILE_LIST_TYPE_FILE(1),
    FILE_LIST_TYPE_IMAGE(2),
    FILE_LIST_TYPE_VIDEO(3);

    private final int value;

    FileListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that names no constant.
     */
    public static FileListType findByValue(int value) {
        for (FileListType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
