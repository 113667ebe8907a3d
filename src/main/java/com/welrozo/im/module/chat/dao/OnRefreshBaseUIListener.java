/*
 * Callbacks through which chat rows ask the chat window to update its own UI.
 */
package com.welrozo.im.module.chat.dao;

/**
 * Rows ask the chat window to change its own UI through this listener.
 */
public interface OnRefreshBaseUIListener {

    /**
     * A row started multi-select.
     */
    void onUIForward();

    void onUIUnRead();

    void onUIBottomNewMsg(String sessionId);
}
