/*
 * Generic payload bean: T is bound to BaseCollectContent, so only collected content types fit, and
 * the session fields record which session the item came from.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

/**
 * What is sent to the collection store: the content, its type and the session it came from.
 */
public class UCSCollectDataBean<T extends BaseCollectContent> {
    /**
     * Set separately from content; this class does not check that the number matches the class of
     * the content.
     */
    private int contentType;
    private T content;
    /**
     * An int session id that stays 0 if never set, while the name and avatar stay null.
     */
    private int sessionId;
    private String sessionName;
    private String sessionAvatar;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setSessionAvatar(String sessionAvatar) {
        this.sessionAvatar = sessionAvatar;
    }
}
