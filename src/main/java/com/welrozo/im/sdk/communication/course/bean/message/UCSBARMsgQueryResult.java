/*
 * Mutable holder for a read-state query on one session. It carries a list of message ids, a list
 * of status integers and a single validTime for the whole result. Session fields and validTime
 * start at 0, and both lists stay null until set. Nothing here checks that the two lists have
 * matching sizes.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

import java.util.ArrayList;

/**
 * @类说明：消息阅读状态查询返回bean
 */

public class UCSBARMsgQueryResult {
    //会话类型
    private int sessionType=0;
    //会话Id
    private int sessionId=0;
    //消息id
    private ArrayList<String> msgIds;
    //查询状态
    private ArrayList<Integer> status;
    //阅后即焚阅后消耗完的时间
    private long validTime=0;

    public int getSessionType() {
        return sessionType;
    }

    public int getSessionId() {
        return sessionId;
    }

    public ArrayList<String> getMsgIds() {
        return msgIds;
    }

    public ArrayList<Integer> getStatus() {
        return status;
    }

    public long getValidTime(){
        return this.validTime;
    }
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    public void setStatus(ArrayList<Integer> status) {
        this.status = status;
    }

    public void setValidTime(long validTime){
        this.validTime=validTime;
    }
}
