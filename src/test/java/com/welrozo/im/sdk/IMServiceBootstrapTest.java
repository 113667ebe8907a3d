/*
 * Checks IM service start-up in four ways. After login the client uses the IM server instance for
 * the configured host and port, and asynchronous config requests get their replies routed back to
 * the callback that issued them. A second bind of the remote service logs a repeat-init notice,
 * and configs fetched after login are written to config preferences. Replies arrive on later
 * looper turns or other threads, so each check polls with Wait.until before asserting.
 */
package com.welrozo.im.sdk;

import android.app.Application;
import android.content.Intent;

import com.welrozo.im.sdk.bean.config.UCSVersionInfoResponse;
import com.welrozo.im.sdk.communication.course.remote.service.IMRemoteService;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IMServiceBootstrapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceReachesConfiguredServerAndRepliesFindTheirTask() {
        IMTestSupport.login("zhangsan");
        // assertSame, not assertEquals: the client must hold that very server instance, or the
        // version set on it next would not show up in the reply.
        assertSame(IMServer.get("127.0.0.1", 18092), Runtime.client().getServer());
        Runtime.client().getServer().setLatestVersion(7, "2.1");
        UCSVersionInfoResponse[] reply = new UCSVersionInfoResponse[1];
        UCSConfig.getLatestVersion(null, new IResultReceiver<UCSVersionInfoResponse>() {
            @Override
            public void complete(UCSVersionInfoResponse response) {
                reply[0] = response;
            }

            @Override
            public void onException(Throwable e) {
                throw new AssertionError(e);
            }
        });
        Wait.until(() -> reply[0] != null);
        assertTrue(reply[0].isSuccess());
        assertEquals(7, reply[0].getResult().getVersionCode());
        assertEquals("2.1", reply[0].getResult().getVersionName());
    }

    @Test
    public void repeatInitIsReported() {
        IMTestSupport.connect();
        Intent intent = new Intent(app, IMRemoteService.class);
        // IMTestSupport.connect has already built and bound one service instance, so this second
        // build and bind is what must produce the repeat-init log line checked below.
        Robolectric.buildService(IMRemoteService.class, intent).create().get().onBind(intent);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("notificationEvent: repeat_init_im_server")));
    }

    @Test
    public void configsAfterLoginAreStored() {
        IMTestSupport.login("zhangsan");
        Runtime.client().getServer().putConfig("hdMeetingServiceIps", "127.0.0.1:15601,127.0.0.1:15602");
        boolean[] done = {false};
        // Completion is reported through the runnable, and the stored IPs are read only after it
        // has run.
        UCSConfig.loadLoginAfterConfigs(() -> done[0] = true);
        Wait.until(() -> done[0]);
        String[] ips = UCSConfig.getConfigSharedPreferencesManager().getHdMeetingServiceIps(app);
        // The comma-separated config value must come back as two entries in their original order.
        assertEquals(2, ips.length);
        assertEquals("127.0.0.1:15602", ips[1]);
    }
}
