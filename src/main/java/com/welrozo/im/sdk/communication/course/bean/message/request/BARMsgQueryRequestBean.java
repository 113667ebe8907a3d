/*
 * Carries a query for particular messages in one session, naming them by id in msgIds next to the
 * session id and type.
 */
package com.welrozo.im.sdk.communication.course.bean.message.request;

import java.util.ArrayList;

public class BARMsgQueryRequestBean {

    private int sessionId;
    private int sessionType;
    /**
     * Starts null, and the setter stores the list reference it is given.
     */
    private ArrayList<String> msgIds;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public ArrayList<String> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

}
