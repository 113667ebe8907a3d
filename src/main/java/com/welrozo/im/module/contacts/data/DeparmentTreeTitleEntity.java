/*
 * Represents one step in the department-picker breadcrumb: type 1 stands for the enterprise root
 * and any other type for a department, and the getters choose which fields to report by that type.
 */
package com.welrozo.im.module.contacts.data;

/**
 * 部门选择面包屑: type 1 企业(根), type 2 部门
 */
public class DeparmentTreeTitleEntity {
    private final int type;
    private int enterId;
    private String enterName;
    private String deptId;
    private String deptName;

    public DeparmentTreeTitleEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getEnterId() {
        return enterId;
    }

    public void setEnterId(int enterId) {
        this.enterId = enterId;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    /**
     * 企业项代表根部门 "0"
     */
    public String getDeptId() {
        // For type 1 the stored deptId is ignored, so an enterprise entry whose deptId is "12"
        // still reports "0".
        return type == 1 ? "0" : deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getShowName() {
        // Type 1 shows enterName; every other type shows deptName, even when it is null.
        return type == 1 ? enterName : deptName;
    }
}
