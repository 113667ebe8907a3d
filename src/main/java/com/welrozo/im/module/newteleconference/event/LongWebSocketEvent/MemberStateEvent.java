/*
 * Wraps one pushed MemberStateBean that is fixed at construction. The getter returns that same
 * object, so a receiver that edits it also changes what later receivers see.
 */
package com.welrozo.im.module.newteleconference.event.LongWebSocketEvent;

import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;

/**
 * 一个成员的状态变化, 或一条状态文字(memberRole 3)
 */
public class MemberStateEvent extends LongSocketBaseEvent {
    private final MemberStateBean memberStateBean;

    public MemberStateEvent(MemberStateBean memberStateBean) {
        this.memberStateBean = memberStateBean;
    }

    public MemberStateBean getMemberStateBean() {
        return memberStateBean;
    }
}
