/*
 * Serializable piece of rich text whose textType chooses which of the other fields matters; text,
 * face and at have independent setters, so nothing stops several from being set at once.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.io.Serializable;

/**
 * One piece of collected rich text: textType 1 picture, 2 emoji (face), 3 @mention, else text.
 */
public class RichTextBean implements Serializable {
    /**
     * Defaults to 0, which falls under the text case when setTextType is never called.
     */
    private int textType;
    private String text;
    private RichFaceBean face;
    /**
     * Read only when textType marks a mention; otherwise it may be null.
     */
    private RichAtBean at;

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public RichFaceBean getFace() {
        return face;
    }

    public void setFace(RichFaceBean face) {
        this.face = face;
    }

    public RichAtBean getAt() {
        return at;
    }

    public void setAt(RichAtBean at) {
        this.at = at;
    }
}
