/*
 * Robolectric tests for the secret-chat session list screen. The logged-in account is id 10001,
 * and a peer client at 10002 sends messages through IMTestSupport. Each test first uses Wait.until
 * to let the messages reach the secret-chat message store and session list, and only then builds
 * the activity, so the list binds sessions that are already stored. The row helper measures and
 * lays out the RecyclerView so the first view holder exists before its views are read or clicked.
 * setUp connects, logs in and starts SecretChatService; tearDown shuts down the activity
 * controller each test assigns, then the service.
 */
package com.welrozo.im.module.chat.secret.session;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simba.base.widget.HeaderView;
import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.secret.chat.SecretChatWindowActivity;
import com.welrozo.im.module.chat.secret.introduce.SecretChatIntroduceActivity;
import com.welrozo.im.module.chat.secret.service.SecretChatService;
import com.welrozo.im.module.contacts.choose.ChooseToChatActivity;
import com.welrozo.im.module.session.adapter.BaseViewHolderWithBadge;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.storage.db.entity.SecretChatSessionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The secret session list of zhangsan (10001); lisi (10002) sends from the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretSessionActivityTest {

    /**
     * Peer messages are addressed to ME, and PEER is the session id the list opens into the chat
     * window.
     */
    private static final int ME = 10001;
    private static final int PEER = 10002;

    /**
     * Created and started in setUp before any test sends, so incoming secret messages arrive with
     * the service already running; destroyed in tearDown.
     */
    private ServiceController<SecretChatService> mService;
    /**
     * Every test must assign this, because tearDown dereferences it unconditionally.
     */
    private ActivityController<SecretSessionActivity> mList;

    @Before
    public void setUp() {
        IMTestSupport.connect();
        // Receive.await blocks until the login callback reports back, so the service below starts
        // only after login has finished.
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        mService = Robolectric.buildService(SecretChatService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        mList.pause().stop().destroy();
        mService.destroy();
    }

    private static View row(SecretSessionActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mRVSession);
        // Without a measure and layout pass the RecyclerView has no children and
        // findViewHolderForAdapterPosition returns null. A 0 spec measures with no size limit,
        // then the layout gives it a 1080x1920 box. Each call repeats this pass, so rebound data
        // is picked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Always adapter position 0; in the empty-list test this is the empty-state row.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionShowsPeerUnreadBadgeAndOpensTheWindow() {
        IMClient peer = IMTestSupport.peer("lisi");
        // The two messages are sent one at a time, and each is waited for until stored, so the
        // unread count reaches 2 before the list is opened.
        for (String text : new String[]{"一", "二"}) {
            MessageItem item = peer.createTextMessage(ME, 1, text);
            peer.sendMessage(item, null, 32);
            Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(item.getMsgid()) != null);
        }
        // The emptiness check guards the get(0) call that follows it.
        Wait.until(() -> !UCSSecretChat.loadSessionList().isEmpty() && UCSSecretChat.loadSessionList().get(0).getUnReadCount() == 2);

        mList = Robolectric.buildActivity(SecretSessionActivity.class).setup();
        SecretSessionActivity activity = mList.get();
        // The title is filled in asynchronously, so the test polls, re-laying out the row on each
        // check, until the peer's nickname appears.
        Wait.until(() -> "李四".equals(text(row(activity), R.id.mTvSessionListTitle)));
        View row = row(activity);
        assertEquals("密聊消息", text(row, R.id.mTvSessionListContent));
        RecyclerView list = activity.findViewById(R.id.mRVSession);
        // The badge on the content area must match the two unread messages counted above.
        assertEquals(2, ((BaseViewHolderWithBadge) list.getChildViewHolder(row)).bindTarget(R.id.mRLContent).getBadgeNumber());

        // Clicking the content starts the chat window with the peer's id as session id and, as a
        // side effect, clears the unread count, which is polled below.
        row.findViewById(R.id.mLayoutSessionListContent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecretChatWindowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PEER, ((ChatIntent) next.getParcelableExtra("extra_bean")).getSessionId());
        Wait.until(() -> UCSSecretChat.loadSessionList().get(0).getUnReadCount() == 0);

        // The second swipe-menu button removes the session; the assertion runs without waiting, so
        // removal must happen synchronously.
        row.findViewById(R.id.mBtnSwipeMenu2).performClick();
        assertTrue(UCSSecretChat.loadSessionList().isEmpty());
    }

    @Test
    public void failureIconLeavesTheRowWhenThePeerWritesLast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With uploads made to fail, the image send ends with send code 1, and the row is expected
        // to show a left compound drawable.
        IMTestSupport.failUploads();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        UCSSecretChat.sendImageMessage(PEER, 1, photo.getPath(), false, 0);
        Wait.until(() -> !UCSSecretChat.getSecretMessageDao().getMessageList(PEER).isEmpty()
                && UCSSecretChat.getSecretMessageDao().getMessageList(PEER).get(0).getSendCode() == 1
                && !UCSSecretChat.loadSessionList().isEmpty());

        mList = Robolectric.buildActivity(SecretSessionActivity.class).setup();
        SecretSessionActivity activity = mList.get();
        // Index 0 of getCompoundDrawables is the left drawable, the icon this test waits for.
        Wait.until(() -> ((TextView) row(activity).findViewById(R.id.mTvSessionListContent)).getCompoundDrawables()[0] != null);
        IMClient peer = IMTestSupport.peer("lisi");
        // The peer's reply becomes the newest message of the same session.
        peer.sendMessage(peer.createTextMessage(ME, 1, "收到"), null, 32);
        RecyclerView list = activity.findViewById(R.id.mRVSession);
        // A badge of 1 shows the reply has been bound into the row; only then is the icon expected
        // to be gone.
        Wait.until(() -> ((BaseViewHolderWithBadge) list.getChildViewHolder(row(activity))).bindTarget(R.id.mRLContent).getBadgeNumber() == 1);
        assertNull(((TextView) row(activity).findViewById(R.id.mTvSessionListContent)).getCompoundDrawables()[0]);
    }

    @Test
    public void rowReboundBeforeItsNicknameArrivesKeepsItsOwnTitle() {
        IMClient peer = IMTestSupport.peer("lisi");
        peer.sendMessage(peer.createTextMessage(ME, 1, "一"), null, 32);
        Wait.until(() -> !UCSSecretChat.loadSessionList().isEmpty());

        // The lifecycle is driven by hand, so the postCreate and visible steps that setup() would
        // add are skipped.
        mList = Robolectric.buildActivity(SecretSessionActivity.class).create().start().resume();
        SecretSessionActivity activity = mList.get();
        row(activity); // bound: the nickname is asked for
        // The adapter data is replaced with a different session, 10003, while the nickname lookup
        // for the first row is still pending.
        activity.mSecretSessionAdapter.setNewData(new ArrayList<>(Collections.singletonList(new SecretChatSessionEntity(10003, 1, "王五", 0, 0))));
        assertEquals("王五", text(row(activity), R.id.mTvSessionListTitle));
        // Once the stored session has its nickname, the pending lookup has completed.
        Wait.until(() -> "李四".equals(UCSSecretChat.loadSessionList().get(0).getTitle()));
        // That late result must not overwrite the title of the row that was rebound to another
        // session.
        assertEquals("王五", text(row(activity), R.id.mTvSessionListTitle));
    }

    /**
     * Depth-first search for any TextView whose text matches exactly; the header's title view is
     * found this way instead of by id.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void emptyListLinksToTheIntroAndToPickingAContact() {
        mList = Robolectric.buildActivity(SecretSessionActivity.class).setup();
        SecretSessionActivity activity = mList.get();
        // With no sessions, position 0 holds the empty-state view that contains both links.
        View empty = row(activity);

        empty.findViewById(R.id.mTVKnowDetail).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecretChatIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        // The intro activity is built from the captured intent, so it receives the same extras the
        // real launch would carry.
        SecretChatIntroduceActivity introduce = Robolectric.buildActivity(SecretChatIntroduceActivity.class, intro).setup().get();
        HeaderView header = introduce.findViewById(R.id.mHeaderView);
        assertTrue(hasText(header, "密聊"));

        empty.findViewById(R.id.mTVStartSecretChat).performClick();
        // getNextStartedActivity consumes each intent as it returns it, so this one is the intent
        // from the second click.
        assertEquals(ChooseToChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
