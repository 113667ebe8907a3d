// Stand-in for the native IM SDK (libimsdk) Java API: RichTextItem.
package com.welrozo.imsdk.types;

public class RichTextItem {

    private RichTextItemType valueType;
    private TextMessage text;
    private ImageMessage image;
    private FaceMessage face;
    private AtMessage at;

    public RichTextItemType getValueType() {
        return valueType;
    }

    public void setValueType(RichTextItemType valueType) {
        this.valueType = valueType;
    }

    public TextMessage getText() {
        return text;
    }

    public void setText(TextMessage text) {
        this.text = text;
    }

    public ImageMessage getImage() {
        return image;
    }

    public void setImage(ImageMessage image) {
        this.image = image;
    }

    public FaceMessage getFace() {
        return face;
    }

    public void setFace(FaceMessage face) {
        this.face = face;
    }

    public AtMessage getAt() {
        return at;
    }

    public void setAt(AtMessage at) {
        this.at = at;
    }

}
