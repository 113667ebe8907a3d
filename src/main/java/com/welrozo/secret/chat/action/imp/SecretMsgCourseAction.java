/*
 * Implements the secret-chat calls by passing each request bean, together with the method's name
 * as a string, to the remote helpers inherited from ACourseRequestAction. Three calls go through
 * requestReqIdRemote and return a long id, while bARMsgNotifyAck goes through requestStringRemote
 * and returns a String.
 */
package com.welrozo.secret.chat.action.imp;

import android.app.Application;

import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.UCSMessageFunction;
import com.welrozo.secret.chat.action.ISecretMsgCourseAction;
import com.welrozo.secret.chat.bean.request.UCSBARMsgNotifyAckRequestBean;
import com.welrozo.secret.chat.bean.request.UCSBARMsgQueryRequestBean;
import com.welrozo.secret.chat.bean.request.UCSBARMsgReadRequestBean;
import com.welrozo.secret.chat.bean.request.UCSRecallBARMessageRequestBean;

public class SecretMsgCourseAction extends ACourseRequestAction implements ISecretMsgCourseAction {

    protected Application mApplication;

    public SecretMsgCourseAction(Application application) {
        super();
        mApplication = application;
    }


    @Override
    public Application getApplication() {
        return mApplication;
    }

    @Override
    public long bARMsgReadRequest(UCSBARMsgReadRequestBean bean) {
        // The first argument is this method's own name written as a literal, so renaming the
        // method does not update it.
        return requestReqIdRemote("bARMsgReadRequest", bean);
    }

    @Override
    public long bARMsgQuery(UCSBARMsgQueryRequestBean bean) {
        return requestReqIdRemote("bARMsgQuery", bean);
    }

    @Override
    public String bARMsgNotifyAck(UCSBARMsgNotifyAckRequestBean bean) {
        return requestStringRemote("bARMsgNotifyAck", bean);
    }

    @Override
    public long recallBARMessage(UCSRecallBARMessageRequestBean bean) {
        return requestReqIdRemote("recallBARMessage", bean);
    }

    /**
     * Overrides the base class hook to name UCSMessageFunction as the default action class.
     */
    @Override
    protected Class getDefaultActionClass() {
        return UCSMessageFunction.class;
    }
}
