/*
 * Opens a browser tab on a local page server and taps the header's right button to bring up the
 * share board, then checks three of its buttons. Copy-link puts the page URL on the clipboard, the
 * friend-share button starts the launcher activity of an app registered in the package manager,
 * and refresh reloads the web view. setUp runs the whole path up to the open board, so each test
 * only taps one button and checks the outcome, and tearDown stops the page server.
 */
package com.welrozo.im.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.sdlt.city.R;

import com.welrozo.im.UCSChat;
import com.welrozo.im.module.browser.BrowserTestHost;
import com.welrozo.im.module.browser.PageServer;
import com.welrozo.im.module.browser.fragment.MainBrowserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareActionUtilTest {

    private PageServer server;
    private BrowserTestHost host;

    @Before
    public void setUp() throws Exception {
        server = new PageServer().page("/news", "<html><body>news</body></html>");
        host = new BrowserTestHost().login();
        // The tab reads its start URL from the config key webTabUrl, which is also passed to
        // newInstance below. The id=7 query must survive into the copied link.
        host.config("webTabUrl", server.url("/news") + "?id=7");
        host.show(MainBrowserFragment.newInstance(MainBrowserFragment.getDefaultNavigateToRequest(null, "网页"), "webTabUrl", false, false));
        host.pageLoaded();
        // The header's right button opens the share board, which tap then finds as the latest
        // dialog.
        host.activity.findViewById(R.id.header_right1).performClick();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Looks up a button by its visible text in the most recently shown dialog and clicks it. A
     * missing button fails the test with that text as the message.
     */
    private void tap(String word) {
        Dialog board = ShadowDialog.getLatestDialog();
        Button button = find((ViewGroup) board.getWindow().getDecorView(), word);
        assertNotNull(word, button);
        button.performClick();
    }

    /**
     * Searches the view tree depth-first and returns the first Button whose text equals the given
     * text, or null if none does.
     */
    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void copyLinkPutsThePageUrlWithoutLoginParametersOnTheClipboard() {
        tap(host.app.getString(R.string.simba_sharebutton_copyurl));
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        int enterId = UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterId(host.app);
        // The copied URL keeps the page's own query and gains only enterId, read from the same
        // preference the app stores the selection in. Any other added parameter makes the strings
        // differ.
        assertEquals(server.url("/news") + "?id=7&enterId=" + enterId, copied);
    }

    @Test
    public void weChatFriendSendsThePageToWeChat() {
        // the share's thumbnail is decoded from ic_launcher, so it must be an image file
        assertTrue(host.app.getDrawable(R.mipmap.ic_launcher) instanceof BitmapDrawable);
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // The activity is registered with a MAIN/LAUNCHER filter so that a launcher lookup in the
        // package manager can resolve it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        tap(host.app.getString(R.string.simba_sharebutton_weixifriend));
        // The intent the share started must target the registered activity and carry scene 0. The
        // -1 default shows up if the extra is missing.
        Intent sent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(weChat, sent.getComponent());
        assertEquals(0, sent.getIntExtra("scene", -1));
    }

    @Test
    public void refreshReloadsThePage() {
        tap(host.app.getString(R.string.simba_sharebutton_refresh));
        // Exactly one reload means the tap reloaded the page once and nothing earlier in setUp
        // triggered a reload.
        assertEquals(1, host.shadow().getReloadInvocations());
    }
}
