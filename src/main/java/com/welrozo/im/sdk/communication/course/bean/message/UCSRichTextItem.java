/*
 * One rich text part: valueType picks which of the four part fields applies, and
 * UCSMessageRichText reads it through getRealMsgType.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * One part of a rich text: valueType 0 text, 1 image, 2 face, 3 @.
 */
public class UCSRichTextItem {

    /**
     * Defaults to 0 when unset, so an item built without setValueType counts as text.
     */
    private int valueType;
    /**
     * The four part fields are independent; setting one does not clear the others or change
     * valueType, so callers must keep them in step.
     */
    private UCSTextMessage text;
    private UCSImageMessage image;
    private UCSFaceMessage face;
    private UCSAtMessage at;

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public UCSTextMessage getText() {
        return text;
    }

    public void setText(UCSTextMessage text) {
        this.text = text;
    }

    public UCSImageMessage getImage() {
        return image;
    }

    public void setImage(UCSImageMessage image) {
        this.image = image;
    }

    public UCSFaceMessage getFace() {
        return face;
    }

    public void setFace(UCSFaceMessage face) {
        this.face = face;
    }

    public UCSAtMessage getAt() {
        return at;
    }

    public void setAt(UCSAtMessage at) {
        this.at = at;
    }

}
