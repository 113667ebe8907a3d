/*
 * Bottom input bar of the secret chat screen: it switches between typed text, hold-to-talk voice
 * recording, the emoji and function panels, and a selection bar for deleting chosen messages. The
 * host wires it after construction by calling setChatPresenter, setChatIntent and
 * setChatBottomView; the last links both panels to the soft keyboard through KPSwitchConflictUtil.
 * Sent text and recorded audio both go through the presenter. Voice recording is driven by a touch
 * listener on the talk button and the flags isStart, isDown and isAudioStart, which it shares with
 * endAudioRecord and a lazily built TalkPopWindow. Message selection lives in the hosting
 * SecretChatWindowActivity, so this view must be placed inside that activity.
 */
package com.welrozo.im.module.chat.secret.chat.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.isimba.dialog.custom.TextDialogBuilder;
import cn.sdlt.city.R;

import com.simba.base.eventbus.SDEventManager;
import com.simba.base.utils.SDCardUtils;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDKeyboardUtils;
import com.simba.base.utils.SDNetworkUtils;
import com.simba.base.utils.SDToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.chat.adapter.ChatEmojiPagerAdapter;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.bean.Smiley;
import com.welrozo.im.module.chat.dailog.TalkPopWindow;
import com.welrozo.im.module.chat.event.ScrollToBottomEvent;
import com.welrozo.im.module.chat.helper.AtSelectMemberHelper;
import com.welrozo.im.module.chat.secret.chat.SecretChatWindowActivity;
import com.welrozo.im.module.chat.secret.chat.presenter.SecretChatWindowPresenter;
import com.welrozo.im.module.chat.utils.AudioPlayer;
import com.welrozo.im.module.chat.utils.ChatContentTextUtil;
import com.welrozo.im.module.chat.utils.emoji.Smileyhelper;
import com.welrozo.im.module.chat.widget.BottomDelDialog;
import com.welrozo.im.module.chat.widget.MentionEditText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.utils.PermissionUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SecretChatInputView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.mAudioImageView)
    ImageView      mAudioImageView;
    @BindView(R.id.mChatEditText)
    public MentionEditText mChatEditText;
    @BindView(R.id.mChatTalkRadioButton)
    RadioButton    mChatTalkRadioButton;
    @BindView(R.id.mSmileyImageView)
    public ImageView      mSmileyImageView;
    @BindView(R.id.mSendButton)
    TextView       mSendButton;
    @BindView(R.id.mSelectImageView)
    public ImageView      mSelectImageView;
    @BindView(R.id.mBottomFrameLayout)
    FrameLayout    mBottomFrameLayout;
    @BindView(R.id.mForwardTextView)
    TextView       mForwardTextView;
    @BindView(R.id.mDelTextView)
    TextView       mDelTextView;
    @BindView(R.id.mForwardOrDelLinearLayout)
    LinearLayout   mForwardOrDelLinearLayout;
    @BindView(R.id.mRLForward)
    View mRLForward;
    @BindView(R.id.mRLDel)
    View mRLDel;
    @BindView(R.id.forward_line_view)
    View           forward_line_view;
    @BindView(R.id.collect_line_view)
    View           collect_line_view;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.mRLCollect)
    LinearLayout mRLCollect;

    /**
     * Maps user numbers to names for parsing the text being sent; getUserNumToUserNameMap creates
     * it on first use and destroy empties it.
     */
    private SparseArray<String> mUserNumToUserNameMap;
    /**
     * True while the selection bar replaces the input row; dispatchKeyEvent reads it to decide
     * whether to leave selection mode.
     */
    private boolean mIsShowForward = false;
    private ChatIntent mChatIntent;
    private SecretChatBottomView mSecretChatBottomView;
    /**
     * Links a press to its release: it is set false on release, on denied permission or when no SD
     * card is found, so the delayed recording start and endAudioRecord can tell whether the press
     * is still live.
     */
    private boolean isStart = true;//是否开始录音
    /**
     * Set on press and cleared on release, so a permission result that arrives after the finger
     * lifted is ignored.
     */
    private boolean isDown = true;//是否点击了录音
    /**
     * True only when TalkPopWindow.audioStart reported a started recording; endAudioRecord calls
     * audioFinish only in that case.
     */
    private boolean isAudioStart;

    /**
     * Built on first use by getTalkPopWindow, with its recorder callbacks attached.
     */
    private TalkPopWindow mTalkPopWindow;
    private SecretChatWindowPresenter mChatPresenter;
    private AtSelectMemberHelper mAtSelectMemberHelper;

    /**
     * Views are inflated and bound first, because initListener attaches listeners to the bound
     * fields.
     */
    public SecretChatInputView(Context context) {
        super(context);
        initView();
        initData();
        initListener();
    }

    public SecretChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
        initListener();
    }

    void initData() {
        mAtSelectMemberHelper =new AtSelectMemberHelper();
    }

    void initView() {
        inflate(getContext(), R.layout.chat_input_view, this);
        ButterKnife.bind(this);
        mRLForward.setVisibility(GONE);
        mRLCollect.setVisibility(GONE);
        forward_line_view.setVisibility(GONE);
        collect_line_view.setVisibility(GONE);
    }

    public void destroy() {
        SDEmptyUtils.setEmpty(mUserNumToUserNameMap);
    }

    /**
     * When isShutup is false, the bar is put in empty-text mode, its controls are disabled and it
     * gets a hint by type: R.string.all_forbid_talk for 0, R.string.forbid_talk for 1, and any
     * other value keeps the current hint. When isShutup is true, the hint is cleared and the
     * controls are enabled.
     */
    public void shutup(boolean isShutup, int type) {
        if (!isShutup) {
            setInputStatus(true);
            switch (type) {
                case 0:
                    mChatEditText.setHint(getResources().getString(R.string.all_forbid_talk));
                    break;
                case 1:
                    mChatEditText.setHint(getResources().getString(R.string.forbid_talk));
                    break;
                default:
                    break;
            }
        } else {
            mChatEditText.setHint("");
        }
        updateUserTalkStatus(isShutup);
    }

    /**
     * One flag drives every control here: true enables the edit text and the three icons, gives
     * them their normal drawables and start-aligns the text; false disables them, shows the
     * pressed drawables and centres the hint.
     */
    private void updateUserTalkStatus(boolean isShutup) {
        mChatEditText.setEnabled(isShutup);
        mAudioImageView.setClickable(isShutup);
        mSmileyImageView.setClickable(isShutup);
        mSelectImageView.setClickable(isShutup);
        mAudioImageView.setImageResource(isShutup ? R.drawable.icon_audio_bg : R.drawable.ct_table_input_mic_pre);
        mSmileyImageView.setImageResource(isShutup ? R.drawable.btn_smiley_bg : R.drawable.btn_smiley_pressed);
        mSelectImageView.setImageResource(isShutup ? R.drawable.btn_select_bg : R.drawable.btn_select_pressed);
        mChatEditText.setGravity(isShutup ? (Gravity.START | Gravity.CENTER_VERTICAL) : Gravity.CENTER);
    }

    private SparseArray<String> getUserNumToUserNameMap() {
        if (mUserNumToUserNameMap == null) {
            mUserNumToUserNameMap = new SparseArray<>();
        }
        return mUserNumToUserNameMap;
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's layout space while the keyboard is requested.
     */
    private void showSoftInput() {
        getChatBottomView().setVisibility(INVISIBLE);
        SDKeyboardUtils.showSoftInput(mChatEditText);
    }

    public SecretChatWindowPresenter getChatPresenter() {
        return mChatPresenter;
    }

    public void setChatPresenter(SecretChatWindowPresenter mChatPresenter) {
        this.mChatPresenter = mChatPresenter;
    }

    public SecretChatBottomView getChatBottomView() {
        return mSecretChatBottomView;
    }

    /**
     * Must run before showBottomSelect or hideBottomView, which use the panel directly.
     * KPSwitchConflictUtil pairs the function pager with mSelectImageView and the emoji pager with
     * mSmileyImageView, so each icon toggles its own sub-panel against the soft keyboard.
     */
    public void setChatBottomView(SecretChatBottomView mSecretChatBottomView) {
        this.mSecretChatBottomView = mSecretChatBottomView;
        KPSwitchConflictUtil.attach(getChatBottomView(), mChatEditText, (triggerView, isOpen) -> {
            // Opening either sub-panel leaves hold-to-talk mode. On every switch, whether it opens
            // or closes, a ScrollToBottomEvent is posted.
            switch (triggerView.getId()) {
                case R.id.mSelectImageView:
                    if (isOpen)
                        hideSpeakLayout();
                    break;
                case R.id.mSmileyImageView:
                    if (isOpen)
                        hideSpeakLayout();
                    break;
            }
            SDEventManager.post(new ScrollToBottomEvent());
        }, new KPSwitchConflictUtil.SubPanelAndTrigger[]{
                new KPSwitchConflictUtil.SubPanelAndTrigger(this.mSecretChatBottomView.getVPFunction(), mSelectImageView),
                new KPSwitchConflictUtil.SubPanelAndTrigger(this.mSecretChatBottomView.getVPEmoji(), mSmileyImageView)
        });
        //表情点击事件
        this.mSecretChatBottomView.setOnEMojiClickListener(new ChatEmojiPagerAdapter.OnItemChildClickListener() {
            @Override
            public void onClickDel() {
                // Deleting sends a DEL key down and up to the edit text, so it acts like a
                // backspace at the cursor.
                try {
                    KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    mChatEditText.onKeyDown(KeyEvent.KEYCODE_DEL, eventDown);
                    mChatEditText.onKeyUp(KeyEvent.KEYCODE_DEL, eventUp);
                    mChatEditText.getEditableText();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickEmoji(Smiley emoji) {
                // Smileyhelper inserts the smiley into the edit text by its id; a null item is
                // ignored.
                if (emoji != null) {
                    Smileyhelper.insertSmiley(emoji.getId(), mChatEditText);
                }
            }
        });
    }

    /**
     * Returns to text input only when the talk button is showing; otherwise nothing changes.
     */
    private void hideSpeakLayout() {
        if (mChatTalkRadioButton.getVisibility() == View.VISIBLE) {
            mChatTalkRadioButton.setVisibility(View.GONE);
            mChatEditText.setVisibility(View.VISIBLE);
            mAudioImageView.setImageResource(R.drawable.icon_audio_bg);
        }
    }

    /**
     * The context is cast to Activity, so this view must be hosted by an activity.
     */
    private TalkPopWindow getTalkPopWindow() {
        if (mTalkPopWindow == null) {
            mTalkPopWindow = new TalkPopWindow((Activity) getContext());
            mTalkPopWindow.setRecorderFinishListener(new TalkPopWindow.RecorderFinishListener() {
                @Override
                public void recorderFinish(String fileName, long millis, long fileSize) throws IOException {
                    // The milliseconds are rounded to whole seconds, e.g. 2900 gives 3.
                    int sTime = Math.round(millis / 1000f);
                    SecretChatInputView.this.getChatPresenter().sendAudioMsg(fileName, sTime, fileSize);
                    // After the audio is sent, the bar stays in talk mode.
                    showTalkBtn(false);
                }

                @Override
                public void recorderFinishError() {
                    SDToastUtils.showLongToast(R.string.audiorecord_failure);
                }

                @Override
                public void noAllowPermission() {
                    // Opens a dialog that explains how to grant the recording permission, built
                    // from four strings that include the app name; its only button dismisses it.
                    final TextDialogBuilder textDialogBuilder = new TextDialogBuilder(getContext());
                    textDialogBuilder.withTitle(R.string.chat_open_recording_permission);//权限申请
                    textDialogBuilder.withMessageText(getContext().getString(R.string.chat_recording_failed_please_try_to_open_the_recording_permission_by_the_following_path) +
                            getContext().getString(R.string.chat_method_mobile_butler_permission_management_applications)
                            + getContext().getString(io.dcloud.R.string.app_name)
                            + getContext().getString(R.string.chat_recording_permit));
                    textDialogBuilder.withButton1Text(R.string.chat_i_got_it);
                    textDialogBuilder.setButton1Click(view -> textDialogBuilder.dismiss());
                    textDialogBuilder.show();
                }

                @Override
                public void timeout() {
                    // A recording that reaches the popup's time limit ends as if the finger had
                    // been lifted.
                    endAudioRecord();
                }
            });
        }
        return mTalkPopWindow;
    }

    @SuppressLint("ClickableViewAccessibility")
    void initListener() {
        mSendButton.setOnClickListener(this);
        mRLForward.setOnClickListener(this);
        mRLCollect.setOnClickListener(this);
        mRLDel.setOnClickListener(this);
        mChatEditText.setOnClickListener(this);
        mAudioImageView.setOnClickListener(this);
        // Hold-to-talk: a press checks storage and permission and then starts recording after a
        // delay; dragging above the button marks the recording to be dropped; any other action
        // ends it.
        mChatTalkRadioButton.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // With no SD card, isStart is cleared, so the later release goes to
                    // dismissTalkPop instead of finishing a recording.
                    if (!SDCardUtils.isSDCardEnable()) {
                        SDToastUtils.showLongToast(R.string.SD_card_not_detected_the_function_of_voice_intercom_temporarily_cannot_use);
                        isStart = false;
                    } else {
                        isDown=true;
                        //获取权限
                        new RxPermissions((Activity) getContext())
                                .request(Manifest.permission.RECORD_AUDIO)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(granted -> {
                            //没点击过放弃
                            if (!isDown) {
                                return;
                            }
                            // For example, the finger goes down at 0 ms and up at 150 ms. The
                            // release sets isStart false, so the timer that fires at 200 ms does
                            // not start recording.
                            if (granted) {
                                setTalkBtn(getContext().getString(R.string.loosen_the_end));
                                mChatTalkRadioButton.setBackgroundResource(R.drawable.btn_audio_pressed);
                                getTalkPopWindow().showMenuWindow(view);
                                getTalkPopWindow().initViewValue();
                                //停止所有播放语音
                                AudioPlayer.getInstance().stopPlay();
                                // Recording starts 200 ms later on the main thread, after the
                                // popup is shown and all voice playback has stopped, unless the
                                // finger was lifted by then.
                                Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((aLong) -> {
                                            if (isStart) {
                                                onStartRecordAudio();
                                            }
                                        });
                                // This runs before the timer fires, because both run on the main
                                // thread; a release in between clears the flag again.
                                isStart = true;
                            } else {
                                // When permission is denied, clearing isStart means the release
                                // only dismisses the popup; the button is reset to idle and the
                                // permission dialog is shown.
                                isStart = false;
                                mChatTalkRadioButton.setBackgroundResource(R.drawable.btn_audio_normal);
                                setTalkBtn(getContext().getString(R.string.lold_down_the_speech));
                                PermissionUtil.showAudioPermissionDialog(getContext());
                            }
                        }, Throwable::printStackTrace);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //判断是否移动到及其上方，并有相应的提示
                    if (motionEvent.getY() < 0) {//录音即将取消
                        getTalkPopWindow().setSendStatus(false);
                    } else {//发送录音
                        getTalkPopWindow().setSendStatus(true);
                    }

                    break;
                default:
                    // Any action other than down or move, such as up or cancel, counts as a
                    // release.
                    isDown=false;
                    endAudioRecord();
                    break;
            }
            // Returning false lets the button's own touch handling run as well.
            return false;
        });

        // Each text change switches the right-hand control: empty text shows the select icon and
        // any text shows the send button. Mention handling after each change goes to
        // AtSelectMemberHelper together with the current ChatIntent.
        mChatEditText.addTextChangedListener(new TextWatcher() {
            int lengthB = 0;
            @Override
            public void afterTextChanged(Editable editable) {
                mAtSelectMemberHelper.afterTextChanged(mChatEditText,editable,mChatIntent);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthB = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setInputStatus(TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * With isAudio true, the audio icon shows the keyboard drawable while the talk button is
     * visible, since tapping it then returns to typing, and the audio drawable otherwise.
     */
    private void setInputStatus(boolean isAudio) {
        if (isAudio) {
            mSendButton.setVisibility(GONE);
            mSelectImageView.setVisibility(VISIBLE);
            mAudioImageView.setVisibility(VISIBLE);
            if (mChatTalkRadioButton.getVisibility() != VISIBLE)
                mAudioImageView.setImageResource(R.drawable.icon_audio_bg);
            else
                mAudioImageView.setImageResource(R.drawable.icon_keyboard_bg);
        } else {
            mSelectImageView.setVisibility(GONE);
            mSendButton.setVisibility(VISIBLE);
            mAudioImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * 录音中准备就绪
     */
    protected void onStartRecordAudio() {
        isAudioStart = getTalkPopWindow().audioStart();
    }

    /**
     * 结束录音
     */
    private void endAudioRecord() {
        // A live press ends by hiding the popup, finishing any started recording and restoring the
        // idle button text. A press that was already cancelled (no SD card, denied permission, or
        // a repeated release) only dismisses the popup.
        if (isStart) {
            isStart = false;
            getTalkPopWindow().hideWindow();
            if (isAudioStart) {
                isAudioStart = false;
                getTalkPopWindow().audioFinish();
            }
            mChatTalkRadioButton.setBackgroundResource(R.drawable.btn_audio_normal);
            setTalkBtn(getContext().getString(R.string.lold_down_the_speech));
        } else {
            dismissTalkPop();
        }
    }

    /**
     * 隐藏录音弹窗
     */
    public void dismissTalkPop() {
        // Send status is set false before the recording is finished, which is the same state that
        // dragging above the button produces.
        getTalkPopWindow().setSendStatus(false);
        getTalkPopWindow().audioFinish();
        getTalkPopWindow().hideWindow();
    }

    private void setTalkBtn(String text) {
        // The text is a placeholder character, a full-width space and the label. The ImageSpan
        // over index 0 to 1 draws the speak icon in place of the placeholder, so label X shows as
        // icon, space, X.
        SpannableString ss = new SpannableString("1" + "　" + text);
        //设置Drawable和起始位置
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_speak_normal);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mChatTalkRadioButton.setText(ss);
    }

    /**
     * 是否显示转发或删除
     */
    public void showBottomSelect(boolean mIsShowForward) {
        // True hides the input row and the panel and shows the selection bar. False clears the
        // activity's selection set, restores the input row and keeps the panel hidden.
        this.mIsShowForward = mIsShowForward;
        if (mIsShowForward) {
            mBottomFrameLayout.setVisibility(GONE);
            mSecretChatBottomView.setVisibility(GONE);
            mForwardOrDelLinearLayout.setVisibility(View.VISIBLE);
        } else {
            getSelectMap().clear();
            mBottomFrameLayout.setVisibility(VISIBLE);
            mSecretChatBottomView.setVisibility(GONE);
            mForwardOrDelLinearLayout.setVisibility(GONE);
        }
    }

    /**
     * Leaves selection mode if it is active; otherwise does nothing.
     */
    public void dispatchKeyEvent() {
        if (mIsShowForward)
            showBottomSelect(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mChatEditText:
                SDEventManager.post(new ScrollToBottomEvent());
                break;
            case R.id.mSendButton:
                mChatEditText.getText();
                // The trimmed text is checked for blank. With no network or no login, the method
                // returns silently and keeps the typed text.
                String editContent=mChatEditText.getText().toString().trim();
                if (TextUtils.isEmpty(editContent)) {
                    SDToastUtils.showShortToast(R.string.chat_cant_send_blank_message);
                    return;
                }

                if (!SDNetworkUtils.isConnected()) {
                    return;
                }
                if (!UCSChat.isLogin()) {//判断是否已登录
                    return;
                }

                // setChatIntent must have been called, because the session id comes from it.
                // Clearing the text afterwards fires the watcher, which swaps the send button back
                // to the select icon.
                mChatPresenter.sendMsg(new UCSMessageRichText(ChatContentTextUtil.parseInputToRichTextItem(editContent, mChatIntent.getSessionId(), getUserNumToUserNameMap())));
                mChatEditText.setText(null);
                break;
            case R.id.mRLDel:
                onClickDel();
                break;
            case R.id.mAudioImageView:
                // Passing the talk button's current visibility makes the icon a toggle: from talk
                // mode to typing with the keyboard, or from typing to talk mode.
                showTalkBtn(mChatTalkRadioButton.getVisibility() == View.VISIBLE);
                break;
        }
    }

    /**
     * True switches to typing and opens the keyboard; false hides the panel and the keyboard and
     * shows the talk button.
     */
    private void showTalkBtn(boolean isTalk) {
        if (isTalk) {
            mChatTalkRadioButton.setVisibility(View.GONE);
            mChatEditText.setVisibility(View.VISIBLE);
            mAudioImageView.setImageResource(R.drawable.icon_audio_bg);
            showSoftInput();
        } else {
            getChatBottomView().setVisibility(GONE);
            SDKeyboardUtils.hideSoftInput((Activity) this.getContext());
            mAudioImageView.setImageResource(R.drawable.icon_keyboard_bg);
            mChatTalkRadioButton.setVisibility(View.VISIBLE);
            mChatEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the panel is shown; with toInputKeyBoard set, it also opens the keyboard.
     */
    public void hideBottomView(boolean toInputKeyBoard) {
        if (mSecretChatBottomView.isShown()) {
            if (toInputKeyBoard) {
                mSecretChatBottomView.setVisibility(GONE);
                showSoftInput();
            } else {
                mSecretChatBottomView.setVisibility(GONE);
            }
        }
    }

    private Set<ChatMessage> getSelectMap() {
        // The selection set belongs to SecretChatWindowActivity; this cast fails under any other
        // host.
        return ((SecretChatWindowActivity) getContext()).getSelectMap();
    }

    public void onClickDel() {
        // With a non-empty selection, confirming the delete dialog passes the whole set to the
        // presenter; an empty selection only shows a toast.
        if (getSelectMap().size() > 0) {
            BottomDelDialog dialog = new BottomDelDialog(getContext());
            dialog.seDelBtnOnClickListener(() ->
                    mChatPresenter.delMsgMap(getSelectMap())
            );
            dialog.show();
        } else {
            SDToastUtils.showShortToast(R.string.chat_base_activity_delete_forward_info);
        }
    }

    public void setChatIntent(ChatIntent chatIntent) {
        mChatIntent = chatIntent;
    }

    void initOnEMojiClickListener() {
    }
}
