/*
 * Upgrades greenDAO tables in place, one DAO class at a time. The old table is renamed to a _TEMP
 * copy, and the DAO's static createTable builds the new schema. Columns whose names match are then
 * copied back, and the copy is dropped. tableExists decides whether there is anything to copy, and
 * getColumns lists the old columns that are matched against the entity's properties.
 */
package com.welrozo.im.sdk.storage;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级：按新表结构重建表，并把旧表里同名列的数据拷回去（旧表没有的非空数字列取 0）。
 */
public class GreenDaoMigrationHelper {

    /**
     * Each DAO class must declare a static createTable(Database, boolean). It is found by
     * reflection, and any failure from it is rethrown as a RuntimeException.
     */
    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            boolean exists = tableExists(db, table);
            if (exists) {
                // Drops a leftover _TEMP table first so the rename cannot collide with it.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // A table that did not exist before has no data to copy, so it is only created.
            if (!exists) {
                continue;
            }
            List<String> oldColumns = getColumns(db, temp);
            StringBuilder columns = new StringBuilder();
            StringBuilder values = new StringBuilder();
            // Example: old columns A and B, with properties A, C (int) and D (String), give INSERT
            // (A,C) SELECT A,0. D is left out of the insert entirely.
            for (Property property : config.properties) {
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = "\"" + property.columnName + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (columns.length() > 0) {
                    columns.append(',');
                    values.append(',');
                }
                columns.append('"').append(property.columnName).append('"');
                values.append(value);
            }
            // When no column can be filled, the new table stays empty and the old data goes with
            // the dropped copy.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + values + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /**
     * Looks the name up in sqlite_master with type 'table', so views and indexes of that name do
     * not count.
     */
    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }
}
