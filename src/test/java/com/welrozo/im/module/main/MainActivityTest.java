/*
 * Drives MainActivity under Robolectric. It is started with an optional push extra that picks the
 * tab to show, and each test reads the tag of the fragment currently shown. The tests cover tab
 * switching by tap, by onNewIntent and at start; the tab corner mark; the back key; and the update
 * check. The update check is set off by logging in against the test IM server with a given latest
 * version, optionally backed by a local UpdateServer. tearDown clears sticky EventBus events and
 * stops the update server, so that no test leaves an update event or a bound port behind for the
 * next one.
 */
package com.welrozo.im.module.main;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.isimba.activitys.push.PushClient;
import cn.sdlt.city.R;
import cn.sdlt.city.Wait;
import cn.simba.versionUpdate.server.UpdateServer;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.event.AppUpdateEvent;
import com.welrozo.im.module.chat.secret.service.SecretChatService;
import com.welrozo.im.module.main.widget.MainTabGroupView;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.imsdk.Runtime;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the test that needs update metadata served. tearDown stops it when it is
     * non-null.
     */
    private UpdateServer updateServer;

    /**
     * Builds the activity through the full setup lifecycle with the jump-to extra. A null extra
     * requests no page, and the tests then expect the "session" tab to be shown.
     */
    private MainActivity start(String jumpTo) {
        Intent intent = new Intent(app, MainActivity.class).putExtra(PushClient.JUMP_TO_PAGE_TYPE, jumpTo);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String shownTag(MainActivity activity) {
        return activity.getCurrentShowFragment().getTag();
    }

    @After
    public void tearDown() {
        // Sticky events stay in the default bus after a test ends. Without clearing them, a
        // leftover update event would reach the activity built by the next test.
        EventBus.getDefault().removeAllStickyEvents();
        if (updateServer != null) {
            updateServer.stop();
        }
    }

    @Test
    public void tabsFromRawXmlSwitchOnTapAndPush() {
        MainActivity activity = start(null);
        MainTabGroupView tabs = activity.findViewById(R.id.mMainTabGroupView);
        assertEquals(6, tabs.getChildCount());
        assertEquals("session", shownTag(activity));
        Intent service;
        // Drains the started-service queue until SecretChatService appears. If that service was
        // never started, getNextStartedService returns null and the loop fails on the null intent.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!SecretChatService.class.getName().equals(service.getComponent().getClassName()));

        tabs.getChildAt(1).performClick();
        assertEquals("contacts", shownTag(activity));

        // The push extra works on an activity that is already running via onNewIntent. The next
        // line checks that it also works on a freshly started activity.
        activity.onNewIntent(new Intent().putExtra(PushClient.JUMP_TO_PAGE_TYPE, "myself"));
        assertEquals("myself", shownTag(activity));

        assertEquals("discover", shownTag(start("discover")));
    }

    @Test
    public void cornerMarkShowsCountAndClearsOnTap() {
        MainActivity activity = start(null);
        MainTabGroupView tabs = activity.findViewById(R.id.mMainTabGroupView);
        TextView mark = tabs.getChildAt(0).findViewById(R.id.mTvTabMark);
        activity.refreshTabMenuCount("session", 3);
        assertEquals("3", mark.getText().toString());
        mark.performClick();
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void backTwiceMovesTaskBackInsteadOfClosing() {
        MainActivity activity = start(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses are consumed. Only one exit toast is ever shown, and the activity is not
        // finishing after the second press.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.tips_exit_app)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    /** Logs in while the IM server offers this version; a newer one posts the sticky update event. */
    private void loginWithServerVersion(int versionCode) {
        // The connection must exist before the latest version is set on its server, because the
        // server is reached through Runtime.client().
        IMTestSupport.connect();
        Runtime.client().getServer().setLatestVersion(versionCode, versionCode + ".0");
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
    }

    @Test
    public void newerServerVersionRunsTheUpdateCheck() throws Exception {
        // The apk URL points back at the same local port, so the whole update flow stays on this
        // machine.
        updateServer = new UpdateServer(18093);
        updateServer.setLatestVersion(2, "2.0", "fixes", "http://127.0.0.1:18093/app.apk");
        loginWithServerVersion(2);
        start(null);
        // The update dialog appears asynchronously after login, so it is polled for rather than
        // read at once. Its message must be the release notes served above.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("fixes", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Clears the event posted by the first login, so the null check below reflects only the
        // second login, where version 1 is offered.
        EventBus.getDefault().removeAllStickyEvents();
        loginWithServerVersion(1);
        // Awaiting an explicit version query ensures that the check for version 1 has completed
        // before the test asserts that no update event was posted.
        Receive.await(r -> UCSConfig.getLatestVersion(null, r));
        assertNull(EventBus.getDefault().getStickyEvent(AppUpdateEvent.class));
    }

    @Test
    public void updateCheckFailureShowsToast() {
        // No UpdateServer is started in this test. After a newer version is offered, the update
        // check has nothing to reach and must end in the failure toast.
        loginWithServerVersion(2);
        start(null);
        Wait.until(() -> ShadowToast.showedToast(app.getString(R.string.update_check_fail)));
    }
}
