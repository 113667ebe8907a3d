/*
 * Share parameters: link, title, text and image URL. Only linkUrl and title have setters, so text
 * and imageUrl stay null unless they are filled some other way.
 */
package com.welrozo.im.module.browser.bean.request;

/**
 * 分享的链接、标题、文字与图片
 */
public class ShareRequest {

    private String linkUrl;
    private String title;
    private String text;
    private String imageUrl;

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

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
