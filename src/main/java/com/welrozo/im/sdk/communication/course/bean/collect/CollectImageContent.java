/*
 * Collected image content: wraps one RichImageBean, stored and returned as the same object without
 * copying.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

public class CollectImageContent extends BaseCollectContent {
    private RichImageBean image;

    public RichImageBean getImage() {
        return image;
    }

    public void setImage(RichImageBean image) {
        this.image = image;
    }
}
