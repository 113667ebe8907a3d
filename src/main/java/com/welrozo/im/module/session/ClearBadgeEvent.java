/*
 * Event posted when a session is opened. SessionListFragment clears the unread count of the
 * session with this id and type.
 */
package com.welrozo.im.module.session;

/**
 * A session was opened: its unread count goes back to 0.
 */
public class ClearBadgeEvent {

    /**
     * The id and type together identify the session; the same id can exist under another type.
     */
    private final int sessionId;
    private final int sessionType;

    public ClearBadgeEvent(int sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }
}
