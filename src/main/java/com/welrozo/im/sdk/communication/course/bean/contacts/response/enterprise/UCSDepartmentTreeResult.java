/*
 * One tree level: child departments in depts and members in users, both returned as the live
 * ArrayLists, so edits by callers change this result.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

import java.util.ArrayList;

/**
 * 一个部门下的子部门和成员
 */
public class UCSDepartmentTreeResult {
    private String deptName;
    private ArrayList<UCSDepartmentInfo> depts;
    /**
     * Each member entry pairs enterprise data with public data; see UCSDeptMemberTreeInfo.
     */
    private ArrayList<UCSDeptMemberTreeInfo> users;

    /**
     * 该部门名称, 根部门为企业名称
     */
    public String getDeptName() {
        return deptName;
    }

    public ArrayList<UCSDepartmentInfo> getDepts() {
        return depts;
    }

    public ArrayList<UCSDeptMemberTreeInfo> getUsers() {
        return users;
    }
}
