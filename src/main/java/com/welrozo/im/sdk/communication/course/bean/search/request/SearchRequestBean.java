/*
 * Copies keyword and count out of a SearchParamRequest once at construction, then lets the caller
 * add scope through setters. chatType, groupId, deptId and permissionType read 0 until set.
 * chatType and permissionType have setters but no getters here.
 */
package com.welrozo.im.sdk.communication.course.bean.search.request;

/**
 * 发给 IM 服务的搜索请求：关键字、条数及各搜索的范围参数
 */
public class SearchRequestBean {
    private String keyword;
    private int count;
    private int chatType;
    private int groupId;
    private int deptId;
    private int permissionType;

    /**
     * Reads param at once, so a null param throws NullPointerException; afterwards no link to
     * param is kept.
     */
    public SearchRequestBean(SearchParamRequest param) {
        keyword = param.getKeyword();
        count = param.getCount();
    }

    public String getKeyword() {
        return keyword;
    }

    public int getCount() {
        return count;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }
}
