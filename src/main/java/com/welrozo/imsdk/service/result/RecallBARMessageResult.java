package com.welrozo.imsdk.service.result;

/**
 * 撤回大数据消息返回类
 */
public final class RecallBARMessageResult extends BaseResult {

    /**
     * 会话类型
     */
    private int sessionType = 0;

    /**
     * 会话id
     */
    private int sessionId = 0;

    /**
     * 撤回消息id
     */
    private String msgId = "";

    /**
     * 获取即时通信会话类型<p>
     *
     * @return 即时通信会话类型<p>
     */
    public int getSessionType() {
        // sessionType and sessionId stay 0 until set.
        return sessionType;
    }

    /**
     * 获取即时通信会话ID<p>
     *
     * @return 即时通信会话ID<p>
     */
    public int getSessionId() {
        return sessionId;
    }

    /**
     * 撤回消息id<p>
     *
     * @return 即时通信消息id<p>
     */
    public String getMsgId() {
        // Starts as an empty string rather than null. setMsgId stores whatever it is given, null
        // included.
        return msgId;
    }

    /**
     * 设置即时通信会话类型<p>
     *
     * @param sessionType 即时通信会话类型<P>
     */
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * 设置即时通信会话ID<p>
     *
     * @param sessionId 即时通信会话ID<P>
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 设置即时通信消息ID<p>
     *
     * @param msgId 即时通信消息ID<P>
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
