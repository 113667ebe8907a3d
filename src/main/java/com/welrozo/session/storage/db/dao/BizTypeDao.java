package com.welrozo.session.storage.db.dao;

import android.database.Cursor;

import com.welrozo.session.storage.db.bean.BizTypeTable;
import com.welrozo.session.storage.db.manager.IMDaoManager;

/**
 * 业务类型表
 */
public class BizTypeDao {
    private IMDaoManager mDaoManager;

    public BizTypeDao(IMDaoManager daoManager) {
        mDaoManager = daoManager;
    }

    public BizTypeTable getBizTypeTableByRoleIdAndType(int roleId, int type) {
        try (Cursor c = mDaoManager.getReadableDatabase().query(IMDaoManager.TABLE_BIZ_TYPE,
                new String[]{"biz_group_code"}, "role_id=? AND type=?",
                new String[]{String.valueOf(roleId), String.valueOf(type)}, null, null, null, "1")) {
            if (c.moveToFirst()) {
                return new BizTypeTable(c.getString(0));
            }
        }
        return null;
    }
}
