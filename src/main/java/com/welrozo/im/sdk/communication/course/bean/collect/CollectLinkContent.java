/*
 * Collected link content: holds one LinkBean, set by reference.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

public class CollectLinkContent extends BaseCollectContent {
    private LinkBean link;

    public void setLink(LinkBean link) {
        this.link = link;
    }
}
