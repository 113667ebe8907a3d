// Stand-in for the native IM SDK (libimsdk) Java API: FaceMessage.
package com.welrozo.imsdk.types;

public class FaceMessage {

    private int faceId;

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

}
