/*
 * Backs a content provider with an in-memory SQLite database holding calendars, events and
 * reminders tables, created once in onCreate. Every other call resolves its table from the first
 * path segment of the URI. When a second segment is present it is taken as a row id and replaces
 * whatever selection and arguments the caller passed. Insert answers with the request URI, its
 * query string removed, plus the new row id, so that URI can be fed back into query, update or
 * delete to reach that one row.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's calendar provider (com.android.calendar) for tests: calendars, events and
 * reminders tables; a path id selects one row.
 */
public class TestCalendarProvider extends ContentProvider {

    /**
     * Created in onCreate; every other method assumes onCreate has already run.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so rows live only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                + " calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER,"
                + " sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, calendar_id INTEGER,"
                + " dtstart INTEGER, dtend INTEGER, rrule TEXT, allDay INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /**
     * For .../events/5 this gives {"5"}; for .../events it gives null, which leaves the caller's
     * own selection in force.
     */
    private static String[] idArgs(Uri uri) {
        return uri.getPathSegments().size() > 1 ? new String[]{uri.getPathSegments().get(1)} : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] id = idArgs(uri);
        return db.query(table(uri), projection, id != null ? "_id=?" : selection, id != null ? id : selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Dropping the query first means, for example, that the first insert into
        // .../events?caller_is_syncadapter=true comes back as .../events/1.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] id = idArgs(uri);
        return db.update(table(uri), values, id != null ? "_id=?" : selection, id != null ? id : selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] id = idArgs(uri);
        return db.delete(table(uri), id != null ? "_id=?" : selection, id != null ? id : selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
