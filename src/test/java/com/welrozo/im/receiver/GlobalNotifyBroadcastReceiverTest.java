/*
 * Exercises the global broadcast receiver both through real app broadcasts and by calling
 * onReceive directly. It checks that float-view close and connectivity broadcasts become sticky
 * EventBus events, and that share-link and SNS-capture broadcasts reach the IM server's
 * open-platform event log. Sticky events stay on the default EventBus for the whole process, so
 * tearDown removes them after each test to keep one test's events from satisfying another's
 * checks.
 */
package com.welrozo.im.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.sdlt.city.Wait;

import com.thinksns.sociax.SNSClient;
import com.welrozo.im.module.newteleconference.event.DialogEvent.DestroyFloatViewEvent;
import com.welrozo.im.module.session.NetWorkUtil;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.server.OpenPlatform;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalNotifyBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void closeFloatViewAndConnectivityPostEvents() throws Exception {
        app.sendBroadcast(new Intent(GlobalNotifyBroadcastReceiver.ACTION_FLOW_CLOSE_NOTIFICATION));
        Wait.until(() -> EventBus.getDefault().getStickyEvent(DestroyFloatViewEvent.class) != null);

        GlobalNotifyBroadcastReceiver receiver = new GlobalNotifyBroadcastReceiver();
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(EventBus.getDefault().getStickyEvent(NetWorkUtil.NetworkStateEvent.class));
        // The first direct connectivity call must post no NetworkStateEvent, while the one made
        // 1100 ms later must post it. Shortening this sleep can make the second assertion fail.
        Thread.sleep(1100);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotNull(EventBus.getDefault().getStickyEvent(NetWorkUtil.NetworkStateEvent.class));
    }

    @Test
    public void shareLinkAndSnsCaptureAreReported() {
        IMClient client = IMTestSupport.login("zhangsan");
        OpenPlatform platform = client.getServer().openPlatform;
        app.sendBroadcast(new Intent("create_new_weibo").putExtra("get_share_link_url", "http://127.0.0.1/a"));
        // The event list is matched through its string form, so only the presence of the URL is
        // checked, not the event's shape.
        Wait.until(() -> platform.getEvents().toString().contains("http://127.0.0.1/a"));

        app.sendBroadcast(new Intent(SNSClient.getSNSBroadcastEventAction(app))
                .putExtra("SNS_BROADCAST_EVENT_CODE", GlobalNotifyBroadcastReceiver.SNS_CAPTURE_EVENT)
                .putExtra("SNS_BROADCAST_EVENT_CONTENT", "screen shot"));
        Wait.until(() -> platform.getEvents().toString().contains("screen shot"));
        // The check uses at least two, so further events logged during the test do not fail it.
        assertTrue(platform.getEvents().size() >= 2);
    }

    @Test
    public void snsEventWithoutExtrasIsIgnored() {
        // There is no assertion: the test passes as long as onReceive returns without throwing
        // when the SNS intent carries neither the event code nor the content extra.
        new GlobalNotifyBroadcastReceiver().onReceive(app, new Intent(SNSClient.getSNSBroadcastEventAction(app)));
    }
}
