/*
 * Plain department record with a getter and setter for every field; department and parent are
 * linked by string ids, while the enterprise uses an int id.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

/**
 * 企业部门信息
 */
public class UCSDepartmentInfo {
    private String deptId;
    private String deptName;
    /**
     * A count stored as received; nothing here recomputes it from any member list.
     */
    private int usersCount;
    private String synopsis;
    /**
     * A sort key only; this class never sorts, so callers must order department lists by it
     * themselves.
     */
    private int sortNo;
    /**
     * A string like deptId; nothing here checks that it names an existing department.
     */
    private String parentId;
    /**
     * A free-form string passed through unchanged and never parsed here.
     */
    private String extend;
    /**
     * An int, so an unset value reads as 0 rather than null.
     */
    private int enterpriseId;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
