// Stand-in for the native IM SDK (libimsdk) Java API: RichTextItemType.
package com.welrozo.imsdk.types;

public enum RichTextItemType {
    RICH_ITEM_TYPE_TEXT(0),
    RICH_ITEM_TYPE_IMAGE(1),
    RICH_ITEM_TYPE_FACE(2),
    RICH_ITEM_TYPE_AT(3);

    private final int value;

    RichTextItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that names no constant.
     */
    public static RichTextItemType findByValue(int value) {
        for (RichTextItemType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
