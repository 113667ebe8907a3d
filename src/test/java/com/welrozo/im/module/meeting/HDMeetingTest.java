/*
 * Tests the HD meeting flow. The comma-separated list of service addresses and the file-service
 * address are saved into the config preferences. The check activity is then launched; it probes
 * the servers on worker threads and closes once it has chosen one or none. The first reachable
 * server must open HDMeetingActivity with that server's port, and an empty list or a list of
 * unreachable servers must end in a toast. The last test drives HDMeetingActivity's client
 * directly, checking the session values it builds, the switch to the next server, and the point at
 * which the activity finishes.
 */
package com.welrozo.im.module.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.sdlt.city.R;

import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HDMeetingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes a comma-separated list of host:port entries. The file-service address is fixed at port
     * 15602, which reappears as CONTENTPORT in the last test.
     */
    private void configure(String serviceIps) {
        Map<String, String> configs = new HashMap<>();
        configs.put(ConfigSharedPreferencesManager.KEY_HD_MEETING_SERVICE_IPS, serviceIps);
        configs.put(ConfigSharedPreferencesManager.KEY_HD_MEETING_FILE_SERVICE_IP, "127.0.0.1:15602");
        UCSConfig.getConfigSharedPreferencesManager().saveConfigs(app, configs);
    }

    private static int closedPort() throws Exception {
        // Binds a free ephemeral port and closes the socket on return. Nothing in the test listens
        // on that port afterwards.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    /** Runs the probes (worker threads) until the check screen closes. */
    private HDMeetingCheckServiceDialogActivity check() throws Exception {
        Intent intent = new Intent(app, HDMeetingCheckServiceDialogActivity.class)
                .putExtra(HDMeetingActivity.SESSION_ID, "s1").putExtra(HDMeetingActivity.SESSION_NAME, "周会");
        HDMeetingCheckServiceDialogActivity activity = Robolectric.buildActivity(HDMeetingCheckServiceDialogActivity.class, intent).setup().get();
        // Polls up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round so
        // that results posted by the probe threads get run. The activity is returned even if it
        // has not finished, and the caller's assertions decide.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void firstReachableServerOpensTheMeeting() throws Exception {
        // The socket stays open with a backlog of 5 so the probe can connect. The closed port is
        // listed first, so the check has to pass over it and pick the second entry.
        try (ServerSocket open = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            configure("127.0.0.1:" + closedPort() + ",127.0.0.1:" + open.getLocalPort());
            HDMeetingCheckServiceDialogActivity activity = check();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(HDMeetingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(open.getLocalPort(), started.getIntExtra("servicePort", 0));
            assertEquals("s1", started.getStringExtra(HDMeetingActivity.SESSION_ID));
        }
    }

    @Test
    public void noReachableServerShowsToast() throws Exception {
        configure("127.0.0.1:" + closedPort());
        assertTrue(check().isFinishing());
        assertEquals(app.getString(R.string.hd_not_usable_service), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noConfiguredServerShowsToast() throws Exception {
        // An empty list gives the check nothing to probe. It must still close and show the same
        // toast as the case with only unreachable servers.
        configure("");
        assertTrue(check().isFinishing());
        assertEquals(app.getString(R.string.hd_not_usable_service), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingStartsSwitchesServerAndFinishes() {
        configure("127.0.0.1:15601,localhost:15603");
        Intent intent = new Intent(app, HDMeetingActivity.class)
                .putExtras(HDMeetingActivity.startThisActivityBundle("s1", "周会", "127.0.0.1", 15601));
        HDMeetingActivity activity = Robolectric.buildActivity(HDMeetingActivity.class, intent).setup().get();
        // Runs the main-looper work queued in the first second, so the session values are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        HashMap<String, String> session = activity.mTOMMSClient.getSession();
        assertEquals("127.0.0.1", session.get(HDMeetingActivity.DTSIP));
        assertEquals("15601", session.get(HDMeetingActivity.DTSPORT));
        assertEquals("15602", session.get(HDMeetingActivity.CONTENTPORT));
        assertEquals("s1", session.get(HDMeetingActivity.SESSIONID));

        // With "D", the client moves on to the next configured entry. A second call with "X" leads
        // to the activity finishing once the looper has run.
        activity.mTOMMSClient.onServerLost("D");
        assertEquals("localhost", activity.mTOMMSClient.getSession().get(HDMeetingActivity.DTSIP));
        assertEquals("15603", activity.mTOMMSClient.getSession().get(HDMeetingActivity.DTSPORT));

        activity.mTOMMSClient.onServerLost("X");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
