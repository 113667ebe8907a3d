package com.welrozo.im.module.newteleconference.event.LongWebSocketEvent;

import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;

import java.util.List;

/**
 * 会议全部成员的状态和会议状态(2 创建中, 3 会议中, 4 已结束)
 */
public class MemberStatesEvent extends LongSocketBaseEvent {
    private final int confState;
    private final List<MemberStateBean> members;
    /** the number the conference calls members from */
    private final String callerId;

    public MemberStatesEvent(int confState, List<MemberStateBean> members, String callerId) {
        this.confState = confState;
        this.members = members;
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }

    public int getConfState() {
        return confState;
    }

    public List<MemberStateBean> getMembers() {
        return members;
    }
}
