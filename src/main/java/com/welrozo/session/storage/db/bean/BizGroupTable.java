package com.welrozo.session.storage.db.bean;

/**
 * 业务分组：多个业务类型的消息归入一个会话显示
 */
public class BizGroupTable {
    private long id;
    private int roleType;

    public BizGroupTable(long id, int roleType) {
        this.id = id;
        this.roleType = roleType;
    }

    public long getId() {
        return id;
    }

    public int getRoleType() {
        return roleType;
    }
}
