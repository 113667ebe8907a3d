/*
 * Checks the unread hint for new posts. A post published for an enterprise id the client follows
 * notifies the listener once, raises the unread count, and sets the hint. A post for any other id
 * is ignored. Clearing the count turns the hint off again.
 */
package com.welrozo.im.manager;

import android.app.Application;
import android.os.Looper;

import com.thinksns.sociax.SNSClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UCSSnsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newPostMarksTheDiscoverTabUntilSeen() {
        UCSSnsManager manager = UCSSnsManager.getInstance(app);
        // The manager is a shared instance, so clearing first stops a count left from earlier use
        // from skewing the numbers.
        manager.clearUnRead();
        // A one-element array lets the lambda increment a counter.
        final int[] notified = {0};
        manager.addListener("test", () -> notified[0]++);
        // Only 30001 is followed, so the second publish, for 30002, must change nothing.
        SNSClient.getInstance().setSNSEnterIdList(app, Arrays.asList(30001));

        SNSClient.getInstance().publish(app, 30001, "李四", "新动态");
        SNSClient.getInstance().publish(app, 30002, "王五", "别的企业");
        // Posts are delivered through the main looper, and idling it runs them before the counts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notified[0]);
        assertEquals(1, manager.getUnReadCount());
        assertTrue(manager.isShowUnReadHint());

        manager.clearUnRead();
        assertFalse(manager.isShowUnReadHint());
    }
}
