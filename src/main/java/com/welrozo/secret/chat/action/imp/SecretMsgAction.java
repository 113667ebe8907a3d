/*
 * Wraps an ISecretMsgCourseAction as an IAction, so handlers that receive an IAction can cast to
 * this type and reach the course action.
 */
package com.welrozo.secret.chat.action.imp;

import com.welrozo.im.sdk.action.IAction;
import com.welrozo.secret.chat.action.ISecretMsgCourseAction;

public class SecretMsgAction implements IAction {

    private ISecretMsgCourseAction mMessageCourseAction;

    public SecretMsgAction(ISecretMsgCourseAction messageCourseAction) {
        mMessageCourseAction = messageCourseAction;
    }

    public ISecretMsgCourseAction getSecretMsgCourseAction() {
        return mMessageCourseAction;
    }
}
