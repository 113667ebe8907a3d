/*
 * Mutable holder of one int faceId, used as the face part of a rich text item.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

public class UCSFaceMessage {

    private int faceId;

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

}
