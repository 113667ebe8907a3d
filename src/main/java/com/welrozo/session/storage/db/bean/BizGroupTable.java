package com.welrozo.session.storage.db.bean;

/**
 * 业务分组：多个业务类型的消息归入一个会话显示
 */
public class BizGroupTable {
    private long id;
    private int roleId;
    private int roleType;
    private String groupCode;

    public BizGroupTable(long id, int roleId, int roleType, String groupCode) {
        this.id = id;
        this.roleId = roleId;
        this.roleType = roleType;
        this.groupCode = groupCode;
    }

    public long getId() {
        return id;
    }

    public int getRoleType() {
        return roleType;
    }
}
