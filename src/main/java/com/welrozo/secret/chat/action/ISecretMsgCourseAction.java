/*
 * Declares the remote calls the secret-chat handlers reach through SecretMsgAction; three return a
 * long the handlers pass on as a request id, and bARMsgNotifyAck returns a String the caller
 * parses as JSON.
 */
package com.welrozo.secret.chat.action;

import android.app.Application;

import com.welrozo.secret.chat.bean.request.UCSBARMsgNotifyAckRequestBean;
import com.welrozo.secret.chat.bean.request.UCSBARMsgQueryRequestBean;
import com.welrozo.secret.chat.bean.request.UCSBARMsgReadRequestBean;
import com.welrozo.secret.chat.bean.request.UCSRecallBARMessageRequestBean;

public interface ISecretMsgCourseAction {

    /**
     * Gives the Application context the implementation holds; SecretMsgCourseAction returns the
     * one passed to its constructor.
     */
    Application getApplication();

    /**
     * 通知服务器阅读后销毁。
     * 手动发送阅读回执
     */
    long bARMsgReadRequest(UCSBARMsgReadRequestBean bean);

    /**
     * 查询阅后即焚消息。
     */
    long bARMsgQuery(UCSBARMsgQueryRequestBean bean);

    /**
     * 阅后即焚消息已通知状态。
     */
    String bARMsgNotifyAck(UCSBARMsgNotifyAckRequestBean bean);


    /**
     * 发送撤回阅后即焚信息
     */
    long recallBARMessage(UCSRecallBARMessageRequestBean bean);
}
