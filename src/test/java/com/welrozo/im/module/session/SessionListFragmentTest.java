/*
 * Tests the session list fragment, which is hosted in a bare FragmentActivity after
 * ChatTestSupport logs in. One test has the peer client send a text and then checks the first
 * row's name, content and unread count. It opens the chat window from that row and waits until
 * both the stored count and the badge are cleared. The other test checks that the add menu and the
 * second right-hand button start the activities they are titled for.
 */
package com.welrozo.im.module.session;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.im.bean.HomeMenuItemBean;
import com.welrozo.im.module.call.DialActivity;
import com.welrozo.im.module.chat.ChatTestSupport;
import com.welrozo.im.module.chat.ChatWindowActivity;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.session.UCSSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.welrozo.im.module.chat.ChatTestSupport.ME;
import static com.welrozo.im.module.chat.ChatTestSupport.PEER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;

    @Before
    public void setUp() {
        ChatTestSupport.login();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private SessionListFragment show() {
        SessionListFragment fragment = SessionListFragment.newInstance("消息");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Rows only exist once the RecyclerView has been measured and laid out. The list is forced to
     * 480 by 800 on every call, because its contents change while the test waits.
     */
    private View firstRow(SessionListFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.mRVSession);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedMessageShowsAndOpensChat() {
        // Clears any earlier unread count for the peer's session, so the expected count of 1 comes
        // from this message alone.
        UCSSession.getSessionListDao().clearUnread(PEER, 1);
        SessionListFragment fragment = show();
        IMClient peer = ChatTestSupport.peer();
        peer.sendMessage(peer.createTextMessage(ME, 1, "下午三点开会"), null, 0);
        Wait.until(() -> firstRow(fragment) != null && "李四".equals(text(firstRow(fragment), R.id.mTVName))
                && "下午三点开会".equals(text(firstRow(fragment), R.id.mTVContent)));
        assertEquals("1", text(firstRow(fragment), R.id.mTVUnread));

        firstRow(fragment).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), intent.getComponent().getClassName());
        // The row passes its unread count of 1 to the chat window through this extra.
        assertEquals(1, intent.getIntExtra(ChatWindowActivity.EXTRA_UNREAD_COUNT, 0));

        // Building the chat window from the captured intent is what clears the count. The test
        // waits first for the stored session and then for the row's badge to disappear.
        Robolectric.buildActivity(ChatWindowActivity.class, intent).setup();
        Wait.until(() -> UCSSession.getSessionListDao().getSession(PEER, 1).getUnreadCount() == 0);
        Wait.until(() -> firstRow(fragment).findViewById(R.id.mTVUnread).getVisibility() == View.GONE);
    }

    @Test
    public void menuTypesGoWhereTheyName() {
        SessionListFragment fragment = show();
        fragment.getView().findViewById(R.id.mTVAdd).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(app.getString(R.string.session_menu_create_meeting), menu.getMenu().getItem(0).getTitle().toString());
        // Calls the popup's listener directly with the secret-chat item, which must open the
        // secret session screen.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(HomeMenuItemBean.SECRET_CHAT));
        assertEquals("com.welrozo.im.module.chat.secret.session.SecretSessionActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TextView right2 = fragment.getView().findViewById(R.id.mTVRight2);
        assertEquals(app.getString(R.string.session_menu_business_call), right2.getText().toString());
        right2.performClick();
        assertEquals(DialActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
