/*
 * Everything the window shows lives in ChatAdapter's data list. ChatPresenter loads history into
 * it through refreshAdapter, and the IChatView callbacks add sent and received messages, replace
 * rows, remove deleted ones and rewrite recalled ones in place. User actions flow the other way:
 * the input box, function panel, voice button and row menus turn into presenter calls keyed by
 * message id. Multi-select mode shares mMultiSelect and mSelected between the row menu, the
 * adapter's checkboxes, the bottom bar and the back key. Picked files are copied into the cache
 * directory first, because the presenter sends by path.
 */
package com.welrozo.im.module.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.BaseActivity;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.dailog.TalkPopWindow;
import com.welrozo.im.module.chat.dao.IChatView;
import com.welrozo.im.module.chat.helper.AtSelectMemberHelper;
import com.welrozo.im.module.chat.presenter.ChatPresenter;
import com.welrozo.im.module.chat.utils.ChatContentTextUtil;
import com.welrozo.im.module.chat.utils.ChatMessageUtils;
import com.welrozo.im.module.chat.widget.MentionEditText;
import com.welrozo.im.module.chat.widget.RichMessageTextview;
import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;
import com.welrozo.im.module.contacts.choose.ChooseContactsActivity;
import com.welrozo.im.module.contacts.choose.ChooseToForwardActivity;
import com.welrozo.im.module.location.LocationSearchActivity;
import com.welrozo.im.sdk.communication.course.bean.collect.BaseCollectContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectImageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSImageMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecall;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.utils.ActivityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The chat window of one session over ChatPresenter: the records, a text box with send ("@" in a
 * group mentions members chosen from the group), the function panel (image, file, location,
 * video; hold "voice" to record), long-press actions (forward, delete, recall, multi-select) and
 * resend of a failed message. Opened with things to forward, it sends them to this session first.
 */
public class ChatWindowActivity extends BaseActivity<ChatPresenter<ChatWindowActivity>> implements IChatView {

    /**
     * Intent extra keys. The forward extras are read once, by sendForwarded, when the window
     * opens.
     */
    public static final String EXTRA_BEAN = "extra_bean";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_UNREAD_COUNT = "unread_count";
    public static final String EXTRA_UNREAD_TIME = "unread_time";
    public static final String EXTRA_FORWARD_IDS = "forward_msg_ids";
    public static final String EXTRA_FORWARD_MERGE = "forward_merge";
    public static final String EXTRA_FORWARD_COLLECT = "forward_collect";
    public static final String EXTRA_FORWARD_TEXT = "forward_text";

    /**
     * Request codes for the pickers and the location screen; onActivityResult tells the results
     * apart by them.
     */
    static final int REQUEST_IMAGE = 1;
    static final int REQUEST_FILE = 2;
    static final int REQUEST_LOCATION = 3;
    static final int REQUEST_VIDEO = 4;

    private HeaderView mHeaderView;
    private RecyclerView mRVChat;
    private TextView mTVUnreadTip;
    /** Rows added at the bottom since the window opened: the unread tip's count does not hold them. */
    private int mArrivedCount;
    private MentionEditText mETInput;
    private View mLLFunctions;
    private View mLLMultiBar;
    private TextView mTVVoice;

    private ChatAdapter mAdapter;
    private ChatIntent mChatIntent;
    private boolean mMultiSelect;
    /**
     * Selected rows in the order they were tapped. The set is cleared whenever multi-select is
     * entered or left.
     */
    private final Set<ChatMessage> mSelected = new LinkedHashSet<>();
    private TalkPopWindow mTalkPopWindow;
    private final AtSelectMemberHelper mAtSelectMemberHelper = new AtSelectMemberHelper();
    /** The members mentioned in the input, by user number. */
    private final SparseArray<String> mAtUsers = new SparseArray<>();

    public static void startThisActivity(Context context, int sessionId, int sessionType, String title) {
        context.startActivity(getIntent(context, sessionId, sessionType, title));
    }

    public static Intent getIntent(Context context, int sessionId, int sessionType, String title) {
        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra(EXTRA_BEAN, new ChatIntent(sessionId, sessionType));
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_window;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ChatPresenter<>(this, this);
    }

