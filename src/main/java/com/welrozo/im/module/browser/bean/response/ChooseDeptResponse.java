/*
 * Department-picker result returned to the page, with setters only. The counts are set separately
 * from the list, so nothing here keeps departsCount equal to the list's size.
 */
package com.welrozo.im.module.browser.bean.response;

import com.welrozo.im.module.contacts.departchoose.bean.IncomeDeptBean;

import java.util.ArrayList;

/**
 * 选择部门的结果：部门列表、部门数、人数
 */
public class ChooseDeptResponse {

    private ArrayList<IncomeDeptBean> departs;
    private int departsCount;
    private int membersCount;

    public void setDeparts(ArrayList<IncomeDeptBean> departs) {
        this.departs = departs;
    }

    public void setDepartsCount(int departsCount) {
        this.departsCount = departsCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }
}
