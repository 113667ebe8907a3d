/*
 * Holder for the outcome of marking messages read, with one list of ids marked read and one of
 * invalid ids. Both lists stay null until set and are returned by reference.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

import java.util.ArrayList;

/**
 * @类说明：消息阅读返回bean
 */

public class UCSBARMsgReadResult {
    //已标记为已读的消息的id列表
    private ArrayList<String> msgIds;
    //无效的消息id列表
    private ArrayList<String> invalidMsgIds;

    public ArrayList<String> getMsgIds() {
        return msgIds;
    }

    public ArrayList<String> getInvalidMsgIds() {
        return invalidMsgIds;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    public void setInvalidMsgIds(ArrayList<String> invalidMsgIds) {
        this.invalidMsgIds = invalidMsgIds;
    }
}
