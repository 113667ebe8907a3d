/*
 * Plain holder for a read notification on one session. It holds a session id and type, a list of
 * message ids and a list of Long read-time values. Nothing here checks that the two lists line up.
 * The ints stay 0 and the lists null until the setters run.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

import java.util.ArrayList;

public class UCSSecretMsgReadNotify {
    private int sessionId;
    private int sessionType;
    private ArrayList<String> msgidList;
    private ArrayList<Long> readtmList;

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


    public ArrayList<String> getMsgidList() {
        return msgidList;
    }
    public void setMsgidList(ArrayList<String> msgidList) {
        this.msgidList = msgidList;
    }

    public ArrayList<Long> getReadtmList() {
        return readtmList;
    }
    public void setReadtmList(ArrayList<Long> readtmList) {
        this.readtmList = readtmList;
    }
}