    @Override
    protected void initView() {
        mHeaderView = findViewById(R.id.mHeaderView);
        mRVChat = findViewById(R.id.mRVChat);
        mTVUnreadTip = findViewById(R.id.mTVUnreadTip);
        mETInput = findViewById(R.id.mETInput);
        mLLFunctions = findViewById(R.id.mLLFunctions);
        mLLMultiBar = findViewById(R.id.mLLMultiBar);
        mTVVoice = findViewById(R.id.mTVVoice);
        mRVChat.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatAdapter();
        mRVChat.setAdapter(mAdapter);
        mHeaderView.initShowView(true, false, false, false).setHeaderLeftText(R.string.chat_back)
                .setHeaderRightText(R.string.location_cancel);
    }

    @Override
    protected void initData() {
        // Without a session bean there is nothing to show, so the window closes at once.
        mChatIntent = getIntent().getParcelableExtra(EXTRA_BEAN);
        if (mChatIntent == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // An empty title falls back to the session id as text.
        mHeaderView.setHeaderTitleText(TextUtils.isEmpty(title) ? String.valueOf(mChatIntent.getSessionId()) : title);
        int unreadCount = getIntent().getIntExtra(EXTRA_UNREAD_COUNT, 0);
        // The tip is shown only for a positive count, and tapping it jumps to the first unread
        // row.
        if (unreadCount > 0) {
            mTVUnreadTip.setText(getString(R.string.chat_unread_tip, unreadCount));
            mTVUnreadTip.setVisibility(View.VISIBLE);
        }
        // The presenter is given the session before records load. Forwarded content is sent after
        // that, so it goes to this session.
        mPresenter.initData(mChatIntent.getSessionId(), mChatIntent.getSessionType());
        mPresenter.getMessageRecordFast();
        sendForwarded();
    }

    /** What ChooseToForwardActivity handed over goes to this session. */
    private void sendForwarded() {
        Intent intent = getIntent();
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_FORWARD_IDS);
        if (ids != null && !ids.isEmpty()) {
            // The merge flag picks one combined message over one message per id.
            if (intent.getBooleanExtra(EXTRA_FORWARD_MERGE, false)) {
                mPresenter.forwardMessageCombine(ids, null);
            } else {
                mPresenter.forwardMessageOneByOne(ids, null);
            }
        }
        @SuppressWarnings("unchecked")
        ArrayList<BaseCollectContent> collects = (ArrayList<BaseCollectContent>) intent.getSerializableExtra(EXTRA_FORWARD_COLLECT);
        if (collects != null) {
            // Only collected images are sent; other collected content is skipped.
            for (BaseCollectContent content : collects) {
                if (content instanceof CollectImageContent && ((CollectImageContent) content).getImage() != null) {
                    sendImage(((CollectImageContent) content).getImage().getImageUri());
                }
            }
        }
        String text = intent.getStringExtra(EXTRA_FORWARD_TEXT);
        // Text goes last, after any forwarded messages and images.
        if (!TextUtils.isEmpty(text)) {
            mPresenter.sendTextMsg(text);
        }
    }

