/*
 * Event carrying a session's last message after a deletion. SessionListFragment finds the session
 * by this message's own id and type and rewrites its summary.
 */
package com.welrozo.im.module.session;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;

/**
 * Messages of a session were deleted; lastMessage is the session's last message now.
 */
public class DeleteMsgEvent {

    private final UCSMessageItem lastMessage;

    public DeleteMsgEvent(UCSMessageItem lastMessage) {
        this.lastMessage = lastMessage;
    }

    public UCSMessageItem getLastMessage() {
        return lastMessage;
    }
}
