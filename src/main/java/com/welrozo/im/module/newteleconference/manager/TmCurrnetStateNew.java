/*
 * Holds the current conference id, subject and state in one lazily created instance shared by the
 * whole process. LongWebSocket writes the state from each "states" message, and every field is 0
 * or null until it is set.
 */
package com.welrozo.im.module.newteleconference.manager;

/**
 * 当前电话会议: id、主题和状态(0 未开始, 2 创建中, 3 会议中, 4 已结束)
 */
public class TmCurrnetStateNew {
    private static TmCurrnetStateNew sInstance;

    private int currentTmId;
    private String subject;
    private int currentConferenceState;

    /**
     * synchronized, so concurrent first calls create only one instance; the fields themselves are
     * read and written without locking.
     */
    public static synchronized TmCurrnetStateNew getInstance() {
        if (sInstance == null) {
            sInstance = new TmCurrnetStateNew();
        }
        return sInstance;
    }

    public int getCurrentTmId() {
        return currentTmId;
    }

    public void setCurrentTmId(int currentTmId) {
        this.currentTmId = currentTmId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getCurrentConferenceState() {
        return currentConferenceState;
    }

    public void setCurrentConferenceState(int currentConferenceState) {
        this.currentConferenceState = currentConferenceState;
    }
}