    /** A local picture is uploaded; a picture already on a server is sent by its address. */
    private void sendImage(String uri) {
        // Matches both http and https. Such a picture is wrapped as one rich-text item instead of
        // being uploaded again.
        if (uri.startsWith("http")) {
            UCSImageMessage image = new UCSImageMessage();
            image.setImageUri(uri);
            UCSRichTextItem item = new UCSRichTextItem();
            item.setValueType(1);
            item.setImage(image);
            ArrayList<UCSRichTextItem> items = new ArrayList<>();
            items.add(item);
            mPresenter.sendRichTextMsg(new UCSMessageRichText(items));
        } else {
            mPresenter.sendImageMsg(uri, false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Skipped when mChatIntent is null, the case in which initData finishes the activity.
        if (mChatIntent == null) {
            return;
        }
        mHeaderView.setChildClickListener(new HeaderView.OnChildClickListener() {
            @Override
            public void onLeft() {
                onBackPressed();
            }

            @Override
            public void onRight1() {
                // The right header button follows multi-select mode (see setMultiSelect), and
                // pressing it leaves that mode.
                setMultiSelect(false);
            }

            @Override
            public void onRight2() {
            }
        });
        findViewById(R.id.mTVSend).setOnClickListener(v -> sendText());
        mETInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The helper sees each edit together with the session. Members chosen through it
                // come back in onActivityResult under AtSelectMemberHelper.REQUEST_AT_MEMBER.
                mAtSelectMemberHelper.afterTextChanged(mETInput, editable, mChatIntent);
            }
        });
        findViewById(R.id.mTVMore).setOnClickListener(v ->
                mLLFunctions.setVisibility(mLLFunctions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.mTVFuncImage).setOnClickListener(v -> pick("image/*", REQUEST_IMAGE));
        findViewById(R.id.mTVFuncFile).setOnClickListener(v -> pick("*/*", REQUEST_FILE));
        findViewById(R.id.mTVFuncVideo).setOnClickListener(v -> pick("video/*", REQUEST_VIDEO));
        findViewById(R.id.mTVFuncLocation).setOnClickListener(v ->
                LocationSearchActivity.startThisActivityForResult(this, REQUEST_LOCATION));
        findViewById(R.id.mTVForwardOne).setOnClickListener(v -> forwardSelected(false));
        findViewById(R.id.mTVForwardMerge).setOnClickListener(v -> forwardSelected(true));
        findViewById(R.id.mTVDeleteSelected).setOnClickListener(v -> {
            // A copy of the selection is passed, so clearing mSelected later does not change the
            // set the presenter works on.
            if (!mSelected.isEmpty()) {
                mPresenter.delMsgMap(new LinkedHashSet<>(mSelected));
            }
        });
        mTVUnreadTip.setOnClickListener(v -> {
            mTVUnreadTip.setVisibility(View.GONE);
            int unreadCount = getIntent().getIntExtra(EXTRA_UNREAD_COUNT, 0);
            mPresenter.scrollToFirstUnRead(mAdapter.getData(), getIntent().getLongExtra(EXTRA_UNREAD_TIME, 0),
                    Math.max(0, mAdapter.getData().size() - unreadCount - mArrivedCount));
        });
        mTalkPopWindow = new TalkPopWindow(this);
        mTalkPopWindow.setRecorderFinishListener(new TalkPopWindow.RecorderFinishListener() {
            @Override
            public void recorderFinish(String path, long ms, long size) {
                // Milliseconds become whole seconds, rounded half up: 1499 ms gives 1, and 1500 ms
                // gives 2.
                mPresenter.sendAudioMsg(path, Math.round(ms / 1000f), size);
            }

            @Override
            public void recorderFinishError() {
                SDToastUtils.showShortToast(R.string.chat_record_fail);
            }

            @Override
            public void noAllowPermission() {
                SDToastUtils.showShortToast(R.string.chat_record_fail);
            }

            @Override
            public void timeout() {
                // At the recording limit the clip is marked for sending and finished, just as a
                // normal release does.
                mTalkPopWindow.setSendStatus(true);
                mTalkPopWindow.audioFinish();
            }
        });
        // Returning true consumes ACTION_DOWN, which is needed to receive the later UP or CANCEL.
        // Only a release calls setSendStatus(true); a cancel passes false.
        mTVVoice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTalkPopWindow.showMenuWindow(v);
                mTalkPopWindow.audioStart();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mTalkPopWindow.setSendStatus(event.getAction() == MotionEvent.ACTION_UP);
                mTalkPopWindow.audioFinish();
                mTalkPopWindow.hideWindow();
            }
            return true;
        });
    }

    void sendText() {
        String text = mETInput.getText().toString();
        // Whitespace-only input is refused. Text that is sent keeps its spaces.
        if (text.trim().isEmpty()) {
            SDToastUtils.showShortToast(R.string.chat_empty_text);
            return;
        }
        // With mentions recorded, the text is parsed into rich-text items using mAtUsers, and the
        // map is emptied once used.
        if (mAtUsers.size() > 0) {
            mPresenter.sendRichTextMsg(new UCSMessageRichText(ChatContentTextUtil.parseInputToRichTextItem(text, mChatIntent.getSessionId(), mAtUsers)));
            mAtUsers.clear();
        } else {
            mPresenter.sendTextMsg(text);
        }
        mETInput.setText("");
    }

    /** The chosen members follow the typed "@", each as "@name ". */
    private void insertAtUsers(List<PhoneCallUserBean> users) {
        StringBuilder text = new StringBuilder();
        for (PhoneCallUserBean user : users) {
            mAtUsers.put((int) user.getUserId(), user.getUserName());
            // The typed "@" is already before the cursor, so the first name gets none: users A and
            // B insert "A @B ". The map is keyed by the user id as an int.
            text.append(text.length() == 0 ? "" : "@").append(user.getUserName()).append(' ');
        }
        mETInput.getText().insert(mETInput.getSelectionStart(), text);
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // CATEGORY_OPENABLE limits the picker to content that openInputStream can read, which
        // toLocalFile relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and empty results change nothing, and the panel stays open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Member choice is handled before the panel is hidden, since it started from typing and
        // not from the panel.
        if (requestCode == AtSelectMemberHelper.REQUEST_AT_MEMBER) {
            insertAtUsers(data.<PhoneCallUserBean>getParcelableArrayListExtra(ChooseContactsActivity.CALLBACK_PARAMETER_RESULT_DATA));
            return;
        }
        mLLFunctions.setVisibility(View.GONE);
        if (requestCode == REQUEST_LOCATION) {
            // The location screen's whole result intent goes to the presenter.
            mPresenter.sendLocationMsg(data);
            return;
        }
        String path = toLocalFile(data.getData());
        if (path == null) {
            SDToastUtils.showShortToast(R.string.chat_file_unreadable);
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            mPresenter.sendImageMsg(path, false);
        } else if (requestCode == REQUEST_FILE) {
            mPresenter.sendFileMsg(new String[]{path});
        } else if (requestCode == REQUEST_VIDEO) {
            long duration = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Duration metadata is in milliseconds and is cut to whole seconds, so "61900"
                // gives 61. Missing or unreadable metadata leaves 0, and the video is still sent.
                duration = ms == null ? 0 : Long.parseLong(ms) / 1000;
            } catch (RuntimeException e) {
                // unknown duration
            }
            mPresenter.sendVideoMsg(path, duration, new File(path).length());
        }
    }

    /** The picked content as a file of its own (the presenter sends files by path). */
    private String toLocalFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already names a readable path and is used as is, with no copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback name for when the provider gives no display name; a failing query is not fatal.
        String name = "pick_" + System.currentTimeMillis();
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // keep the made-up name
        }
        // The copy goes into the cache directory under the display name, so picking two files with
        // the same name overwrites the earlier copy.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A null stream, or any failure while copying, yields null, which the caller reports
            // as unreadable.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return null;
        }
        return file.getPath();
    }

    // ------------------------------------ row actions ------------------------------------

    void showRowMenu(View anchor, ChatMessage message) {
        // No menu in multi-select mode, where taps go to the checkboxes. There is also none for a
        // row without a message id, since every action works by id.
        if (mMultiSelect || TextUtils.isEmpty(message.getMsgId())) {
            return;
        }
        PopupMenu menu = new PopupMenu(this, anchor);
        // String resource ids double as menu item ids, and the order argument fixes the order
        // shown.
        menu.getMenu().add(Menu.NONE, R.string.chatmsg_transpond_str, 0, R.string.chatmsg_transpond_str);
        menu.getMenu().add(Menu.NONE, R.string.chat_delete, 1, R.string.chat_delete);
        // Recall is offered only for own messages with send status 200 that are not already
        // recalled.
        if (message.isFromMe() && message.getSendStatus() == 200 && !(message.getContent() instanceof UCSMessageRecall)) {
            menu.getMenu().add(Menu.NONE, R.string.chat_recall, 2, R.string.chat_recall);
        }
        menu.getMenu().add(Menu.NONE, R.string.chat_multi_select, 3, R.string.chat_multi_select);
        menu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.string.chatmsg_transpond_str) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(message.getMsgId());
                ChooseToForwardActivity.startForwardMessages(this, ids, false);
            } else if (id == R.string.chat_delete) {
                Set<ChatMessage> set = new LinkedHashSet<>();
                set.add(message);
                mPresenter.delMsgMap(set);
            } else if (id == R.string.chat_recall) {
                mPresenter.recallMessage(message.getMsgId(), getString(R.string.chat_you_recalled));
            } else {
                setMultiSelect(true);
                toggleSelected(message);
            }
            return true;
        });
        menu.show();
    }

    private void setMultiSelect(boolean multiSelect) {
        mMultiSelect = multiSelect;
        // The selection is emptied both on entering and on leaving, and every row is rebound so
        // the checkboxes appear or disappear.
        mSelected.clear();
        mLLMultiBar.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        mHeaderView.initShowView(true, false, multiSelect, false);
        mAdapter.notifyDataSetChanged();
    }

    private void toggleSelected(ChatMessage message) {
        // Rows without a message id are never selected. Otherwise, a row already selected is
        // removed and any other row is added.
        if (TextUtils.isEmpty(message.getMsgId()) || !mSelected.remove(message)) {
            if (!TextUtils.isEmpty(message.getMsgId())) {
                mSelected.add(message);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void forwardSelected(boolean merge) {
        if (mSelected.isEmpty()) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        // Walking the adapter data puts the ids in on-screen order, not in the order they were
        // tapped.
        for (ChatMessage message : mAdapter.getData()) {
            if (mSelected.contains(message)) {
                ids.add(message.getMsgId());
            }
        }
        ChooseToForwardActivity.startForwardMessages(this, ids, merge);
        // Leaving the mode right away clears the selection; the chooser already holds the ids.
        setMultiSelect(false);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select, then closes the function panel, and only then leaves the
        // window.
        if (mMultiSelect) {
            setMultiSelect(false);
        } else if (mLLFunctions.getVisibility() == View.VISIBLE) {
            mLLFunctions.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // ------------------------------------ IChatView ------------------------------------

    @Override
    public void addSendNewMsg(ChatMessage chatMessage) {
        // indexOf relies on ChatMessage.equals. An equal message already listed is replaced in
        // place and keeps the time label its row had.
        int index = mAdapter.getData().indexOf(chatMessage);
        if (index >= 0) {
            chatMessage.setShowTime(mAdapter.getData().get(index).getShowTime());
            mAdapter.setData(index, chatMessage);
        } else {
            // A new message goes to the bottom and counts as arrived for the unread tip, and the
            // list scrolls to it.
            mAdapter.addData(chatMessage);
            mArrivedCount++;
            mRVChat.scrollToPosition(mAdapter.getData().size() - 1);
        }
    }

    @Override
    public void addReceiveNewMsg(List<ChatMessage> chatMessages) {
        for (ChatMessage message : chatMessages) {
            // Messages without an id are always added. Others are added only if no equal message
            // is listed, so the same message arriving twice adds one row.
            if (TextUtils.isEmpty(message.getMsgId()) || !mAdapter.getData().contains(message)) {
                mAdapter.addData(message);
                mArrivedCount++;
            }
        }
        mRVChat.scrollToPosition(mAdapter.getData().size() - 1);
    }

    @Override
    public void doCompleteForward(boolean success, Map<String, Boolean> resultMap) {
        SDToastUtils.showShortToast(success ? R.string.chat_forward_success : R.string.chat_forward_fail);
    }

    @Override
    public void doCompleteDelAll(boolean success, Map<String, Boolean> resultMap) {
        List<ChatMessage> data = mAdapter.getData();
        // Walking backward keeps the indexes of rows not yet visited valid as rows are removed.
        for (int i = data.size() - 1; i >= 0; i--) {
            Boolean deleted = resultMap.get(data.get(i).getMsgId());
            // Only rows the result map marks true are removed. A partly failed delete keeps the
            // failed rows and shows one toast.
            if (deleted != null && deleted) {
                mAdapter.remove(i);
            }
        }
        if (!success) {
            SDToastUtils.showShortToast(R.string.chat_delete_fail);
        }
        // Leaving multi-select also clears the selection that was used for the delete.
        if (mMultiSelect) {
            setMultiSelect(false);
        }
    }

    @Override
    public void refreshRecallMessage(String msgId, String recallMessageText) {
        List<ChatMessage> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ChatMessage message = data.get(i);
            // Only the first row with that id is changed: its content becomes a recall and its
            // text the given notice, and then just that row is redrawn.
            if (msgId.equals(message.getMsgId())) {
                UCSMessageRecall recall = new UCSMessageRecall();
                recall.setMsgId(msgId);
                ChatMessageUtils.initUCSMessageRecall(message, recall);
                message.setSpanRickText(new android.text.SpannableStringBuilder(recallMessageText));
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Offset 0 puts the row at the top of the list rather than just bringing it into view.
     */
    @Override
    public void scrollToPos(int position) {
        ((LinearLayoutManager) mRVChat.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void refreshView(int position) {
        mAdapter.notifyDataSetChanged();
        scrollToPos(position);
    }

    @Override
    public void refreshAdapter(int index, List<ChatMessage> chatMessages, boolean hasMore) {
        List<ChatMessage> fresh = new ArrayList<>();
        for (ChatMessage message : chatMessages) {
            // Rows already listed or repeated within the batch are dropped, as judged by
            // ChatMessage.equals.
            if (!mAdapter.getData().contains(message) && !fresh.contains(message)) {
                fresh.add(message);
            }
        }
        boolean first = mAdapter.getData().isEmpty();
        // The insert index is clamped to the list size, so an index past the end appends: index 50
        // into 20 rows inserts at 20.
        mAdapter.getData().addAll(Math.min(index, mAdapter.getData().size()), fresh);
        mAdapter.notifyDataSetChanged();
        // Only the first load jumps to the newest row; later loads do not scroll.
        if (first) {
            mRVChat.scrollToPosition(mAdapter.getData().size() - 1);
        }
    }

    // ------------------------------------ rows ------------------------------------

    private class ChatAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

        /**
         * Month-day hour:minute in the device locale, shared by all rows of this adapter.
         */
        private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        ChatAdapter() {
            // Layout 0 is never inflated, because each row's view type chooses its layout.
            super(0, new ArrayList<>());
        }

        @Override
        protected int getDefItemViewType(int position) {
            // Each message supplies its own view type. onCreateDefViewHolder passes it to
            // createBaseViewHolder, which inflates it as a layout resource, so a view type must be
            // a layout id.
            return getData().get(position).getViewType();
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(android.view.ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMessage item) {
            TextView time = helper.getView(R.id.mTVChattingTime);
            // Views are looked up with null checks because row layouts differ, and some lack a
            // time, name, status or checkbox view.
            if (time != null) {
                time.setVisibility(item.getShowTime() > 0 ? View.VISIBLE : View.GONE);
                // The shown time is divided by 1000 before becoming Date milliseconds. A row with
                // a value of 0 or less hides the label.
                time.setText(mTimeFormat.format(new Date(item.getShowTime() / 1000)));
            }
            TextView name = helper.getView(R.id.mTVName);
            if (name != null) {
                name.setText(TextUtils.isEmpty(item.getFromName()) ? String.valueOf(item.getFromId()) : item.getFromName());
            }
            View content = helper.getView(R.id.mTVContent);
            if (content instanceof RichMessageTextview) {
                RichMessageTextview text = (RichMessageTextview) content;
                // Tapping an image in the message opens the viewer over all loaded messages,
                // starting at that image's url.
                text.disPlayMsg(item, url -> ActivityUtil.startImageViewPagerActivity(ChatWindowActivity.this, getData(), url, false));
                text.setLongClickListener((v, rawX, rawY) -> showRowMenu(v, item));
            } else if (content instanceof TextView) {
                ((TextView) content).setText(describe(item));
                content.setOnLongClickListener(v -> {
                    showRowMenu(v, item);
                    return true;
                });
            }
            ProgressBar sending = helper.getView(R.id.mPBSending);
            if (sending != null) {
                // Status 2 shows the progress bar and status 1 shows the failure icon, which
                // resends by id when tapped.
                sending.setVisibility(item.getSendStatus() == 2 ? View.VISIBLE : View.GONE);
            }
            ImageView fail = helper.getView(R.id.mIVSendFail);
            if (fail != null) {
                fail.setVisibility(item.getSendStatus() == 1 ? View.VISIBLE : View.GONE);
                fail.setOnClickListener(v -> mPresenter.resendMessage(item.getMsgId()));
            }
            CheckBox select = helper.getView(R.id.mCBSelect);
            if (select != null) {
                select.setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);
                // The checkbox is rebound from mSelected on each bind, so recycled rows show the
                // right state.
                select.setChecked(mSelected.contains(item));
                select.setOnClickListener(v -> toggleSelected(item));
            }
        }

        private CharSequence describe(ChatMessage item) {
            // Prepared rich text wins. Otherwise, voice and video rows show their type and length
            // followed by a double-quote mark, recalls name who recalled, and anything else shows
            // nothing.
            if (item.getSpanRickText() != null) {
                return item.getSpanRickText();
            }
            if (item.getChatAudio() != null) {
                return getString(R.string.msg_type_voice) + " " + item.getChatAudio().getTime() + "\"";
            }
            if (item.getChatVideo() != null) {
                return getString(R.string.msg_type_video) + " " + item.getChatVideo().getVideoTime() + "\"";
            }
            if (item.getContent() instanceof UCSMessageRecall) {
                // Another member's recall names that member, falling back to their id.
                return item.isFromMe() ? getString(R.string.chat_you_recalled)
                        : getString(R.string.chat_other_recalled, TextUtils.isEmpty(item.getFromName()) ? String.valueOf(item.getFromId()) : item.getFromName());
            }
            return "";
        }
    }
}
