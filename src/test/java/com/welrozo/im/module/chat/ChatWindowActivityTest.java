/*
 * Drives ChatWindowActivity against the IM server, with the app logged in as ME and a peer client
 * on the same server. Tests open the chat with PEER and act through the input, buttons and
 * long-press menus. They find messages in the adapter's data by the text of their first rich
 * segment. Sends and deliveries are asynchronous, so every step waits with Wait.until on the data
 * or on a send status before asserting; 200 means sent and 1 failed. Row views exist only after a
 * forced 480 by 800 measure and layout.
 */
package com.welrozo.im.module.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.presenter.ChatPresenter;
import com.welrozo.im.module.contacts.choose.ChooseToForwardActivity;
import com.welrozo.im.sdk.communication.course.remote.notification.NotifyNotification;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.server.UploadServer;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.MessageRichText;
import com.welrozo.session.UCSSession;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.welrozo.im.module.chat.ChatTestSupport.ME;
import static com.welrozo.im.module.chat.ChatTestSupport.PEER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatWindowActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The other side of the conversation, connected again before every test.
     */
    private IMClient peer;

    @Before
    public void setUp() {
        ChatTestSupport.login();
        peer = ChatTestSupport.peer();
    }

    /**
     * Builds the activity and takes it to resumed, so its message list is set up.
     */
    static ChatWindowActivity open(Intent intent) {
        return Robolectric.buildActivity(ChatWindowActivity.class, intent).setup().get();
    }

    private ChatWindowActivity openPeerChat() {
        return open(ChatWindowActivity.getIntent(app, PEER, 1, "李四"));
    }

    static List<ChatMessage> rows(ChatWindowActivity activity) {
        // The adapter's live data list, so it reflects rows added or removed after this call.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<ChatMessage, ?>) ((RecyclerView) activity.findViewById(R.id.mRVChat)).getAdapter()).getData();
    }

    /**
     * Returns the first row whose first rich segment is text equal to text. Rows without rich
     * text, or with a non-text first segment, are skipped, and null means no match yet.
     */
    static ChatMessage row(ChatWindowActivity activity, String text) {
        for (ChatMessage message : rows(activity)) {
            if (message.getChatRichText() != null && message.getChatRichText().getRichMessages().get(0).getText() != null
                    && text.equals(message.getChatRichText().getRichMessages().get(0).getText().getText())) {
                return message;
            }
        }
        return null;
    }

    private static boolean sent(ChatWindowActivity activity, String text) {
        // A row counts as sent only once its status reaches 200.
        return row(activity, text) != null && row(activity, text).getSendStatus() == 200;
    }

    /**
     * First row whose first rich segment is an image, or null.
     */
    private static ChatMessage photoRow(ChatWindowActivity activity) {
        for (ChatMessage message : rows(activity)) {
            if (message.getChatRichText() != null && message.getChatRichText().getRichMessages().get(0).getImage() != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Looks up by message id rather than text, so a row can still be found after its content
     * changes, as after a recall; -1 when absent.
     */
    private static int rowIndex(ChatWindowActivity activity, String msgId) {
        List<ChatMessage> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (msgId.equals(rows.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    private void peerSends(String text) {
        // A text from the peer addressed to ME.
        peer.sendMessage(peer.createTextMessage(ME, 1, text), null, 0);
    }

    /**
     * Fills the input and clicks send, as a user would.
     */
    private void send(ChatWindowActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.mETInput)).setText(text);
        activity.findViewById(R.id.mTVSend).performClick();
    }

    private static String peerLastText(IMClient client) {
        // Reads the last message the given client holds in its conversation with ME, taking its
        // first segment as text.
        MessageRichText richText = (MessageRichText) client.getLastMessageBySession(ME, 1).getContent();
        return richText.getRichMessages().get(0).getText().getText();
    }

    private View rowView(ChatWindowActivity activity, ChatMessage message) {
        RecyclerView list = activity.findViewById(R.id.mRVChat);
        int position = rows(activity).indexOf(message);
        // Scrolls first so the row is bound. The forced measure and layout then create its view,
        // which findViewHolderForAdapterPosition would otherwise not find.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void longPressAndChoose(ChatWindowActivity activity, ChatMessage message, int action) {
        // A long press on the message content opens the row's popup menu.
        rowView(activity, message).findViewById(R.id.mTVContent).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item ids are the string resource ids passed as action, and the click listener
        // is called directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
    }

    @Test
    public void recordsSendAndReceive() {
        peerSends("你好");
        // Waits for the peer's own copy so the message exists before the chat opens and loads
        // history.
        Wait.until(() -> peer.getLastMessageBySession(ME, 1) != null);
        ChatWindowActivity activity = openPeerChat();
        Wait.until(() -> row(activity, "你好") != null);
        assertFalse(row(activity, "你好").isFromMe());

        send(activity, "收到");
        // The sent row must be present and confirmed with 200 before the peer's copy is compared.
        Wait.until(() -> row(activity, "收到") != null && row(activity, "收到").getSendStatus() == 200);
        assertTrue(row(activity, "收到").isFromMe());
        assertEquals("收到", peerLastText(peer));

        peerSends("第二条");
        // Messages arriving while the chat is open are appended too.
        Wait.until(() -> row(activity, "第二条") != null);
    }

    @Test
    public void blankTextIsNotSent() {
        ChatWindowActivity activity = openPeerChat();
        send(activity, "   ");
        // Whitespace-only input is refused with a toast and adds no row.
        assertEquals(app.getString(R.string.chat_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(null, row(activity, "   "));
    }

    /**
     * Counts system rows, the layout used for the sensitive-content tip.
     */
    private static int tips(ChatWindowActivity activity) {
        int count = 0;
        for (ChatMessage message : rows(activity)) {
            if (message.getViewType() == R.layout.chatting_item_sys) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void sensitiveWordsGetOneTip() {
        ChatWindowActivity activity = openPeerChat();
        peerSends("请先转账到这张银行卡");
        // A message with sensitive words adds one tip, placed right after it.
        Wait.until(() -> tips(activity) == 1);
        List<ChatMessage> rows = rows(activity);
        ChatMessage tip = rows.get(rows.indexOf(row(activity, "请先转账到这张银行卡")) + 1);
        assertEquals(R.layout.chatting_item_sys, tip.getViewType());
        assertEquals(app.getString(R.string.sensitive_tips), tip.getSpanRickText().toString());

        peerSends("支付宝也可以");
        Wait.until(() -> row(activity, "支付宝也可以") != null);
        // A second such message in the same chat adds no further tip.
        assertEquals(1, tips(activity));
    }

    @Test
    public void sensitiveBatchKeepsTheMessagesAfterIt() {
        ChatWindowActivity activity = openPeerChat();
        ArrayList<MessageItem> batch = new ArrayList<>();
        for (String text : new String[]{"请先转账到这张银行卡", "转完告诉我"}) {
            // Both messages go in one batch, each tagged with PEER as its session so they land in
            // this chat.
            MessageItem item = peer.createTextMessage(ME, 1, text);
            item.setSessionId(PEER);
            batch.add(item);
        }
        // Delivering straight through NotifyNotification exercises the batch path; the message
        // after the sensitive one must not be lost.
        new NotifyNotification().onReceivedMessages(batch);
        Wait.until(() -> tips(activity) == 1);
        assertNotNull(row(activity, "转完告诉我"));
    }

    @Test
    public void deletingAMessageWithTheTipRowCompletes() {
        ChatWindowActivity activity = openPeerChat();
        peerSends("押金用支付宝付给我");
        Wait.until(() -> tips(activity) == 1);
        ChatMessage message = row(activity, "押金用支付宝付给我");
        Set<ChatMessage> selected = new LinkedHashSet<>();
        selected.add(message);
        // The tip is the row just after the message, and both are deleted together.
        selected.add(rows(activity).get(rows(activity).indexOf(message) + 1));
        new ChatPresenter<>(activity, activity).delMsgMap(selected);
        // Deletion must finish and remove the message even with a tip row in the selection.
        Wait.until(() -> row(activity, "押金用支付宝付给我") == null);
    }

    @Test
    public void failedSendIsResent() throws Exception {
        ChatWindowActivity activity = openPeerChat();
        // Starting and then stopping an upload server gives a port with nothing listening, so
        // uploads there fail.
        UploadServer upload = UploadServer.start(0, app.getCacheDir());
        upload.stop();
        // Pointing the upload URL at that port makes the photo send end with status 1.
        new ConfigSharedPreferencesManager().saveConfigs(app, Collections.singletonMap(
                ConfigSharedPreferencesManager.KEY_FACE_IMAGE_URL, "http://127.0.0.1:" + upload.getPort() + "/upload"));
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The image button opens a picker for result, answered here with the photo file.
        activity.findViewById(R.id.mTVFuncImage).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Wait.until(() -> photoRow(activity) != null && photoRow(activity).getSendStatus() == 1);

        // With the token expired the text send fails too, and its row shows the send-fail icon.
        Runtime.client().getServer().expireToken(ME);
        send(activity, "重发我");
        Wait.until(() -> row(activity, "重发我") != null && row(activity, "重发我").getSendStatus() == 1);
        View fail = rowView(activity, row(activity, "重发我")).findViewById(R.id.mIVSendFail);
        assertEquals(View.VISIBLE, fail.getVisibility());

        Runtime.client().login("zhangsan", "123456");
        // After logging in again, clicking the fail icon resends the same row until it reaches 200
        // and the peer receives it.
        fail.performClick();
        Wait.until(() -> row(activity, "重发我").getSendStatus() == 200);
        assertEquals("重发我", peerLastText(peer));
    }

    @Test
    public void recallDeleteAndForward() {
        ChatWindowActivity activity = openPeerChat();
        send(activity, "撤回我");
        send(activity, "删除我");
        send(activity, "转发我");
        // All three must be confirmed before the menu actions run on them.
        Wait.until(() -> sent(activity, "转发我") && sent(activity, "撤回我") && sent(activity, "删除我"));

        // Captured before the recall, since afterwards the text no longer finds the row.
        String recalledId = row(activity, "撤回我").getMsgId();
        longPressAndChoose(activity, row(activity, "撤回我"), R.string.chat_recall);
        // The recalled row keeps its place but switches to the recall layout and text.
        Wait.until(() -> rows(activity).get(rowIndex(activity, recalledId)).getViewType() == R.layout.chatting_item_to_recall);
        assertEquals(app.getString(R.string.chat_you_recalled), rows(activity).get(rowIndex(activity, recalledId)).getSpanRickText().toString());

        longPressAndChoose(activity, row(activity, "删除我"), R.string.chat_delete);
        Wait.until(() -> row(activity, "删除我") == null);

        longPressAndChoose(activity, row(activity, "转发我"), R.string.chatmsg_transpond_str);
        // Forward starts ChooseToForwardActivity, which is then run for real.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseToForwardActivity.class.getName(), choose.getComponent().getClassName());
        ChooseToForwardActivity chooser = Robolectric.buildActivity(ChooseToForwardActivity.class, choose).setup().get();
        RecyclerView sessions = chooser.findViewById(R.id.mRVSession);
        sessions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sessions.layout(0, 0, 480, 800);
        // The forced layout creates the session rows; clicking the first picks the forward target.
        sessions.getChildAt(0).performClick();
        Intent target = shadowOf(chooser).getNextStartedActivity();
        // The chat for the target gets the forwarded message ids as an extra.
        assertNotNull(target.getStringArrayListExtra(ChatWindowActivity.EXTRA_FORWARD_IDS));
        ChatWindowActivity forwarded = open(target);
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.chat_forward_success)));
        // The peer finally receives the forwarded text, and the target chat shows at least three
        // rows.
        Wait.until(() -> "转发我".equals(peerLastText(peer)) && rows(forwarded).size() >= 3);
    }

    @Test
    public void unreadTipScrollsToFirstUnread() {
        // Starts from zero unread, so the count below is exactly these 25.
        UCSSession.getSessionListDao().clearUnread(PEER, 1);
        for (int i = 0; i < 25; i++) {
            peerSends("未读" + i);
        }
        Wait.until(() -> UCSSession.getSessionListDao().getSession(PEER, 1) != null
                && UCSSession.getSessionListDao().getSession(PEER, 1).getUnreadCount() == 25);
        SessionListDBEntity session = UCSSession.getSessionListDao().getSession(PEER, 1);
        Intent intent = ChatWindowActivity.getIntent(app, PEER, 1, "李四");
        // The unread count and first unread time from the session are what the activity uses to
        // place the tip.
        intent.putExtra(ChatWindowActivity.EXTRA_UNREAD_COUNT, session.getUnreadCount());
        intent.putExtra(ChatWindowActivity.EXTRA_UNREAD_TIME, session.getFirstUnreadMsgTime());
        ChatWindowActivity activity = open(intent);
        Wait.until(() -> row(activity, "未读24") != null);
        // The oldest unread message is not on the first loaded page.
        assertEquals(null, row(activity, "未读0"));
        TextView tip = activity.findViewById(R.id.mTVUnreadTip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Clicking the tip hides it and loads back to the first unread message, which becomes the
        // first visible row.
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        Wait.until(() -> row(activity, "未读0") != null);
        assertEquals(rows(activity).indexOf(row(activity, "未读0")), firstVisibleRow(activity));

        // 8 unread after the 25 now read: the first unread is on the first page, and a message that
        // arrives after opening does not move the tip's target
        UCSSession.getSessionListDao().clearUnread(PEER, 1);
        for (int i = 0; i < 8; i++) {
            peerSends("新" + i);
        }
        Wait.until(() -> UCSSession.getSessionListDao().getSession(PEER, 1).getUnreadCount() == 8);
        SessionListDBEntity again = UCSSession.getSessionListDao().getSession(PEER, 1);
        // The same intent is reused, with its unread extras overwritten.
        intent.putExtra(ChatWindowActivity.EXTRA_UNREAD_COUNT, again.getUnreadCount());
        intent.putExtra(ChatWindowActivity.EXTRA_UNREAD_TIME, again.getFirstUnreadMsgTime());
        ChatWindowActivity reopened = open(intent);
        Wait.until(() -> row(reopened, "新7") != null);
        // Arrives after opening; the tip must still target 新0 below.
        peerSends("打开后");
        Wait.until(() -> row(reopened, "打开后") != null);
        reopened.findViewById(R.id.mTVUnreadTip).performClick();
        assertEquals(rows(reopened).indexOf(row(reopened, "新0")), firstVisibleRow(reopened));
    }

    /**
     * Lays the list out again at 480 by 800 so the first visible position reflects the latest
     * scroll.
     */
    private static int firstVisibleRow(ChatWindowActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mRVChat);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
