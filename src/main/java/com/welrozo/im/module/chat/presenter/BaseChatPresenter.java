/*
 * Holds a chat window's session id and type and the rows shown so far. It turns SDK message items
 * into ChatMessage rows with time headers and loads pages of records through UCSMessage.
 * setSessionInfo must come before any conversion or load, because ucs2ChatMsg drops items of other
 * sessions and the record call uses these ids. A history page gets its headers within itself and
 * is put at the top of the view. Incoming messages are measured by checkTime against the last
 * cached row.
 */
package com.welrozo.im.module.chat.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.simba.base.BasePresenter;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.dao.IChatView;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.msg.message.UCSMessage;
import com.welrozo.msg.message.bean.response.MessageRecordResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * What every chat presenter keeps: the session, the messages shown so far (mCacheMsgList) and the
 * time headers: a row shows its time when more than 2 minutes passed since the row before it.
 */
public class BaseChatPresenter<T extends IChatView> extends BasePresenter<T> {

    /** Two minutes in microseconds, the unit of message times. */
    private static final long SHOW_TIME_GAP = 2L * 60 * 1000 * 1000;
    /**
     * Number of records asked for in each page.
     */
    protected static final byte RECORD_COUNT = 20;

    protected int mSessionId;
    protected int mSessionType;
    /**
     * The rows that time headers are measured against. Only a page of type 1, or any page while
     * this list is empty, replaces it.
     */
    protected List<ChatMessage> mCacheMsgList = new ArrayList<>();

    public BaseChatPresenter(LifecycleOwner owner, T view) {
        super(owner, view);
    }

    public void setSessionInfo(int sessionId, int sessionType) {
        mSessionId = sessionId;
        mSessionType = sessionType;
    }

    /**
     * Sets the message's time header against the last message shown; a message already shown
     * (a new send status) keeps its header. Returns null for no message.
     */
    protected ChatMessage checkTime(ChatMessage message) {
        if (message == null) {
            return null;
        }
        // Example: the last cached row is at t and the new one at t plus 90 s; that is under the
        // 2-minute gap, so showTime is 0. At t plus 150 s the header shows the message's own time.
        // An empty cache always shows the time.
        ChatMessage last = null;
        if (mCacheMsgList != null) {
            for (ChatMessage cached : mCacheMsgList) {
                // Relies on ChatMessage.equals to recognise the same message again, so a status
                // update does not change its header.
                if (cached.equals(message)) {
                    message.setShowTime(cached.getShowTime());
                    return message;
                }
                last = cached;
            }
        }
        message.setShowTime(last == null || message.getTime() - last.getTime() > SHOW_TIME_GAP ? message.getTime() : 0);
        return message;
    }

    /**
     * Converts the session's messages (others are dropped). A history batch gets its time headers
     * within itself; new messages continue from the last message shown.
     */
    protected List<ChatMessage> ucs2ChatMsg(List<UCSMessageItem> messages, boolean isHistory) {
        List<ChatMessage> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        ChatMessage previous = null;
        for (UCSMessageItem item : messages) {
            if (item.getSessionId() != mSessionId || item.getSessionType() != mSessionType) {
                continue;
            }
            ChatMessage message = new ChatMessage(item);
            // The first item of a history page always shows its time, because there is no earlier
            // row in the batch to compare with.
            if (isHistory) {
                message.setShowTime(previous == null || message.getTime() - previous.getTime() > SHOW_TIME_GAP ? message.getTime() : 0);
                previous = message;
            } else {
                // Each new message is compared with the last cached row, not with earlier items of
                // this batch, because nothing here adds them to mCacheMsgList.
                checkTime(message);
            }
            result.add(message);
        }
        return result;
    }

    /** Loads the newest records again (after a new login). */
    public void getMessageRecordNew() {
        UCSMessage.getMessageRecordFast(mLifecycleOwner, mSessionId, mSessionType, RECORD_COUNT, false, getMessageRecordIResultReceiver(0));
    }

    /**
     * Receives a page of records and puts it at the top of the list; type 1 is the first page of
     * the window, which also starts the cache.
     */
    protected IResultReceiver<MessageRecordResponse> getMessageRecordIResultReceiver(int type) {
        return new IResultReceiver<MessageRecordResponse>() {
            @Override
            public void complete(MessageRecordResponse result) {
                // A failed result, an empty body or a detached view drops the page silently;
                // onException below does the same.
                if (!result.isSuccess() || result.getResult() == null || mView == null) {
                    return;
                }
                List<ChatMessage> chatMessages = ucs2ChatMsg(result.getResult().getMessages(), true);
                // Any other page (older history, or type 0 when the cache already has rows) goes
                // only to the view and leaves the cache unchanged.
                if (type == 1 || mCacheMsgList.isEmpty()) {
                    mCacheMsgList = new ArrayList<>(chatMessages);
                }
                // Position 0 puts the page above the rows already shown; hasMore is passed on to
                // the view.
                mView.refreshAdapter(0, chatMessages, result.getResult().getHasMore());
            }

            @Override
            public void onException(Throwable e) {
            }
        };
    }
}
