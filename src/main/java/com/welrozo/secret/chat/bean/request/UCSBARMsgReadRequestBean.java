/*
 * Read-report payload: a session plus two lists, message ids and listTm, each stored as the very
 * list passed in. Only setters exist, so unset lists stay null and nothing here reads them back.
 */
package com.welrozo.secret.chat.bean.request;

import java.util.ArrayList;

/**
 * 阅后即焚消息已读上报请求
 */
public class UCSBARMsgReadRequestBean {

    private int sessionId;
    private int sessionType;
    private ArrayList<String> msgIds;
    private ArrayList<Long> listTm;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    public void setListTm(ArrayList<Long> listTm) {
        this.listTm = listTm;
    }
}
