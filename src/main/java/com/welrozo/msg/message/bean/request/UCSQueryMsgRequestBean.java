package com.welrozo.msg.message.bean.request;

/**
 * 消息查询请求；字段名与 IM 服务端的 QueryMsgRequestBean 一致
 */
public class UCSQueryMsgRequestBean {
    private int sessionId;
    private int sessionType;
    private String msgId;
    private long timestamp;
    private int count;
    private boolean front;
    private boolean includeTimestamp;
    private boolean desc;
    private boolean localLoad;

    public UCSQueryMsgRequestBean(int sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public UCSQueryMsgRequestBean(String msgId) {
        this.msgId = msgId;
    }

    /**
     * @param front 取 timestamp 之前（true）或之后（false）的消息，timestamp 为 0 时从最新一条开始
     */
    public void setRecord(long timestamp, int count, boolean front, boolean includeTimestamp, boolean desc, boolean localLoad) {
        this.timestamp = timestamp;
        this.count = count;
        this.front = front;
        this.includeTimestamp = includeTimestamp;
        this.desc = desc;
        this.localLoad = localLoad;
    }
}
