/*
 * Reads and writes JS-SDK grant rows, keyed by token, through the generated greenDAO DAO.
 */
package com.welrozo.im.storage.db.dao;

import com.welrozo.im.storage.db.bean.OpenJssdkTable;
import com.welrozo.im.storage.db.greendao.OpenJssdkTableDao;

/**
 * JS-SDK授权表
 */
public class OpenJssdkDao {

    private final OpenJssdkTableDao mOpenJssdkTableDao;

    public OpenJssdkDao(OpenJssdkTableDao openJssdkTableDao) {
        mOpenJssdkTableDao = openJssdkTableDao;
    }

    public OpenJssdkTable getOpenJssdkTableByToken(String token) {
        // A null token returns null without touching the database.
        return token == null ? null : mOpenJssdkTableDao.load(token);
    }

    public void saveOpenJssdkTable(OpenJssdkTable table) {
        // insertOrReplace overwrites any row with the same token.
        mOpenJssdkTableDao.insertOrReplace(table);
    }
}
