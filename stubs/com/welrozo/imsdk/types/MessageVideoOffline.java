// Stand-in for the native IM SDK (libimsdk) Java API: MessageVideoOffline.
package com.welrozo.imsdk.types;

public class MessageVideoOffline extends MessageContent {

    private String videoUri;
    private String imageUri;
    private int videoTime;
    private int videoSize;

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

}
