/*
 * Serializable link data for a collected link: image URL, link URL, text and title, each set on
 * its own and null until its setter is called.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.io.Serializable;

public class LinkBean implements Serializable {
    private String imageUrl;
    private String linkUrl;
    private String text;
    private String title;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
