/*
 * An immutable pair of display text and a background id, fixed at construction and only readable
 * afterwards.
 */
package com.welrozo.im.module.newteleconference.bean.showData;

/**
 * 带文字的图标
 */
public class IconStateBean {
    private final String text;
    private final int bgId;

    public IconStateBean(String text, int bgId) {
        this.text = text;
        this.bgId = bgId;
    }

    public String getText() {
        return text;
    }

    public int getBgId() {
        return bgId;
    }
}
