/*
 * An immutable pair of a face id and a drawable resource id; the emoji panel draws resId.
 */
package com.welrozo.im.module.chat.bean;

/**
 * One face of the emoji panel: its face id and picture.
 */
public class Smiley {

    private int id;
    private int resId;

    public Smiley(int id, int resId) {
        this.id = id;
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }
}
