// Stand-in for the native IM SDK (libimsdk) Java API: MessageLink.
package com.welrozo.imsdk.types;

public class MessageLink extends MessageContent {

    private String linkUrl;
    private String title;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
