// Stand-in for the native IM SDK (libimsdk) Java API: ImageMessage.
package com.welrozo.imsdk.types;

public class ImageMessage {

    private String imageUri;
    private int imageWidth;
    private int imageHeight;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

}
