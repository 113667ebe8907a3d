/*
 * Request bean pairing an enterprise id with a list of department ids. The constructor and the
 * setter store the caller's list reference directly, so later changes to that list show up in the
 * request.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.request.enterprise;

import com.welrozo.im.sdk.communication.course.bean.RequestBean;

import java.util.ArrayList;

/**
 * 获取企业联系人中，部门内有好友的子部门id集合请求
 */

public class EnterIdDeptIdsRequest implements RequestBean {
    private int enterId;
    private ArrayList<String> deptIds;

    /**
     * Neither argument is checked, and a null list is kept as given.
     */
    public EnterIdDeptIdsRequest(int enterId,ArrayList<String> deptIds ){
        this.enterId = enterId;
        this.deptIds =deptIds;
    }

    public int getEnterId() {
        return enterId;
    }

    public void setEnterId(int enterId) {
        this.enterId = enterId;
    }

    public ArrayList<String> getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(ArrayList<String> deptIds) {
        this.deptIds = deptIds;
    }
}
