/*
 * Carries the full member-state list from one "states" message together with the caller number,
 * both fixed at construction. The list is returned as it was stored. callerId is null when the
 * message has no callerId field.
 */
package com.welrozo.im.module.newteleconference.event.LongWebSocketEvent;

import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;

import java.util.List;

/**
 * 会议全部成员的状态
 */
public class MemberStatesEvent extends LongSocketBaseEvent {
    private final List<MemberStateBean> members;
    /** the number the conference calls members from */
    private final String callerId;

    public MemberStatesEvent(List<MemberStateBean> members, String callerId) {
        this.members = members;
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }

    public List<MemberStateBean> getMembers() {
        return members;
    }
}
