package com.welrozo.imsdk.service.result;

import com.welrozo.imsdk.types.BARMsgReadStatus;

import java.util.ArrayList;

/**
 * 批量消息已阅未阅查询结果内部类
 */
public final class BARMsgQueryResult extends BaseResult {

    /**
     * 查询消息所属会话类型
     */
    private int sessionType = 0;

    /**
     * 即时通信会话ID
     */
    private int sessionId = 0;

    /**
     * 即时通信消息ID列表
     */
    private ArrayList<String> msgIds;

    /**
     * 批量查询消息是否已阅的结果(与msgIds索引一一对应)
     */
    private ArrayList<BARMsgReadStatus> status;

    /**
     * 消息过期时间
     */
    private long validTime = 0;


    /**
     * 查询消息所属会话类型<p>
     *
     * @return 查询消息所属会话类型<p>
     */
    public int getSessionType() {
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
     * 即时通信消息ID列表<p>
     *
     * @return 即时通信消息ID列表<P>
     */
    public ArrayList<String> getMsgIds() {
        // Null until setMsgIds is called.
        return msgIds;
    }

    /**
     * 批量查询消息是否已阅的结果<p>
     * (与消息ID索引对应)
     *
     * @return 批量查询消息是否已阅的结果<p>
     */
    public ArrayList<BARMsgReadStatus> getStatus() {
        // Entry i is the read status of the message at index i of getMsgIds(). The same list
        // object is returned, so changes made by the caller show in this result.
        return status;
    }

    /**
     * 返回消息过期时间<p>
     *
     * @return 消息过期时间<p>
     */
    public long getValidTime() {
        return validTime;
    }

    /**
     * 设置批量查询消息所属会话类型<p>
     *
     * @param sessionType 批量查询消息所属会话类型<P>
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
     * 设置即时通信消息ID列表<p>
     *
     * @param msgIds 即时通信消息ID列表<P>
     */
    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    /**
     * 设置查询大数据消息已读未读状态的结果<p>
     * (与msgIds索引一一对应)
     *
     * @param status 查询大数据消息已读未读状态的结果<P>
     */
    public void setStatus(ArrayList<BARMsgReadStatus> status) {
        // The list is kept by reference, not copied. It must keep the same length and order as
        // msgIds, or the indexes stop matching.
        this.status = status;
    }

    /**
     * 设置消息过期时间<p>
     *
     * @param validTime 消息过期时间<P>
     */
    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
