package com.welrozo.session.action.imp;

import com.welrozo.im.sdk.action.IAction;
import com.welrozo.session.action.imp.local.SessionListLocalAction;

/**
 * 会话模块的动作
 */
public class SessionAction implements IAction {
    private final SessionListLocalAction mSessionListLocalAction;

    public SessionAction(SessionListLocalAction sessionListLocalAction) {
        mSessionListLocalAction = sessionListLocalAction;
    }

    public SessionListLocalAction getSessionListLocalAction() {
        return mSessionListLocalAction;
    }
}
