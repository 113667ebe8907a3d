/*
 * Member name and mobile with getters only; no constructor or setter here assigns them.
 */
package com.welrozo.im.module.newteleconference.bean;

/**
 * 会议记录中的成员: 名称和号码
 */
public class NormalMemberBean {
    private String memberName;
    private String mobile;

    public String getMemberName() {
        return memberName;
    }

    public String getMobile() {
        return mobile;
    }
}
