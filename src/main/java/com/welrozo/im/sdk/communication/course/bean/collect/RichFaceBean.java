/*
 * Serializable holder of a single int face id, fixed by the constructor and read back through
 * getFaceId.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.io.Serializable;

public class RichFaceBean implements Serializable {
    private int faceId;

    public RichFaceBean(int faceId) {
        this.faceId = faceId;
    }

    public int getFaceId() {
        return faceId;
    }
}
