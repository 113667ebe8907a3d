/*
 * Base holder for every secret-chat row. The constructor inflates the layout, fills the annotated
 * views, looks up the optional views and registers this holder as the row's click, touch and
 * long-click listener. It also registers the holder as a send-result observer for the session.
 * bind stores the message, then refreshes read status, check box, time header, send state, avatar
 * and decoration. Long press opens a popup offering recall, delete and multiple choice, which act
 * through the adapter's presenter and its shared selection set. Send results are posted to the UI
 * thread before any view is touched.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sdlt.city.R;

import com.progress.animation.style.AVLoadingIndicatorView;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.utils.UCSLogUtils;
import com.simba.base.widget.CommonDialog;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.dailog.PopupList;
import com.welrozo.im.module.chat.secret.chat.SecretChatWindowActivity;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.viewholder.BaseChatViewHolder;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.utils.CommonUtil;
import com.welrozo.im.utils.SharePrefs;
import com.welrozo.im.utils.TimeUtils;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.observer.ISendSecretMsgObserver;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BaseSecretChatViewHolder extends BaseChatViewHolder implements View.OnClickListener, View.OnTouchListener, ISendSecretMsgObserver, View.OnLongClickListener {

    /**
     * 头像
     */
    ImageView mIVHead;
    /**
     * 是否多选
     */
    CheckBox mCBSelected;
    /**
     * 拓展
     */
    @BindView(R.id.mLLDecoration)
    LinearLayout mLLDecoration;
    /**
     * 拓展 内容
     */
    @BindView(R.id.mTVDecorationHint)
    TextView mTVDecorationHint;

    /**
     * Looked up with findViewById rather than bound, so it stays null in layouts without it. When
     * present, it receives long-click, touch and click; the audio holder also sizes it.
     */
    View mLLChatBg;
    /**
     * Optional like mLLChatBg; only a click listener is attached to it.
     */
    View mLLChatMain;

    @BindView(R.id.mTVChattingTime)
    TextView mTVChattingTime;
    @BindView(R.id.mFLChattingTime)
    View mFLChattingTime;

    @BindView(R.id.mTVReadStatus)
    TextView mTVReadStatus;


    /**
     * Found lazily through the getters because not every layout has these views. A row without
     * them skips send-state display.
     */
    private AVLoadingIndicatorView mPBSendProgressBar;
    private ImageView mIVSendFail;

    /**
     * Shared adapter that supplies the session id, the presenter, the selection set and the
     * multi-select flag.
     */
    SecretChatAdapter mChatAdapter;

    /**
     * The message currently shown. It is replaced on each bind, so asynchronous callbacks compare
     * ids against it.
     */
    ChatMessage mItemData;

    public ChatMessage getItemData() {
        return mItemData;
    }

    private AVLoadingIndicatorView getPBSendProgressBar() {
        // A missing view leaves the field null, so later calls search for it again.
        if (mPBSendProgressBar == null && itemView != null) {
            mPBSendProgressBar = itemView.findViewById(R.id.mPBSendProgressBar);
        }
        return mPBSendProgressBar;
    }

    private ImageView getIVSendFail() {
        if (mIVSendFail == null && itemView != null) {
            mIVSendFail = itemView.findViewById(R.id.mIVSendFail);
        }
        return mIVSendFail;
    }

    BaseSecretChatViewHolder(ViewGroup parent, int layout, SecretChatAdapter chatAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

        // Needs to be assigned before initListener, which reads the session id from the adapter's
        // chat intent.
        mChatAdapter = chatAdapter;

        ButterKnife.bind(this, itemView);

        initView();
        initListener();
    }

    private void initView() {
        mIVHead = itemView.findViewById(R.id.mIVHead);
        mCBSelected = itemView.findViewById(R.id.mCBSelected);
        // Made non-clickable and non-focusable so that taps go to the row. Its checked state
        // changes only through initCBSelected and onClickCheckBox.
        if (mCBSelected != null) {
            mCBSelected.setClickable(false);
            mCBSelected.setFocusable(false);
        }
        mLLChatBg = itemView.findViewById(R.id.mLLChatBg);
        mLLChatMain = itemView.findViewById(R.id.mLLChatMain);

    }

    /**
     * Every constructed holder registers itself as an observer for the session, so each one
     * receives the send results of all messages.
     */
    void initListener() {

        // 发送消息监听
        UCSSecretChat.getSecretChatObservable().registerSendSecretMsgObserver(mChatAdapter.mChatIntent.getSessionId(), this);

        if (mLLChatBg != null) {
            mLLChatBg.setOnLongClickListener(this);
            mLLChatBg.setOnTouchListener(this);
            mLLChatBg.setOnClickListener(this);
        }

        if (mIVHead != null) {
            mIVHead.setOnClickListener(this);
            mIVHead.setOnLongClickListener(this);
        }

        if (mLLChatMain != null) {
            mLLChatMain.setOnClickListener(this);
        }

        if (getIVSendFail() != null) {
            getIVSendFail().setOnClickListener(this);
        }
    }

    public void bind(ChatMessage item, int pos) {
        // Stored first because every helper below reads mItemData.
        mItemData = item;

        showReadStatus();
        initCBSelected();
        displayMsgTime();
        checkSendMsg();

        showHead();
        showDecoration();
    }

    private void showReadStatus() {

        // A read message shows its remaining time followed by a double quote. An unread outgoing
        // message shows overdue once its validity window has passed. An unread incoming message
        // always shows unread.
        if (mItemData.isFromMe()) {
            if (mItemData.isRead()) {
                mTVReadStatus.setText(MessageFormat.format("{0} \"", mItemData.getRestShowTime()));
            } else {
                // Casts the context to SecretChatWindowActivity to read mValidTime, so this holder
                // depends on being hosted by that activity. Example: with time 10000 and
                // mValidTime 30000, a current time of 45000 gives 40000 < 45000, which shows
                // overdue; a current time of 35000 shows unread.
                if ((mItemData.getTime() + ((SecretChatWindowActivity) itemView.getContext()).mValidTime) < System.currentTimeMillis()) {
                    mTVReadStatus.setText(R.string.msg_overdue);
                } else {
                    mTVReadStatus.setText(R.string.unread);
                }
            }
        } else {
            if (mItemData.isRead()) {
                mTVReadStatus.setText(MessageFormat.format("{0} \"", mItemData.getRestShowTime()));
            } else {
                mTVReadStatus.setText(R.string.unread);
            }
        }

    }

    private void checkSendMsg() {
        // Only outgoing messages that carry extend data update the progress bar and the fail icon.
        if (mItemData.isFromMe() && mItemData.getExtendData() != null) {
            refreshSendStatus(mItemData.getSendStatus());
        }
    }

    private void initCBSelected() {
        if (mCBSelected != null) {
            // The check box mirrors membership in the shared set, so a reused row shows the
            // correct state.
            if (isShowMultiSelect()) {
                mCBSelected.setVisibility(View.VISIBLE);

                if (mChatAdapter.getMultipleSelectMap().contains(getItemData())) {
                    mCBSelected.setChecked(true);
                } else {
                    mCBSelected.setChecked(false);
                }
            } else {
                mCBSelected.setVisibility(View.GONE);
            }
        }
    }

    private void showHead() {
        // Every row gets the same fixed avatar, whoever sent the message.
        GlideUtils.loadCircleImage(mIVHead, R.mipmap.ic_secret_avatar);
    }

    private void showDecoration() {
        if (mItemData == null) {
            return;
        }

        if (mItemData.isShowDecoration()) {
            mLLDecoration.setVisibility(View.VISIBLE);
        } else {
            mLLDecoration.setVisibility(View.GONE);
        }

        // Set to an empty string rather than skipped, so a reused row does not keep the previous
        // hint.
        if (SDTextUtil.isEmpty(mItemData.getMessageDecorationText())) {
            mTVDecorationHint.setText("");
        } else {
            mTVDecorationHint.setText(mItemData.getMessageDecorationText());
        }

    }

    protected boolean isShowMultiSelect() {
        return mChatAdapter != null && mChatAdapter.isShowMultiSelect;
    }


    protected void onClickCheckBox() {
        if (mCBSelected == null) {
            return;
        }
        // Toggles the box and then mirrors the new state into the adapter's shared selection set.
        mCBSelected.setChecked(!mCBSelected.isChecked());

        if (mCBSelected.isChecked()) {
            mChatAdapter.getMultipleSelectMap().add(getItemData());
        } else {
            mChatAdapter.getMultipleSelectMap().remove(getItemData());
        }
    }

    public <T, K extends BaseSecretChatViewHolder> void setAdapter(SecretChatAdapter chatAdapter) {
        mChatAdapter = chatAdapter;
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped entirely.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        // Only the send-fail icon acts in this method. Clicks on other views do nothing here.
        if (v.getId() == R.id.mIVSendFail) {

            // 2: sending
            refreshSendStatus(2);
            // The sending state is shown before the presenter is called. The final state arrives
            // later through sendMessagesStatus.
            mChatAdapter.getChatPresenter().resendMessage(getItemData().getMsgId());
        }
    }

    /**
     * 长按点击函数
     */
    @Override
    public boolean onLongClick(View v) {
        // While multi-select is on, the long press is consumed and no menu appears.
        if (isShowMultiSelect()) {
            return true;
        }
        // Passes the coordinates last recorded by onTouch, so the popup opens where the finger
        // was.
        onLongClick(v, mRawX, mRawY);
        return true;
    }

    /**
     * 记录当前按下的坐标
     */
    private float mRawX, mRawY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mRawX = event.getRawX();
        mRawY = event.getRawY();
        // Returning false lets the touch carry on to click and long-click handling. This method
        // only records the coordinates.
        return false;
    }

    @Override
    public void sendMessagesStatus(final SendMessageResponse<UCSMessageItem> messageResponse) {
        if (itemView == null) {
            return;
        }

        // Every registered holder receives every result. These checks drop results without a
        // payload and results for messages this row is not showing.
        if (messageResponse.getResult() == null) {
            return;
        }

        if (getItemData() == null || getItemData().getMsgId() == null || !getItemData().getMsgId().equals(messageResponse.getResult().getMsgId())) {
            return;
        }

        ((Activity) itemView.getContext()).runOnUiThread(() -> {
            // The row may show another message by now.
            if (getItemData() == null || !messageResponse.getResult().getMsgId().equals(getItemData().getMsgId())) {
                return;
            }
            // A SECRET_FAIL code also shows the wait-until-read hint as a toast; the send state is
            // refreshed either way.
            if (messageResponse.getCode() == ModuleResultCode.SECRET_FAIL) {
                SDToastUtils.showShortToastInCenter(R.string.send_msg_after_wait_read);
            }
            refreshSendStatus(messageResponse.getResult().getSendStatus());
        });
    }

    private void refreshSendStatus(int messageStatus) {
        // Both views are required; a row missing either one is left untouched.
        if (getPBSendProgressBar() == null) {
            return;
        }

        if (getIVSendFail() == null) {
            return;
        }
        UCSLogUtils.d("refreshSendStatus,sendStatus=" + messageStatus);
        // 200: success, 1: failed, 2: sending
        switch (messageStatus) {
            case 200:
                getPBSendProgressBar().setVisibility(View.GONE);
                getIVSendFail().setVisibility(View.GONE);
                break;
            case 1:
                getPBSendProgressBar().setVisibility(View.GONE);
                getIVSendFail().setVisibility(View.VISIBLE);
                break;
            case 2:
                getPBSendProgressBar().setVisibility(View.VISIBLE);
                getIVSendFail().setVisibility(View.GONE);
                break;

            // Any other code is shown like a failure: the spinner is hidden and the fail icon is
            // shown.
            default:
                getPBSendProgressBar().setVisibility(View.GONE);
                getIVSendFail().setVisibility(View.VISIBLE);
                break;

        }
    }

    private void displayMsgTime() {
        if (mFLChattingTime == null || mTVChattingTime == null || mItemData == null) {
            return;
        }

        // A showTime of 0 or less hides both the frame and the text. A positive value is formatted
        // by TimeUtils.getMsgTime.
        if (getItemData().getShowTime() > 0) {
            mFLChattingTime.setVisibility(View.VISIBLE);
            mTVChattingTime.setVisibility(View.VISIBLE);
            mTVChattingTime.setText(TimeUtils.getMsgTime(mItemData.getShowTime()));
        } else {
            mFLChattingTime.setVisibility(View.GONE);
            mTVChattingTime.setVisibility(View.GONE);
        }
    }

    public void onLongClick(View v, float rawX, float rawY) {
        if (isShowMultiSelect()) {
            return;
        }

        // Every message gets the same three options, in this order: recall, delete, multiple
        // choice. The popup position indexes into this list.
        List<String> stringList = new ArrayList<>();
        stringList.add(SDTextUtil.getString(R.string.chatmsg_recall_str));
        stringList.add(SDTextUtil.getString(R.string.chatmsg_delete_str));
        stringList.add(SDTextUtil.getString(R.string.chatmsg_multiple_choice_str));
        if (SDEmptyUtils.isEmpty(stringList)) {
            return;
        }

        PopupList popupList = new PopupList(v.getContext());

        // showPopupList returns true, so the popup is shown. A click passes the popup position on
        // to onClickPopupList.
        popupList.showPopupListWindow(v, 0, rawX, rawY, stringList, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View contextView, View contentView, int position) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contentIndex, int position) {
                onClickPopupList(stringList, position);
            }
        });
    }

    private void onClickPopupList(List<String> stringList, int position) {
        Context context = itemView.getContext();
        if (stringList == null || stringList.size() == 0) {
            return;
        }
        String option = stringList.get(position);
        if (option == null) {
            return;
        }

        // Dispatch compares the chosen label with the same string resources used to build the
        // list, so it depends on the label text, not the index.
        if (option.equals(context.getString(R.string.chatmsg_multiple_choice_str))) {
            onClickMultipleChoice(option);

        } else if (option.equals(context.getString(R.string.chatmsg_delete_str))) {
            onClickDelete(option);

        } else if (option.equals(context.getString(R.string.chatmsg_recall_str))) {
            onClickRecall(option);

        }
    }

    private void onClickRecall(String option) {
        Context context = itemView.getContext();
        // The preference defaults to true, so the first recall clears it at once and shows a tips
        // dialog with the limit from R.integer.recall_message_time. The recall then happens only
        // on confirm. The flag is cleared before the dialog, so the dialog appears only once even
        // if the recall is not confirmed. Later recalls go straight to the presenter.
        if (SharePrefs.get(context, "recallmessage", true)) {
            SharePrefs.set(context, "recallmessage", false);
            String message = context.getString(R.string.myonlongclickListener_popupListclick, context.getResources().getInteger(R.integer.recall_message_time) + "");
            CommonDialog commonDialog = new CommonDialog();
            commonDialog.showTipsDialog(context, R.string.hint, message, R.string.groupinfoactivity_confirm, v -> {
                mChatAdapter.getChatPresenter().recallMessage(getItemData().getMsgId());
                commonDialog.dismissDialog();
            });
        } else {
            mChatAdapter.getChatPresenter().recallMessage(getItemData().getMsgId());
        }
    }

    private void onClickDelete(String option) {
        if (mItemData == null) {
            return;
        }
        // The single message is wrapped in a set because the presenter's delMsgMap takes a set.
        HashSet<ChatMessage> chatMessageList = new HashSet<>();
        chatMessageList.add(getItemData());
        mChatAdapter.getChatPresenter().delMsgMap(chatMessageList);
    }

    private void onClickMultipleChoice(String option) {
        // Turns on the flag and notifies the base listener. It then preselects this message and
        // redraws every row, so initCBSelected shows each check box.
        mChatAdapter.isShowMultiSelect = true;
        mChatAdapter.getOnRefreshBaseUIListener().onUIForward();
        mChatAdapter.getMultipleSelectMap().add(getItemData());
        mChatAdapter.notifyDataSetChanged();
    }


}
