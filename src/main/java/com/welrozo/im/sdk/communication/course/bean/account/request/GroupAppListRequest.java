/*
 * Holds the two strings sent for the group app list, customId and language; both stay null unless
 * set.
 */
package com.welrozo.im.sdk.communication.course.bean.account.request;

public class GroupAppListRequest {

    private String customId;
    private String language;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
