package com.welrozo.imsdk.service.result;

import java.util.ArrayList;

/**
 * 批量消息标记已读回调参数封装内部类
 */
public final class BARMsgReadResult extends BaseResult {

    /**
     * 批量消息标记已读的会话类型
     */
    private int sessionType = 0;

    /**
     * 批量消息标记已读的会话ID
     */
    private int sessionId = 0;

    /**
     * 即时通信消息ID列表
     */
    private ArrayList<String> msgIds;

    /**
     * 无效的消息ID
     */
    private ArrayList<String> invalidMsgIds;

    /**
     * 获取批量消息标记已读的会话类型<p>
     *
     * @return 批量消息标记已读的会话类型<p>
     */
    public int getSessionType() {
        return sessionType;
    }

    /**
     * 获取批量消息标记已读的会话ID<p>
     *
     * @return 批量消息标记已读的会话ID<p>
     */
    public int getSessionId() {
        return sessionId;
    }

    /**
     * 获取批量消息标记已读的消息ID<p>
     *
     * @return 批量消息标记已读的消息ID<p>
     */
    public ArrayList<String> getMsgIds() {
        // Null until setMsgIds is called.
        return msgIds;
    }

    /**
     * 获取无效的消息ID<p>
     *
     * @return 无效的消息ID<p>
     */
    public ArrayList<String> getInvalidMsgIds() {
        // Null until setInvalidMsgIds is called, so callers must check before iterating.
        return invalidMsgIds;
    }

    /**
     * 设置批量消息标记已读的会话类型<p>
     *
     * @param sessionType 批量消息标记已读的会话类型<P>
     */
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * 设置批量消息标记已读的会话ID<p>
     *
     * @param sessionId 批量消息标记已读的会话ID<P>
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 批量消息标记已读的消息ID<p>
     *
     * @param msgIds 批量消息标记已读的消息ID<P>
     */
    public void setMsgIds(ArrayList<String> msgIds) {
        // Keeps the caller's list itself, so later changes to it show through getMsgIds().
        this.msgIds = msgIds;
    }

    /**
     * 设置无效的消息ID<p>
     *
     * @param invalidMsgIds 无效的消息ID<P>
     */
    public void setInvalidMsgIds(ArrayList<String> invalidMsgIds) {
        this.invalidMsgIds = invalidMsgIds;
    }
}
