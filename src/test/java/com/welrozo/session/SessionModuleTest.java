/*
 * Robolectric tests follow how messages and server-side changes reach the local session list. ME
 * logs in through MsgTestSupport, other users send through IMTestSupport peer clients, and each
 * test waits until the matching SessionListDao row shows the change. Rows are looked up by session
 * id and type: 1 with PEER for a one-to-one session, 2 for a group. A missing row reads as null.
 * Delivery is asynchronous, so every check follows a Wait.until on the same condition.
 */
package com.welrozo.session;

import cn.sdlt.city.Wait;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.server.IMServer;
import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.Reminder;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.msg.message.MsgTestSupport;
import com.welrozo.msg.message.UCSMessage;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.msg.message.observer.IMessageObserver;
import com.welrozo.session.observer.ISessionObserver;
import com.welrozo.session.storage.db.dao.SessionListDao;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.welrozo.msg.message.MsgTestSupport.GROUP;
import static com.welrozo.msg.message.MsgTestSupport.ME;
import static com.welrozo.msg.message.MsgTestSupport.PEER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionModuleTest {

    private SessionListDao mDao;

    @Before
    public void setUp() {
        MsgTestSupport.loginMe();
        mDao = UCSSession.getSessionListDao();
    }

    /**
     * This gives null when the session has no row, which the waits test before reading any field.
     */
    private SessionListDBEntity session(int sessionId, int sessionType) {
        return mDao.getSession(sessionId, sessionType);
    }

    @Test
    public void messageFromAnotherUserReachesObserverAndSessionList() {
        List<UCSMessageItem> received = new ArrayList<>();
        UCSMessage.getMessageObservable().registerMessageObserver(PEER, new IMessageObserver() {
            @Override
            public void receiveMessages(List<UCSMessageItem> messages) {
                received.addAll(messages);
            }

            @Override
            public void sendMessagesStatus(SendMessageResponse<UCSMessageItem> response) {
            }
        });
        // A row may already exist from earlier messages, so the test compares against the unread
        // count it started with, which is 0 when there was no row.
        SessionListDBEntity before = session(PEER, 1);
        int unread = before == null ? 0 : before.getUnreadCount();

        IMClient peer = IMTestSupport.peer("lisi");
        // The peer client logged in as lisi sends text to ME, and the sender id is asserted to be
        // PEER.
        peer.sendMessage(peer.createTextMessage(ME, 1, "晚上开会"), null, 0);

        // One wait covers the observer call, the new row and the higher unread count, since each
        // may land at a different moment.
        Wait.until(() -> !received.isEmpty() && session(PEER, 1) != null && session(PEER, 1).getUnreadCount() > unread);
        assertEquals(PEER, received.get(0).getSenderId());
        SessionListDBEntity row = session(PEER, 1);
        assertTrue(row.getUnreadCount() > unread);
        assertEquals("晚上开会", row.getLastMsg().getContent());
        assertEquals(1, row.getSessionItemType());
    }

    @Test
    public void customType6RaisesNoNotification() {
        List<UCSMessageItem> notified = new ArrayList<>();
        UCSSession.getSessionObservable().registerObserver("test", new ISessionObserver() {
            @Override
            public void sessionListChanged() {
            }

            @Override
            public void showNotificationMsg(String type, UCSMessageItem item) {
                notified.add(item);
            }
        });
        IMClient peer = IMTestSupport.peer("lisi");
        // A custom message of type 6 goes first and a text follows. Exactly one notification, of
        // type 1, shows that type 6 raises none while the later text still does.
        peer.sendMessage(peer.createCustomMessage(GROUP, 2, 6, "{}"), null, 0);
        peer.sendMessage(peer.createTextMessage(GROUP, 2, "after"), null, 0);
        Wait.until(() -> !notified.isEmpty());
        assertEquals(1, notified.size());
        assertEquals(1, notified.get(0).getMessageType());
        // The group row must also end with the text as its last message and item type 2.
        Wait.until(() -> session(GROUP, 2) != null && session(GROUP, 2).getLastMsg() != null
                && "after".equals(session(GROUP, 2).getLastMsg().getContent()));
        assertEquals(2, session(GROUP, 2).getSessionItemType());
    }

    @Test
    public void optionTopClearBadgeGroupRemindAndQuit() {
        IMServer server = Runtime.client().getServer();
        // Group 30001 is created on the server with ME and PEER as members. Three messages from
        // lisi then give an unread count of exactly 3 to start from.
        server.addGroup(30001, "置顶群", GroupType.GROUP_TYPE_NORMAL, ME, PEER);
        IMClient peer = IMTestSupport.peer("lisi");
        for (int i = 0; i < 3; i++) {
            peer.sendMessage(peer.createTextMessage(30001, 2, "第" + i + "条"), null, 0);
        }
        Wait.until(() -> session(30001, 2) != null && session(30001, 2).getUnreadCount() == 3);

        // Each server change is followed by a wait for its effect before the next one: top, then
        // reminder, then badge, then quit.
        server.setSessionTop(ME, 30001, 2, true);
        Wait.until(() -> session(30001, 2).isTop());
        assertEquals(30001, mDao.getSessionList().get(0).getSessionId());

        // Setting REMINDER_YES on the group is expected to turn isRemind off on the row.
        server.setGroupReminder(30001, Reminder.REMINDER_YES);
        Wait.until(() -> !session(30001, 2).isRemind());

        server.clearAllBadge(ME);
        Wait.until(() -> session(30001, 2).getUnreadCount() == 0);

        server.quitGroup(ME, 30001);
        // Quitting the group removes its row entirely.
        Wait.until(() -> session(30001, 2) == null);
        assertNull(session(30001, 2));
    }

    @Test
    public void sentMessageMarksOwnSessionSent() {
        UCSMessage.sendTextMessage(PEER, 1, "我先到", 0, 0);
        // A message ME sends becomes the row's last message with state 0, which the test name
        // treats as sent.
        Wait.until(() -> session(PEER, 1) != null && session(PEER, 1).getLastMsg() != null
                && "我先到".equals(session(PEER, 1).getLastMsg().getContent()) && session(PEER, 1).getLastMsg().getMsgState() == 0);
        // A plain send leaves no special message and sets a positive refresh time.
        assertNull(session(PEER, 1).getSpecialMsg());
        assertTrue(session(PEER, 1).getRefreshTime() > 0);
    }
}
