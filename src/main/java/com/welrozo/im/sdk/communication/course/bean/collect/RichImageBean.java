/*
 * Serializable image reference for collected content: a URI plus int width and height, all set
 * separately.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.io.Serializable;

public class RichImageBean implements Serializable {
    private String imageUri;
    /**
     * Width and height default to 0 until set; nothing here keeps them positive or consistent with
     * the image at imageUri.
     */
    private int imageWidth;
    private int imageHeight;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
