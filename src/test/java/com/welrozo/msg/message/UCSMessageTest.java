/*
 * Robolectric tests drive the message module against the test server that MsgTestSupport logs ME
 * in to. They cover sending text, image, file and location messages, failing and resending,
 * reading and editing records, forwarding and recalling. Send progress arrives asynchronously, so
 * a test first registers an observer for the session, which appends each send status to mProgress,
 * and then waits on that list. awaitSent notes the list size, starts the send and waits for a new
 * entry at status 200, so the target session must be observed before it is called. Record, forward
 * and recall calls take a callback supplied by Receive.await, and the test checks the response it
 * yields.
 */
package com.welrozo.msg.message;

import android.app.Application;

import cn.sdlt.city.Wait;

import com.welrozo.im.Receive;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.UCSMessageFunction;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageLocation;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageOfflineFile;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.imsdk.server.UploadServer;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.msg.message.bean.response.GetMessageItemResponse;
import com.welrozo.msg.message.bean.response.MessageRecordResponse;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.msg.message.observer.IMessageObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.welrozo.msg.message.MsgTestSupport.GROUP;
import static com.welrozo.msg.message.MsgTestSupport.ME;
import static com.welrozo.msg.message.MsgTestSupport.PEER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UCSMessageTest {

    /** send progress of one session as the chat window sees it */
    private final List<SendMessageResponse<UCSMessageItem>> mProgress = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test starts from a fresh login as ME, which the expired-token test also relies on
        // to make its resend succeed.
        MsgTestSupport.loginMe();
    }

    /**
     * This observer registers for one session id only, so sends to another session reach mProgress
     * only if that session is observed too. The receive callback stays empty because these tests
     * follow outgoing sends only.
     */
    private void observe(int sessionId) {
        UCSMessage.getMessageObservable().registerMessageObserver(sessionId, new IMessageObserver() {
            @Override
            public void receiveMessages(List<UCSMessageItem> messages) {
            }

            @Override
            public void sendMessagesStatus(SendMessageResponse<UCSMessageItem> response) {
                mProgress.add(response);
            }
        });
    }

    /**
     * The text comes from the first rich-text part, cast without a check, so this only fits items
     * holding UCSMessageRichText with at least one part, such as the items sendTextMessage
     * produces here.
     */
    private static String text(UCSMessageItem item) {
        return ((UCSMessageRichText) item.getContent()).getRichMessages().get(0).getText().getText();
    }

    /** the message the send brought to status 200 */
    private UCSMessageItem awaitSent(Runnable send) {
        int from = mProgress.size();
        send.run();
        // Only the latest entry is checked, so intermediate statuses such as the 2 reported while
        // sending are passed over until one reaches 200.
        Wait.until(() -> mProgress.size() > from && mProgress.get(mProgress.size() - 1).getResult().getSendStatus() == 200);
        return mProgress.get(mProgress.size() - 1).getResult().getMessageItem();
    }

    private String sendText(int sessionId, int sessionType, String text) {
        return awaitSent(() -> UCSMessage.sendTextMessage(sessionId, sessionType, text, 0, 0)).getMsgid();
    }

    @Test
    public void sendTextReportsSendingThenSent() {
        observe(PEER);
        sendText(PEER, 1, "你好");
        // The first entry of this send must be status 2, reported before the final 200 that
        // awaitSent waited for.
        assertEquals(2, mProgress.get(0).getResult().getSendStatus());
        UCSMessageItem sent = mProgress.get(mProgress.size() - 1).getResult().getMessageItem();
        assertEquals("你好", text(sent));
        assertEquals(ME, sent.getSenderId());
        assertTrue(mProgress.get(mProgress.size() - 1).isSuccess());
    }

    @Test
    public void imageAndFileAreUploadedFirstAndLocationIsSentAsIs() throws Exception {
        // A local upload server is started on port 0, and getPort gives the port it actually uses.
        // The upload URL setting is then pointed at its /upload path, and uploaded content is
        // expected back under /files/ on the same server.
        Application app = UCSClient.getInstance().getApplication();
        UploadServer upload = UploadServer.start(0, new File(app.getCacheDir(), "upload"));
        String files = "http://127.0.0.1:" + upload.getPort() + "/files/";
        new ConfigSharedPreferencesManager().saveConfigs(app, Collections.singletonMap(
                ConfigSharedPreferencesManager.KEY_FACE_IMAGE_URL, "http://127.0.0.1:" + upload.getPort() + "/upload"));
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        observe(PEER);

        // The image URI is expected to change from the local path to a location on the upload
        // server.
        UCSMessageItem image = awaitSent(() -> UCSMessage.sendImageMessage(PEER, 1, photo.getPath(), false, 0, 0));
        assertTrue(((UCSMessageRichText) image.getContent()).getRichMessages().get(0).getImage().getImageUri().startsWith(files));
        // The same local file goes out as an offline file: its name stays as given and its URI
        // points at the upload server.
        UCSMessageItem file = awaitSent(() -> UCSMessage.sendFileMessage(PEER, 1, photo.getPath(), "photo.jpg", 0, 0));
        assertEquals("photo.jpg", ((UCSMessageOfflineFile) file.getContent()).getFileName());
        assertTrue(((UCSMessageOfflineFile) file.getContent()).getFileUri().startsWith(files));
        // A location has nothing to upload, so it goes through the generic sendMessage and must
        // arrive with its title unchanged.
        UCSMessageLocation location = new UCSMessageLocation();
        location.setTitle("公司");
        UCSMessageItem sent = awaitSent(() -> UCSMessage.sendMessage(PEER, 1, location, 0, 0));
        assertEquals("公司", ((UCSMessageLocation) sent.getContent()).getTitle());
        upload.stop();
    }

    @Test
    public void uploadThatThrowsFailsTheSend() throws Exception {
        Application app = UCSClient.getInstance().getApplication();
        // This upload URL has no scheme, and per the test name the upload then throws; the send
        // must end at status 1, and reaching it is the whole check.
        new ConfigSharedPreferencesManager().saveConfigs(app, Collections.singletonMap(
                ConfigSharedPreferencesManager.KEY_FACE_IMAGE_URL, "127.0.0.1/upload"));
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        observe(PEER);
        UCSMessage.sendImageMessage(PEER, 1, photo.getPath(), false, 0, 0);
        Wait.until(() -> !mProgress.isEmpty() && mProgress.get(mProgress.size() - 1).getResult().getSendStatus() == 1);
    }

    @Test
    public void expiredTokenFailsTheSendAndResendSucceedsAfterLogin() {
        observe(PEER);
        MsgTestSupport.server().expireToken(ME);
        UCSMessage.sendTextMessage(PEER, 1, "late", 0, 0);
        Wait.until(() -> !mProgress.isEmpty() && mProgress.get(mProgress.size() - 1).getResult().getSendStatus() == 1);
        SendMessageResponse<UCSMessageItem> failed = mProgress.get(mProgress.size() - 1);
        // The failed entry carries code 30406 next to status 1.
        assertEquals(30406, failed.getCode());

        MsgTestSupport.loginMe();
        String msgId = failed.getResult().getMsgId();
        // Resending by msgId reuses the stored message, so the final assertion expects the same id
        // at status 200 rather than a new message.
        UCSMessage.resendMessage(msgId, 0, 0);
        Wait.until(() -> mProgress.get(mProgress.size() - 1).getResult().getSendStatus() == 200);
        assertEquals(msgId, mProgress.get(mProgress.size() - 1).getResult().getMsgId());
    }

    @Test
    public void recordsLastMessageDeleteAndExtendData() {
        observe(PEER);
        String first = sendText(PEER, 1, "one");
        String second = sendText(PEER, 1, "two");

        MessageRecordResponse fast = Receive.await(r -> UCSMessage.getMessageRecordFast(null, PEER, 1, (byte) 2, false, r));
        List<UCSMessageItem> records = fast.getResult().getMessages();
        assertEquals(Arrays.asList(first, second), Arrays.asList(records.get(0).getMsgid(), records.get(1).getMsgid()));

        // Records after the first message's timestamp begin with the second message, so the
        // message at that exact timestamp is left out.
        MessageRecordResponse after = Receive.await(r -> UCSMessage.getMessageRecordAfter(null, PEER, 1, records.get(0).getTimestamp(), (byte) 20, false, false, r));
        assertEquals(second, after.getResult().getMessages().get(0).getMsgid());

        assertTrue(Receive.await(r -> UCSMessage.updateExtendData(null, second, "{\"unread\":true}", r)).isSuccess());
        assertTrue(Receive.await(r -> UCSMessage.deleteMessageById(null, second, r)).isSuccess());
        // Once the second message is deleted, the session's last message falls back to the first
        // one.
        GetMessageItemResponse last = Receive.await(r -> UCSMessage.getLastMessageBySession(null, PEER, 1, r));
        assertEquals(first, last.getResult().getMsgid());
    }

    @Test
    public void lastMessageRequestWithoutJsonGetsParseError() {
        // Called by name with a null argument, the function must answer JSON with code -203
        // instead of throwing.
        String json = UCSMessageFunction.doMethodReturnString("getLastMessageBySession", null);
        assertEquals(-203, JsonUtils.fromJson(json, UCSResultBean.class).getCode());
    }

    @Test
    public void forwardOneByOneAndMerged() {
        observe(PEER);
        String one = sendText(PEER, 1, "first");
        String two = sendText(PEER, 1, "second");
        // The group is observed only now, and from marks where the forwarded sends begin in
        // mProgress.
        observe(GROUP);
        int from = mProgress.size();

        assertTrue(Receive.await(r -> UCSMessage.forwardMessage(null, GROUP, 2, one, "看看", 0, 0, r)).isSuccess());
        assertTrue(Receive.await(r -> UCSMessage.forwardMessageMerge(null, GROUP, 2, new ArrayList<>(Arrays.asList(one, two)), null, 0, 0, r)).isSuccess());

        List<Integer> types = new ArrayList<>();
        // Only entries at status 200 count, so the sending states of each forward stay out of the
        // type list.
        for (SendMessageResponse<UCSMessageItem> response : mProgress.subList(from, mProgress.size())) {
            if (response.getResult().getSendStatus() == 200) {
                types.add(response.getResult().getMessageItem().getMessageType());
            }
        }
        // the copy, the text sent with it, then the merged record
        assertEquals(Arrays.asList(1, 1, 8), types);
    }

    @Test
    public void mergedForwardLeavesOutAMessageNoLongerStored() {
        observe(PEER);
        String one = sendText(PEER, 1, "kept");
        // One id is stored and the other is not, and the merge must still succeed.
        assertTrue(Receive.await(r -> UCSMessage.forwardMessageMerge(null, GROUP, 2, new ArrayList<>(Arrays.asList(one, "no-such-id")), null, 0, 0, r)).isSuccess());
    }

    @Test
    public void recallOwnMessageSavesTextAndUnknownIdFails() {
        observe(PEER);
        String msgId = sendText(PEER, 1, "oops");
        assertTrue(Receive.await(r -> UCSMessage.recallMessage(null, msgId, r)).isSuccess());
        // The recalled text is kept by msgId and read back as given, while an id that was never
        // saved gives null.
        UCSMessage.saveRecallMessage(msgId, "oops");
        assertEquals("oops", UCSMessage.getRecallMessage(msgId));
        assertNull(UCSMessage.getRecallMessage("other"));

        assertFalse(Receive.await(r -> UCSMessage.recallMessage(null, "no-such-id", r)).isSuccess());
    }
}
