package com.welrozo.session.storage.db.bean;

/**
 * 业务类型与所属业务分组
 */
public class BizTypeTable {
    private int roleId;
    private int type;
    private String bizGroupCode;

    public BizTypeTable(int roleId, int type, String bizGroupCode) {
        this.roleId = roleId;
        this.type = type;
        this.bizGroupCode = bizGroupCode;
    }

    public String getBizGroupCode() {
        return bizGroupCode;
    }
}
