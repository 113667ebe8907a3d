/*
 * An event object carrying an action type and the id of the session it targets; the subscribers
 * act on the type.
 */
package com.welrozo.im.module.chat.event;

/**
 * Refresh request for an open chat window: type 1 redraws (leaving multi-select), 2 closes the
 * window of the session, -1 clears its list.
 */
public class RefreshChatAdapterEvent {

    private int eventType;
    private int sessionId;

    public RefreshChatAdapterEvent(int eventType, int sessionId) {
        this.eventType = eventType;
        this.sessionId = sessionId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getSessionId() {
        return sessionId;
    }
}
