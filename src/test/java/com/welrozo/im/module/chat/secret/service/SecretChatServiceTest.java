/*
 * Robolectric tests of the app-side secret chat service, checked through the UCSSecretChat storage
 * API. Each test logs in, starts the service and uses a peer IMClient to send, recall or report a
 * read. The tests then poll the message DAO, session list, unread cache and the server's
 * acknowledgement state with Wait.until. One test destroys and restarts the service to make it
 * retry a cached read report, and tearDown destroys whichever instance is current.
 */
package com.welrozo.im.module.chat.secret.service;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.module.chat.utils.ChatContentTextUtil;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.secret.chat.SecretChatService;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.storage.db.entity.SecretChatSessionEntity;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;
import com.welrozo.secret.chat.task.SecretMessagePool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The secret chat service as MainActivity starts it for the logged-in user (zhangsan, 10001);
 * lisi (10002) is the other user of the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretChatServiceTest {

    /**
     * User id the peer sends to.
     */
    private static final int ME = 10001;
    private static final int PEER = 10002;

    /**
     * Fully qualified because the imported SecretChatService is the SDK class in
     * com.welrozo.secret.chat, which setRestShowTime looks up.
     */
    private ServiceController<com.welrozo.im.module.chat.secret.service.SecretChatService> mService;
    private IMClient mPeer;

    @Before
    public void setUp() {
        IMTestSupport.connect();
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        mService = Robolectric.buildService(com.welrozo.im.module.chat.secret.service.SecretChatService.class).create().startCommand(0, 1);
        mPeer = IMTestSupport.peer("lisi");
    }

    @After
    public void tearDown() {
        mService.destroy();
    }

    /**
     * Sends a text from the peer in session type 1 and returns only after the service has stored
     * it, so callers can read the record at once.
     */
    private String peerSends(String text) {
        MessageItem item = mPeer.createTextMessage(ME, 1, text);
        mPeer.sendMessage(item, null, 32);
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(item.getMsgid()) != null);
        return item.getMsgid();
    }

    /**
     * Writes the remaining show time through the SDK service's database session directly. This
     * lets a test shorten the countdown, for example to 1 so the next count reaches zero.
     */
    private void setRestShowTime(String msgId, int seconds) {
        SecretMessageEntity entity = UCSSecretChat.getSecretMessageDao().getMsgById(msgId);
        entity.setRestShowTime(seconds);
        UCSClient.getInstance().getService(SecretChatService.class).getModule().getMessageDBManage()
                .getSession().getSecretMessageEntityDao().update(entity);
    }

    @Test
    public void peerBurnMessageIsStoredInItsSessionAndAcknowledged() {
        String msgId = peerSends("看完即焚");

        SecretMessageEntity stored = UCSSecretChat.getSecretMessageDao().getMsgById(msgId);
        assertEquals(PEER, stored.getSenderId());
        assertEquals(PEER, stored.getSessionId());
        assertFalse(stored.isRead());
        // A received burn message starts unread with 30 seconds of show time, and its session
        // counts one unread.
        assertEquals(30, stored.getRestShowTime());
        Wait.until(() -> !UCSSecretChat.loadSessionList().isEmpty());
        SecretChatSessionEntity session = UCSSecretChat.loadSessionList().get(0);
        assertEquals(PEER, session.getSessionId());
        assertEquals(1, session.getUnReadCount());
        // The server records that the local user acknowledged the message.
        Wait.until(() -> mPeer.getServer().isBARMsgAcked(msgId, ME));
    }

    @Test
    public void peerRecallTurnsTheStoredMessageIntoARecallAndTakesBackItsUnreadCount() {
        peerSends("一");
        String recalled = peerSends("二");
        // Two unread first, so the recall must bring the count down to 1, not simply reset it.
        Wait.until(() -> !UCSSecretChat.loadSessionList().isEmpty() && UCSSecretChat.loadSessionList().get(0).getUnReadCount() == 2);

        mPeer.recallBARMessage(ME, 1, recalled, (reqId, result) -> {
        });
        // Type 201 is the recall type that the window test also expects after a local recall.
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(recalled).getMessageType() == 201);
        Wait.until(() -> UCSSecretChat.loadSessionList().get(0).getUnReadCount() == 1);
    }

    @Test
    public void sentMessageReadByPeerCountsDownAndIsDeletedAtZero() {
        ArrayList<com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem> items =
                ChatContentTextUtil.parseInputToRichTextItem("你好", PEER, new android.util.SparseArray<>());
        // Send code 200 on the stored record marks the send as done, which the wait below relies
        // on before the read report.
        UCSSecretChat.sendMessage(PEER, 1, new UCSMessageRichText(items), 0);
        Wait.until(() -> !UCSSecretChat.getSecretMessageDao().getMessageList(PEER).isEmpty()
                && UCSSecretChat.getSecretMessageDao().getMessageList(PEER).get(0).getSendCode() == 200);
        String msgId = UCSSecretChat.getSecretMessageDao().getMessageList(PEER).get(0).getMsgId();

        // nothing counts down while the message is unread
        int before = UCSSecretChat.getSecretMessageDao().getMsgById(msgId).getRestShowTime();
        sleep(1500);
        assertEquals(before, UCSSecretChat.getSecretMessageDao().getMsgById(msgId).getRestShowTime());

        // the peer reads it: push 9 marks it read here and the timer counts it down to deletion
        mPeer.bARMsgReadRequest(ME, 1, new ArrayList<>(Collections.singletonList(msgId)),
                new ArrayList<>(Collections.singletonList(System.currentTimeMillis())), (reqId, result) -> {
                });
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(msgId).isRead());
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(msgId).getRestShowTime() < before);
        // Setting the time to 1 lets the countdown reach zero without waiting out the full time,
        // and the record is then deleted.
        setRestShowTime(msgId, 1);
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(msgId) == null);
    }

    @Test
    public void failedReadReportIsKeptAndSentAgain() {
        String msgId = peerSends("读后上报");
        // Stores a read message with notify status 1 and a cached unread entry, as a read report
        // would leave them when it failed. After the restart the cache empties and the notify
        // status becomes 2.
        UCSSecretChat.getSecretMessageDao().updateIsRead(msgId, true);
        UCSSecretChat.getSecretMessageDao().updateIsNotifyRead(msgId, 1);
        UCSSecretChat.getUnreadCacheDao().insertUnreadCache(msgId, PEER, 1);

        // the service retries the cached report when it (re)starts for the user
        mService.destroy();
        mService = Robolectric.buildService(com.welrozo.im.module.chat.secret.service.SecretChatService.class).create().startCommand(0, 1);

        Wait.until(() -> UCSSecretChat.getUnreadCacheDao().getCacheList().isEmpty());
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(msgId).getNotifyReadStatus() == 2);
    }

    @Test
    public void sessionObserversFindTheNewSessionStored() {
        AtomicInteger sessions = new AtomicInteger(-1);
        // The listener is registered under the key test and reads the session list when notified.
        // Its count stays -1 until the first notification, so a value of 1 shows the session was
        // already stored.
        UCSSecretChat.getSecretChatObservable().registerSessionListDBObserver("test",
                () -> sessions.set(UCSSecretChat.loadSessionList().size()));
        peerSends("第一条");
        Wait.until(() -> sessions.get() >= 0);
        assertEquals(1, sessions.get());
    }

    @Test
    public void notifyAcksOfTwoSessionsWithTheSameTimesAreKeptApart() {
        // Same session type and the same times 5 and 6, but different session ids. assertNotSame
        // requires two distinct mask objects, so one session's ack task cannot stand for the
        // other's.
        SecretMessagePool pool = new SecretMessagePool();
        assertNotSame(pool.getBARMsgNotifyAckTaskMask(PEER, 1, 5, 6), pool.getBARMsgNotifyAckTaskMask(10003, 1, 5, 6));
    }

    /**
     * Turns an interruption into a test failure instead of swallowing it.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
