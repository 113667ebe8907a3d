/*
 * Plain data holder used as a long-socket event: it carries its own type behind the base class's
 * getType and setType overrides, plus a conference id and a member list, and does no work of its
 * own.
 */
package com.welrozo.im.module.newteleconference.event.LongWebSocketEvent;

import com.welrozo.im.module.newteleconference.bean.NormalMemberBean;

import java.util.List;

public class WrongNumEvent extends LongSocketBaseEvent {

    private int type;
    private int tmConfId;
    /**
     * Stored and returned as given, so the setter's caller and every reader share one list.
     */
    private List<NormalMemberBean> members;




    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public int getTmConfId() {
        return tmConfId;
    }

    public void setTmConfId(int tmConfId) {
        this.tmConfId = tmConfId;
    }

    public List<NormalMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<NormalMemberBean> members) {
        this.members = members;
    }


}
