/*
 * Runs the ucs_calendarEvent plugin through DCloudTestPage against TestCalendarProvider, then
 * reads the provider's rows back through the content resolver. Each call idles the main looper so
 * the handler's callback has been evaluated before lastCallback parses it. The tests cover a save,
 * modify and remove round trip, arguments that are refused with status 9, adding a reminder on
 * modify, and a permission prompt that is answered by hand with a denial.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventHandlerTest {

    private Activity activity;
    private DCloudTestPage page;

    @Before
    public void setUp() {
        // Registered under com.android.calendar, the authority the CalendarContract URIs use, so
        // the handler's reads and writes reach the test provider.
        Robolectric.setupContentProvider(TestCalendarProvider.class, "com.android.calendar");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new DCloudTestPage(activity);
    }

    /**
     * If a call produces no callback, this returns the previous one, because DCloudTestPage keeps
     * only the last script.
     */
    private JSONObject call(String args) throws Exception {
        page.call("ucs_calendarEvent", args);
        shadowOf(Looper.getMainLooper()).idle();
        return page.lastCallback();
    }

    private Cursor query(Uri uri) {
        return activity.getContentResolver().query(uri, null, null, null, null);
    }

    @Test
    public void saveModifyRemoveActOnTheProvider() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The test expects alarm -15 to be stored as a 15-minute reminder and repeat 2 to be
        // stored as the rule FREQ=WEEKLY;WKST=SU.
        JSONObject saved = call("{\"title\":\"周会\",\"notes\":\"议程\",\"startDate\":1000,\"endDate\":2000,"
                + "\"isAlarm\":true,\"alarm\":-15,\"repeat\":2,\"operation\":\"save\"}");
        assertEquals(1, saved.getInt("status"));
        // The returned identifier is the event row id, and it is appended to the events URI to
        // read the row back.
        String id = saved.getJSONObject("message").getString("identifier");
        Uri event = Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, id);
        try (Cursor c = query(event)) {
            assertTrue(c.moveToFirst());
            assertEquals("周会", c.getString(c.getColumnIndex("title")));
            assertEquals("FREQ=WEEKLY;WKST=SU", c.getString(c.getColumnIndex("rrule")));
        }
        try (Cursor c = query(CalendarContract.Reminders.CONTENT_URI)) {
            assertTrue(c.moveToFirst());
            assertEquals(15, c.getInt(c.getColumnIndex("minutes")));
        }

        // After modify the first reminder row must read 30. Only the first row is checked, so the
        // earlier 15 must have been replaced or come after it.
        JSONObject modified = call("{\"identifier\":\"" + id + "\",\"title\":\"周会改\",\"startDate\":1000,\"endDate\":3000,"
                + "\"isAlarm\":true,\"alarm\":30,\"operation\":\"modify\"}");
        assertEquals(id, modified.getJSONObject("message").getString("identifier"));
        try (Cursor c = query(event)) {
            assertTrue(c.moveToFirst());
            assertEquals("周会改", c.getString(c.getColumnIndex("title")));
        }
        try (Cursor c = query(CalendarContract.Reminders.CONTENT_URI)) {
            assertTrue(c.moveToFirst());
            assertEquals(30, c.getInt(c.getColumnIndex("minutes")));
        }

        // The remove callback is not checked; only the missing row is.
        call("{\"identifier\":\"" + id + "\",\"operation\":\"remove\"}");
        try (Cursor c = query(event)) {
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A start of 5000 after an end of 1000 is refused with status 9, and the error text is
        // compared word for word.
        JSONObject result = call("{\"title\":\"t\",\"startDate\":5000,\"endDate\":1000,\"operation\":\"save\"}");
        assertEquals(9, result.getInt("status"));
        assertEquals("时间设置有误", result.getJSONObject("message").getString("errorDesc"));
    }

    @Test
    public void argumentsWithoutAnOperationAreRefused() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The fields are the same as a valid save but there is no operation key.
        assertEquals(9, call("{\"title\":\"t\",\"startDate\":1000,\"endDate\":2000}").getInt("status"));
    }

    @Test
    public void removeOrModifyOfAMissingEventFails() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A fresh provider has no event 999, so both remove and modify must fail.
        assertEquals(9, call("{\"identifier\":\"999\",\"operation\":\"remove\"}").getInt("status"));
        assertEquals(9, call("{\"identifier\":\"999\",\"title\":\"t\",\"startDate\":1000,\"endDate\":2000,\"operation\":\"modify\"}").getInt("status"));
    }

    @Test
    public void modifyGivesAnEventWithoutAlarmItsReminder() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // This save has no isAlarm, so the reminder checked below can only come from the modify.
        String id = call("{\"title\":\"t\",\"startDate\":1000,\"endDate\":2000,\"operation\":\"save\"}")
                .getJSONObject("message").getString("identifier");
        call("{\"identifier\":\"" + id + "\",\"title\":\"t\",\"startDate\":1000,\"endDate\":2000,"
                + "\"isAlarm\":true,\"alarm\":10,\"operation\":\"modify\"}");
        try (Cursor c = query(CalendarContract.Reminders.CONTENT_URI)) {
            assertTrue(c.moveToFirst());
            assertEquals(id, c.getString(c.getColumnIndex("event_id")));
            assertEquals(10, c.getInt(c.getColumnIndex("minutes")));
        }
    }

    @Test
    public void deniedPermissionGivesMinus205() throws Exception {
        // No permissions are granted in this test, so the handler asks through the fragment tagged
        // RxPermissions, which the test answers directly.
        call("{\"title\":\"t\",\"operation\":\"save\"}");
        Fragment asker = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("RxPermissions");
        // -1 is PackageManager.PERMISSION_DENIED, given here for both permissions.
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = page.lastCallback();
        assertEquals(9, result.getInt("status"));
        assertEquals(-205, result.getJSONObject("message").getInt("code"));
    }
}
