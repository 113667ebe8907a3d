package com.welrozo.im.module.chat.dao;

import com.welrozo.im.module.chat.bean.ChatMessage;

import java.util.List;
import java.util.Map;

/**
 * What ChatPresenter tells its chat window.
 */
public interface IChatView {

    /** A message this user sent (or its new send status). */
    void addSendNewMsg(ChatMessage chatMessage);

    /** Messages received in this session, possibly followed by a local tip row. */
    void addReceiveNewMsg(List<ChatMessage> chatMessages);

    /** All forwards answered; the map holds each id's result (null for a merged forward). */
    void doCompleteForward(boolean success, Map<String, Boolean> resultMap);

    /** All deletes answered; the map holds each id's result. */
    void doCompleteDelAll(boolean success, Map<String, Boolean> resultMap);

    /** The message was recalled and shows the recall text. */
    void refreshRecallMessage(String msgId, String recallMessageText);

    /** Scroll to this row of the list. */
    void scrollToPos(int position);

    /** Refresh the list from this row (e.g. to mark the first unread one). */
    void refreshView(int position);

    /** Put these records into the list at index, newest last; hasMore tells whether older ones remain. */
    void refreshAdapter(int index, List<ChatMessage> chatMessages, boolean hasMore);
}
