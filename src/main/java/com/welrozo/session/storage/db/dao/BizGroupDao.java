package com.welrozo.session.storage.db.dao;

import android.database.Cursor;

import com.welrozo.session.storage.db.bean.BizGroupTable;
import com.welrozo.session.storage.db.manager.IMDaoManager;
import com.welrozo.session.storage.db.util.DaoReqCallback;

/**
 * 业务分组表
 */
public class BizGroupDao {
    private IMDaoManager mDaoManager;

    public BizGroupDao(IMDaoManager daoManager) {
        mDaoManager = daoManager;
    }

    public void getBizGroupTableByRoleIdAndType(int roleId, int roleType, DaoReqCallback<BizGroupTable> callback) {
        BizGroupTable table = query("role_id=? AND role_type=?", String.valueOf(roleId), String.valueOf(roleType));
        callback.onCallback(table != null ? 0 : -1, "", table);
    }

    public BizGroupTable getBizGroupTableByGroupCode(String groupCode) {
        if (groupCode == null) {
            return null;
        }
        return query("group_code=?", groupCode);
    }

    private BizGroupTable query(String selection, String... args) {
        try (Cursor c = mDaoManager.getReadableDatabase().query(IMDaoManager.TABLE_BIZ_GROUP,
                new String[]{"id", "role_type"}, selection, args, null, null, null, "1")) {
            if (c.moveToFirst()) {
                return new BizGroupTable(c.getLong(0), c.getInt(1));
            }
        }
        return null;
    }
}
