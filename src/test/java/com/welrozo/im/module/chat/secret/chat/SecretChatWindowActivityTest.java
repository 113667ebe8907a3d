/*
 * Robolectric tests that drive the secret chat window against a live test IM connection. Each test
 * logs the local user in, starts the secret chat service and gets a peer IMClient that sends to
 * that user. Messages are stored in the secret message DAO before or while a window is open on the
 * peer's session. Tests then poll with Wait.until for adapter rows, stored records or toasts. Row
 * views are reached by forcing the RecyclerView through a fixed-size layout. The static double-tap
 * guard is reset before each test, and the main looper is advanced between taps so later taps are
 * not dropped.
 */
package com.welrozo.im.module.chat.secret.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.utils.AudioPlayer;
import com.welrozo.im.module.chat.utils.ChatFileUtil;
import com.welrozo.im.module.chat.dailog.TalkPopWindow;
import com.welrozo.im.module.chat.secret.chat.widget.SecretChatInputView;
import com.welrozo.im.module.chat.secret.service.SecretChatService;
import com.welrozo.im.module.video.VideoPreviewActivity;
import com.welrozo.im.module.video.VideoRecordActivity;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.utils.CommonUtil;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.imsdk.server.UploadServer;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.types.BARMsgReadStatus;
import com.welrozo.imsdk.types.MessageAudioOffline;
import com.welrozo.imsdk.types.MessageVideoOffline;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The secret chat window of zhangsan (10001) with lisi (10002), the IM stand-in's other user.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretChatWindowActivityTest {

    /**
     * User id the peer addresses its messages to, and the receiver passed to the peer's read
     * query.
     */
    private static final int ME = 10001;
    /**
     * Session id of the peer. The window's ChatIntent and every DAO session query use it, so only
     * messages stored under it appear in the window.
     */
    private static final int PEER = 10002;

    /**
     * Started after login in every setUp, before any message is sent, and destroyed last in
     * tearDown.
     */
    private ServiceController<SecretChatService> mService;
    private IMClient mPeer;
    /**
     * Controller of the window opened most recently. tearDown closes only this one, so a test that
     * closes it itself sets the field to null.
     */
    private ActivityController<SecretChatWindowActivity> mWindow;

    @Before
    public void setUp() throws Exception {
        // the double-tap guard's last tap is static: one from an earlier test, at a later fake time,
        // would drop this test's taps
        Field lastClick = CommonUtil.class.getDeclaredField("sLastClickTime");
        // Half of Long.MIN_VALUE keeps the current time minus this value far above any interval
        // without overflowing. Long.MIN_VALUE itself would overflow that subtraction.
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // The connection comes before login, and Receive.await blocks until the login callback
        // fires, so the user is logged in before the service starts.
        IMTestSupport.connect();
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        // startCommand(0, 1) gives no flags and start id 1, so the service runs through create and
        // its first start as it would for a started service.
        mService = Robolectric.buildService(SecretChatService.class).create().startCommand(0, 1);
        mPeer = IMTestSupport.peer("lisi");
    }

    @After
    public void tearDown() {
        // A test may open no window, or may close it itself and null the field.
        if (mWindow != null) {
            mWindow.pause().stop().destroy();
        }
        mService.destroy();
    }

    /**
     * Puts a ChatIntent for the peer's session with session type 1 under extra_bean, then runs
     * setup (create, start, resume, visible). Each call replaces mWindow, so a second open leaves
     * the first window for the test to close.
     */
    private SecretChatWindowActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecretChatWindowActivity.class);
        intent.putExtra("extra_bean", new ChatIntent(PEER, 1));
        mWindow = Robolectric.buildActivity(SecretChatWindowActivity.class, intent).setup();
        return mWindow.get();
    }

    /**
     * Linear search of the adapter data by message id. It returns null when no row has that id,
     * which lets tests wait for rows both to appear and to disappear.
     */
    private static ChatMessage row(SecretChatWindowActivity window, String msgId) {
        for (ChatMessage message : window.mChatAdapter.getData()) {
            if (msgId.equals(message.getMsgId())) {
                return message;
            }
        }
        return null;
    }

    private static TextView rowText(SecretChatWindowActivity window, String msgId, int viewId) {
        return (TextView) rowView(window, msgId, viewId);
    }

    /**
     * The explicit measure and layout at 1080 by 1920 bind the holder, because
     * findViewHolderForAdapterPosition returns null for a position that is not laid out. For an id
     * with no row, indexOf gives -1, the lookup returns null and the call fails with a
     * NullPointerException.
     */
    private static View rowView(SecretChatWindowActivity window, String msgId, int viewId) {
        RecyclerView list = window.findViewById(R.id.mRVMsgList);
        int position = window.mChatAdapter.getData().indexOf(row(window, msgId));
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /**
     * Types into the real input field and clicks the real send button, so the text goes through
     * the same checks as typed input, including the blank check.
     */
    private void send(SecretChatWindowActivity window, String text) {
        window.mChatInputView.mChatEditText.setText(text);
        window.findViewById(R.id.mSendButton).performClick();
    }

    @Test
    public void receivedMessageIsShownAndReportedReadSentTextShowsItsReadStatusAndRecallReplacesIt() {
        // The message is awaited in the DAO before the window opens, so it is loaded with the
        // stored list rather than arriving live.
        MessageItem received = mPeer.createTextMessage(ME, 1, "看完即焚");
        mPeer.sendMessage(received, null, 32);
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(received.getMsgid()) != null);

        SecretChatWindowActivity window = open();
        Wait.until(() -> row(window, received.getMsgid()) != null);
        // Row 0 is always the tips row here, so the received message is row 1 and the message sent
        // next is row 2.
        assertEquals("tips", window.mChatAdapter.getData().get(0).getMsgId());
        assertEquals("看完即焚", rowText(window, received.getMsgid(), R.id.mRTVMsg).getText().toString());
        // shown means read: the read report reaches the server and the sender sees it read
        Wait.until(() -> peerSeesRead(received.getMsgid()));

        send(window, "在吗");
        // Three rows: the tips row, the received message and the new sent one.
        Wait.until(() -> window.mChatAdapter.getData().size() == 3);
        String sent = window.mChatAdapter.getData().get(2).getMsgId();
        assertTrue(row(window, sent).isFromMe());
        assertEquals("在吗", rowText(window, sent, R.id.mRTVMsg).getText().toString());
        // The peer has not read the new message, so its read status label shows unread.
        assertEquals("未读", rowText(window, sent, R.id.mTVReadStatus).getText().toString());

        // The recall goes through the adapter's presenter. The row switches to the recall layout
        // and shows the recall text. The stored record keeps its id with message type 201, the
        // same type the service test expects after a peer recall.
        window.mChatAdapter.getChatPresenter().recallMessage(sent);
        Wait.until(() -> row(window, sent).getViewType() == R.layout.chatting_item_to_recall);
        assertEquals("你撤回了一条消息", rowText(window, sent, R.id.mTVContent).getText().toString());
        assertEquals(201, UCSSecretChat.getSecretMessageDao().getMsgById(sent).getMessageType());
    }

    @Test
    public void blankTextIsNotSentAndAFailedRecallSaysSo() {
        SecretChatWindowActivity window = open();
        // Three spaces count as blank: a toast is shown and nothing is stored for the session.
        send(window, "   ");
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertTrue(UCSSecretChat.getSecretMessageDao().getMessageList(PEER).isEmpty());

        // No record has this id, so the recall fails; the failure toast is polled for rather than
        // asserted at once.
        window.mChatAdapter.getChatPresenter().recallMessage("no-such-message");
        Wait.until(() -> "撤回失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteOneFromItsMenuAndSeveralInMultiSelect() {
        // Each peer message is awaited in the DAO before the next is sent, so all three are stored
        // before the window opens. With the tips row the list has four rows.
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            MessageItem item = mPeer.createTextMessage(ME, 1, "第" + i + "条");
            mPeer.sendMessage(item, null, 32);
            Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(item.getMsgid()) != null);
            ids[i] = item.getMsgid();
        }
        SecretChatWindowActivity window = open();
        Wait.until(() -> window.mChatAdapter.getData().size() == 4);

        // A long click on the message text opens the row's popup menu. Choosing its delete entry
        // removes both the row and the stored record.
        rowText(window, ids[0], R.id.mRTVMsg).performLongClick();
        clickPopupItem("删除");
        Wait.until(() -> row(window, ids[0]) == null);
        assertNull(UCSSecretChat.getSecretMessageDao().getMsgById(ids[0]));

        rowText(window, ids[1], R.id.mRTVMsg).performLongClick();
        // Multi-select is started from ids[1]'s menu and ids[2] is clicked. Both end up deleted,
        // so the message whose menu started multi-select counts as selected without a click.
        clickPopupItem("多选");
        assertTrue(window.mChatAdapter.isShowMultiSelect);
        rowText(window, ids[2], R.id.mRTVMsg).performClick();
        // The delete bar opens a confirm dialog. After confirming, only the tips row is left and
        // the session has no stored messages.
        window.findViewById(R.id.mRLDel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "删除所选消息");
        Wait.until(() -> window.mChatAdapter.getData().size() == 1);
        assertTrue(UCSSecretChat.getSecretMessageDao().getMessageList(PEER).isEmpty());
    }

    @Test
    public void albumAndCameraPhotosAndARecordedVideoAreSent() throws Exception {
        // Port 0 lets the server take any free port, and it serves files from the cache's upload
        // directory. The face image URL config is set to its upload address before the window
        // opens.
        Application app = RuntimeEnvironment.getApplication();
        UploadServer upload = UploadServer.start(0, new File(app.getCacheDir(), "upload"));
        new ConfigSharedPreferencesManager().saveConfigs(app, Collections.singletonMap(
                ConfigSharedPreferencesManager.KEY_FACE_IMAGE_URL, "http://127.0.0.1:" + upload.getPort() + "/upload"));
        // All four permissions are granted up front, so picking, taking a photo and recording are
        // not held up by a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The contents are a few arbitrary bytes: only the sending is checked, not the image or
        // video.
        File photo = new File(app.getCacheDir(), "album.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        File video = new File(app.getCacheDir(), "video.mp4");
        Files.write(video.toPath(), new byte[]{4, 5, 6});
        SecretChatWindowActivity window = open();
        ShadowActivity shadow = shadowOf(window);
        try {
            // Each pick starts an activity for result. The test takes the intent just started and
            // feeds back RESULT_OK with the data a picker would return.
            window.mChatBottomView.onClickPhoto();
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            window.mChatBottomView.startCamera();
            // The camera result carries no data, so the photo is written to the path the bottom
            // view chose before the result is delivered.
            Files.write(new File(window.mChatBottomView.getCameraNewPhotoPath()).toPath(), new byte[]{7, 8, 9});
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            // The video result carries the file path, length 3 and time 2 under the extras keys
            // video_filepath, video_length and video_time.
            window.startActivityForResult(new Intent(window, VideoRecordActivity.class), 7);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                    .putExtra("video_filepath", video.getPath()).putExtra("video_length", 3L).putExtra("video_time", 2L));

            // Three stored records and four rows: the tips row plus two photos and one video.
            // Their order is not checked, so the view types are sorted before comparing.
            Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMessageList(PEER).size() == 3);
            Wait.until(() -> window.mChatAdapter.getData().size() == 4);
            List<Integer> types = new ArrayList<>();
            for (ChatMessage message : window.mChatAdapter.getData().subList(1, 4)) {
                types.add(message.getViewType());
            }
            Collections.sort(types);
            // the two photos as rich text rows, the video as a video row
            assertEquals(Arrays.asList(R.layout.chatting_item_to_text, R.layout.chatting_item_to_text, R.layout.chatting_item_to_video), types);
        } finally {
            // Stopped in finally so the port is released even when an assertion above fails.
            // Stopping it also makes the next upload fail.
            upload.stop();
        }
        // with the upload stand-in stopped, a photo picked from the album is stored as failed: its
        // row shows so, and the rows sent before still show sent when the list is redrawn
        window.mChatBottomView.onClickPhoto();
        // The pick result is delivered between pause and resume, the order in which a result
        // reaches an activity returning to the front.
        mWindow.pause();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        mWindow.resume();
        // Send code 1 marks the failed record. The service test's successful send waits for 200
        // instead.
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMessageList(PEER).size() == 4
                && UCSSecretChat.getSecretMessageDao().getMessageList(PEER).stream().anyMatch(m -> m.getSendCode() == 1));
        String failed = UCSSecretChat.getSecretMessageDao().getMessageList(PEER).stream().filter(m -> m.getSendCode() == 1).findFirst().get().getMsgId();
        Wait.until(() -> rowView(window, failed, R.id.mIVSendFail).getVisibility() == View.VISIBLE);
        // A full redraw rebinds every row. The three rows sent earlier must still hide their
        // progress bar, and the failed row must still show its failure icon.
        window.mChatAdapter.notifyDataSetChanged();
        for (ChatMessage message : window.mChatAdapter.getData().subList(1, 4)) {
            assertEquals(View.GONE, rowView(window, message.getMsgId(), R.id.mPBSendProgressBar).getVisibility());
        }
        assertEquals(View.VISIBLE, rowView(window, failed, R.id.mIVSendFail).getVisibility());
    }

    @Test
    public void receivedVoiceAndVideoAreDownloadedOnTheFirstTapAndPlayedOnTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File served = new File(app.getCacheDir(), "upload");
        served.mkdirs();
        // The server serves this directory under /files/, so the message URIs below name these
        // files.
        Files.write(new File(served, "voice.amr").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(served, "video.mp4").toPath(), new byte[]{4, 5, 6});
        UploadServer upload = UploadServer.start(0, served);
        try {
            MessageAudioOffline audio = new MessageAudioOffline();
            audio.setAudioUri("http://127.0.0.1:" + upload.getPort() + "/files/voice.amr");
            // Time 2 matches the 2000 ms duration given to the media player once the file is
            // downloaded.
            audio.setTime(2);
            audio.setAudioSize(3);
            MessageItem received = mPeer.createMessage(ME, 1, audio);
            mPeer.sendMessage(received, null, 32);
            MessageVideoOffline video = new MessageVideoOffline();
            video.setVideoUri("http://127.0.0.1:" + upload.getPort() + "/files/video.mp4");
            video.setVideoSize(3);
            MessageItem clip = mPeer.createMessage(ME, 1, video);
            mPeer.sendMessage(clip, null, 32);
            Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(clip.getMsgid()) != null);
            SecretChatWindowActivity window = open();
            Wait.until(() -> row(window, clip.getMsgid()) != null);
            // A received voice not yet played shows its unread marker.
            assertEquals(View.VISIBLE, rowView(window, received.getMsgid(), R.id.mIVUnRead).getVisibility());

            // The first tap only downloads the voice, to the path ChatFileUtil derives from that
            // row.
            rowView(window, received.getMsgid(), R.id.mLLChatBg).performClick();
            File local = ChatFileUtil.getChatFile(row(window, received.getMsgid()));
            Wait.until(local::exists);
            // ShadowMediaPlayer needs media info for a data source before it can prepare it; here
            // the duration is 2000 ms with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
            later(); // a tap within 500 ms of the last is dropped as a double tap
            rowView(window, received.getMsgid(), R.id.mLLChatBg).performClick();
            Wait.until(() -> AudioPlayer.getInstance().isPlaying(local.getPath()));
            // Playing the voice marks its stored record read.
            assertTrue(UCSSecretChat.getSecretMessageDao().getMsgById(received.getMsgid()).getIsRead());

            later();
            // The first tap on the video downloads it. The play button is awaited visible again
            // before the second tap, which then opens the preview activity.
            rowView(window, clip.getMsgid(), R.id.mIVPlay).performClick();
            File clipFile = ChatFileUtil.getChatFile(row(window, clip.getMsgid()));
            Wait.until(clipFile::exists);
            Wait.until(() -> rowView(window, clip.getMsgid(), R.id.mIVPlay).getVisibility() == View.VISIBLE);
            later();
            rowView(window, clip.getMsgid(), R.id.mIVPlay).performClick();
            Intent preview = shadowOf(window).getNextStartedActivity();
            assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        } finally {
            upload.stop();
        }
    }

    @Test
    public void failedVoiceDownloadIsTriedAgainOnTheNextTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File served = new File(app.getCacheDir(), "upload");
        // The directory is served, but later.amr is written only after the first tap, so that
        // download fails.
        UploadServer upload = UploadServer.start(0, served);
        try {
            MessageAudioOffline audio = new MessageAudioOffline();
            audio.setAudioUri("http://127.0.0.1:" + upload.getPort() + "/files/later.amr");
            MessageItem received = mPeer.createMessage(ME, 1, audio);
            mPeer.sendMessage(received, null, 32);
            Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(received.getMsgid()) != null);
            SecretChatWindowActivity window = open();
            Wait.until(() -> row(window, received.getMsgid()) != null);

            rowView(window, received.getMsgid(), R.id.mLLChatBg).performClick(); // not on the server yet
            // The row's downloadable reaches status 3 after the failed download. The same row then
            // downloads the file on the next tap.
            Wait.until(() -> row(window, received.getMsgid()).getUCSDownloadable().getStatue() == 3);
            Files.write(new File(served, "later.amr").toPath(), new byte[]{1, 2, 3});
            later();
            rowView(window, received.getMsgid(), R.id.mLLChatBg).performClick();
            Wait.until(ChatFileUtil.getChatFile(row(window, received.getMsgid()))::exists);
        } finally {
            upload.stop();
        }
    }

    @Test
    public void heldTalkButtonRecordsAndSendsVoice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Uploads are made to fail, so the recorded voice ends up stored with send code 1.
        IMTestSupport.failUploads();
        SecretChatWindowActivity window = open();
        View talk = window.findViewById(R.id.mChatTalkRadioButton);

        // The button is held for over 600 ms of wall time before ACTION_UP, well past the
        // recorder's start delay, so a voice is recorded and sent.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long start = System.currentTimeMillis();
        Wait.until(() -> System.currentTimeMillis() - start > 600); // the recorder starts 200 ms after the press
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

        // Two rows: the tips row and the new voice row.
        Wait.until(() -> window.mChatAdapter.getData().size() == 2);
        assertEquals(R.layout.chatting_item_to_audio, window.mChatAdapter.getData().get(1).getViewType());
        // the upload is refused: the voice row shows its failure after a return to the window
        mWindow.pause().resume();
        String voice = window.mChatAdapter.getData().get(1).getMsgId();
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(voice).getSendCode() == 1);
        Wait.until(() -> rowView(window, voice, R.id.mIVSendFail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void videosDownloadingTogetherFailedOrWithoutAnAddressAllGiveBackTheirPlayButton() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload");
        served.mkdirs();
        Files.write(new File(served, "one.mp4").toPath(), new byte[]{1});
        Files.write(new File(served, "two.mp4").toPath(), new byte[]{2});
        UploadServer upload = UploadServer.start(0, served);
        try {
            List<String> ids = new ArrayList<>();
            // Four videos: two files that are served, one the server does not have, and null for a
            // message with an empty URI.
            for (String name : new String[]{"one.mp4", "two.mp4", "missing.mp4", null}) {
                MessageVideoOffline video = new MessageVideoOffline();
                video.setVideoUri(name == null ? "" : "http://127.0.0.1:" + upload.getPort() + "/files/" + name);
                MessageItem clip = mPeer.createMessage(ME, 1, video);
                mPeer.sendMessage(clip, null, 32);
                Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(clip.getMsgid()) != null);
                ids.add(clip.getMsgid());
            }
            SecretChatWindowActivity window = open();
            // Five rows: the tips row and the four videos.
            Wait.until(() -> window.mChatAdapter.getData().size() == 5);
            for (String id : ids) { // taps in one turn of the looper are no double taps
                rowView(window, id, R.id.mIVPlay).performClick();
            }
            // Whether its download succeeds, fails or has no address, every video must end with
            // its play button visible again.
            Wait.until(() -> ids.stream().allMatch(id -> rowView(window, id, R.id.mIVPlay).getVisibility() == View.VISIBLE));
        } finally {
            upload.stop();
        }
    }

    @Test
    public void talkButtonLiftedBeforeTheRecorderStartsRecordsNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SecretChatWindowActivity window = open();
        View talk = window.findViewById(R.id.mChatTalkRadioButton);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle(); // the permission is granted
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        long start = System.currentTimeMillis();
        Wait.until(() -> System.currentTimeMillis() - start > 600);

        // The recorder is read by reflection from the input view's talk popup. It is still null
        // because the button was lifted before the recorder's start delay ran out.
        Field popup = SecretChatInputView.class.getDeclaredField("mTalkPopWindow");
        Field recorder = TalkPopWindow.class.getDeclaredField("mRecorder");
        popup.setAccessible(true);
        recorder.setAccessible(true);
        assertNull(recorder.get(popup.get(window.mChatInputView)));
    }

    @Test
    public void newerWindowGetsItsSessionsMessagesAfterTheOlderCloses() {
        open();
        ActivityController<SecretChatWindowActivity> older = mWindow;
        SecretChatWindowActivity window = open(); // as with clear-top, the older one closes after
        older.pause().stop().destroy();

        // The other peer's message is stored under its own session but must not appear here. The
        // message from PEER does appear, so the newer window still gets its session's messages
        // after the older one is destroyed.
        MessageItem elsewhere = IMTestSupport.peer("wangwu").createTextMessage(ME, 1, "别处");
        IMTestSupport.peer("wangwu").sendMessage(elsewhere, null, 32);
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMsgById(elsewhere.getMsgid()) != null);
        MessageItem here = mPeer.createTextMessage(ME, 1, "这里");
        mPeer.sendMessage(here, null, 32);
        Wait.until(() -> row(window, here.getMsgid()) != null);
        assertNull(row(window, elsewhere.getMsgid()));
    }

    @Test
    public void windowWithoutItsChatClosesQuietly() {
        // The intent has no extra_bean; the test passes if setup and the full close throw nothing.
        // mWindow is nulled so tearDown does not close the window a second time.
        mWindow = Robolectric.buildActivity(SecretChatWindowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecretChatWindowActivity.class)).setup();
        mWindow.pause().stop().destroy();
        mWindow = null;
    }

    @Test
    public void storedMessageOfATypeNotShownIsLeftOut() {
        // A record with message type -110 is stored straight into the DAO for PEER's session. The
        // window shows no row for that type, so only the tips row is left.
        SecretMessageEntity odd = new SecretMessageEntity();
        odd.setMsgId("odd");
        odd.setSessionId(PEER);
        odd.setSessionType(1);
        odd.setSenderId(PEER);
        odd.setMessageType(-110);
        UCSSecretChat.getSecretMessageDao().insertMsg(odd, null);

        SecretChatWindowActivity window = open();
        Wait.until(() -> window.mChatAdapter.getData().size() == 1);
        assertNull(row(window, "odd"));
    }

    @Test
    public void failedPhotoWhoseFileIsGoneKeepsItsRecordWhenResent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IMTestSupport.failUploads();
        File photo = new File(app.getCacheDir(), "gone.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        SecretChatWindowActivity window = open();
        // The presenter sends the image directly, skipping the picker; with uploads failing, the
        // record is stored with send code 1.
        window.mChatAdapter.getChatPresenter().sendImageMsg(photo.getPath(), false);
        Wait.until(() -> UCSSecretChat.getSecretMessageDao().getMessageList(PEER).size() == 1
                && UCSSecretChat.getSecretMessageDao().getMessageList(PEER).get(0).getSendCode() == 1);
        String failed = UCSSecretChat.getSecretMessageDao().getMessageList(PEER).get(0).getMsgId();
        Wait.until(() -> row(window, failed) != null);
        // The file is deleted only after the failed record and its row exist. Resending must then
        // keep both the record and the row.
        photo.delete();

        window.mChatAdapter.getChatPresenter().resendMessage(failed);
        assertNotNull(UCSSecretChat.getSecretMessageDao().getMsgById(failed));
        assertNotNull(row(window, failed));
    }

    /**
     * Advances the main looper's clock by one second, past the 500 ms double-tap window, and runs
     * the tasks that fall due in it.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Takes the popup shown most recently anywhere in the application and clicks its item with
     * exactly this text.
     */
    private static void clickPopupItem(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(popup.getContentView(), text);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text, which it then
     * clicks. It returns false when none matches, so a missing item shows up only when a later
     * wait or assertion fails.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queries the server as the peer for the read status of one message and blocks until the
     * callback sets it. It returns true only when the first status is BAR_MSG_READ. Each call from
     * Wait.until makes a fresh query.
     */
    private boolean peerSeesRead(String msgId) {
        AtomicReference<Boolean> read = new AtomicReference<>();
        mPeer.bARMsgQuery(ME, 1, new ArrayList<>(Collections.singletonList(msgId)),
                (reqId, result) -> read.set(result.getStatus().get(0) == BARMsgReadStatus.BAR_MSG_READ));
        Wait.until(() -> read.get() != null);
        return read.get();
    }
}
