package com.welrozo.session.storage.db.bean;

/**
 * 业务类型所属的业务分组
 */
public class BizTypeTable {
    private String bizGroupCode;

    public BizTypeTable(String bizGroupCode) {
        this.bizGroupCode = bizGroupCode;
    }

    public String getBizGroupCode() {
        return bizGroupCode;
    }
}
