/*
 * Calls several DCloud plugin apis through DCloudTestPage and checks what each one does. Some
 * results are callbacks, and others are the activity the handler starts. call() idles the main
 * looper so the handler has run before lastCallback is read. The location tests set up
 * LocationManager shadows and either supply a fix or deny the permission prompt.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.module.file.bean.DownFileIntent;
import com.welrozo.im.module.file.download.DownloadFileActivity;
import com.welrozo.im.module.meeting.HDMeetingActivity;
import com.welrozo.im.module.meeting.HDMeetingCheckServiceDialogActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DCloudPluginHandlersTest {

    private FragmentActivity activity;
    private DCloudTestPage page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new DCloudTestPage(activity);
    }

    private JSONObject call(String api, String args) throws Exception {
        page.call(api, args);
        shadowOf(Looper.getMainLooper()).idle();
        return page.lastCallback();
    }

    @Test
    public void downloadFileStartsTheDownloadScreen() throws Exception {
        // A successful download sends no callback, so null is expected and the started download
        // screen is the only result.
        assertNull(call("ucs_downloadFile", "{\"fileSize\":5,\"downloadUrl\":\"http://127.0.0.1:1/f/1\",\"fileName\":\"报告.doc\"}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadFileActivity.class.getName(), started.getComponent().getClassName());
        // The file details travel as a serializable DownFileIntent under the down_file_intent
        // extra.
        DownFileIntent file = (DownFileIntent) started.getSerializableExtra("down_file_intent");
        assertEquals("报告.doc", file.getFileName());
        assertEquals("http://127.0.0.1:1/f/1", file.getFileURL());
        assertTrue(file.isAutoOpenFile());
    }

    @Test
    public void downloadFileWithoutNameGivesMinus201() throws Exception {
        // Without fileName, the call fails with status 9 and code -201.
        JSONObject result = call("ucs_downloadFile", "{\"downloadUrl\":\"http://127.0.0.1:1/f/1\"}");
        assertEquals(9, result.getInt("status"));
        assertEquals(-201, result.getJSONObject("message").getInt("code"));
    }

    @Test
    public void joinVideoConfOpensTheServerCheck() throws Exception {
        // Joining reports status 1 and opens the server-check dialog activity, not the meeting
        // itself, with the session id under HDMeetingActivity.SESSION_ID.
        JSONObject result = call("ucs_joinVideoConf", "{\"sessionID\":\"s9\",\"sessionName\":\"周会\"}");
        assertEquals(1, result.getInt("status"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDMeetingCheckServiceDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s9", started.getStringExtra(HDMeetingActivity.SESSION_ID));
    }

    @Test
    public void getLogFilePathReturnsTheZipPath() throws Exception {
        JSONObject result = call("ucs_getLogFilePath", "{}");
        assertEquals(1, result.getInt("status"));
        // The path returned must equal the zip path UCSLogUtils reports.
        assertEquals(UCSLogUtils.getZipLogPath(), result.getJSONObject("message").getString("result"));
    }

    @Test
    public void getCurrentLocationReturnsTheFix() throws Exception {
        // Granting fine location and enabling GPS lets the handler request a fix without any
        // prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        page.call("ucs_getCurrentLocation", "{}");
        // The looper is idled after the request so the handler's location listener is registered
        // before the fix is simulated; a fix simulated earlier would reach no listener.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = page.lastCallback();
        assertEquals(1, result.getInt("status"));
        // The latitude comes back as the string 30.5, not as a number.
        assertEquals("30.5", result.getJSONObject("message").getString("latitude"));
    }

    @Test
    public void deniedLocationGivesMinus211() throws Exception {
        // No location permission is granted, so the handler opens the RxPermissions fragment that
        // the test then answers with a denial.
        page.call("ucs_getCurrentLocation", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment asker = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = page.lastCallback();
        assertEquals(9, result.getInt("status"));
        assertEquals(-211, result.getJSONObject("message").getInt("code"));
    }
}
