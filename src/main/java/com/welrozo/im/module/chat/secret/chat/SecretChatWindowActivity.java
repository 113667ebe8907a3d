/*
 * Runs a one-to-one secret chat window. The presenter loads the session's messages and hands them
 * back through setMsgList. A message DB observer registered under TAG feeds new and updated
 * messages into the adapter on the UI thread. EventBus events can redraw the list, clear it or
 * close the window. Screenshots are blocked, and the window closes when the screen turns off.
 * Nearly all list work needs the adapter that initData builds; when the intent is missing, the
 * null checks on mChatAdapter skip that work.
 */
package com.welrozo.im.module.chat.secret.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.sdlt.city.R;

import com.bumptech.glide.Glide;
import com.simba.base.BaseActivity;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDKeyboardUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.UCSChat;
import com.welrozo.im.constants.Constants;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.dao.OnRefreshBaseUIListener;
import com.welrozo.im.module.chat.event.RefreshChatAdapterEvent;
import com.welrozo.im.module.chat.event.ScrollToBottomEvent;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.secret.chat.presenter.SecretChatWindowContract;
import com.welrozo.im.module.chat.secret.chat.presenter.SecretChatWindowPresenter;
import com.welrozo.im.module.chat.secret.chat.widget.SecretChatBottomView;
import com.welrozo.im.module.chat.secret.chat.widget.SecretChatInputView;
import com.welrozo.im.module.chat.secret.helper.ScreenListener;
import com.welrozo.im.module.chat.secret.helper.SecretMsgEntityHelper;
import com.welrozo.im.module.chat.utils.WrapContentLinearLayoutManager;
import com.welrozo.im.module.chat.widget.BaseSwipRefreshView;
import com.welrozo.im.module.settings.ChatFontSizeSetActivity;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.im.utils.SharePrefs;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.observer.IMsgDBObserver;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;
import com.zhihu.matisse.Matisse;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 密信点对点聊天窗口
 */
public class SecretChatWindowActivity extends BaseActivity<SecretChatWindowPresenter> implements SecretChatWindowContract.SecretChatWindowView {

    /**
     * This window's own key for the message DB observer, so a window that closes after a new one
     * opened unregisters only its own observer.
     */
    private final String TAG = SecretChatWindowActivity.class.getSimpleName() + "_" + hashCode();

    @BindView(R.id.mRVMsgList)
    RecyclerView mRVMsgList;
    @BindView(R.id.mChatInputView)
    SecretChatInputView mChatInputView;
    @BindView(R.id.mChatBottomView)
    SecretChatBottomView mChatBottomView;
    @BindView(R.id.mHeaderView)
    HeaderView mHeaderView;
    @BindView(R.id.swipeRefresh)
    BaseSwipRefreshView swipeRefresh;
    @BindView(R.id.mRLMsgList)
    RelativeLayout mRLMsgList;

    SecretChatAdapter mChatAdapter;

    ChatIntent mChatIntent;

    private ScreenListener mScreenListener;

    /**
     * The ChatIntent goes under "extra_bean", the key initData reads back. NEW_TASK lets a
     * non-Activity context start the window, and CLEAR_TOP clears any activities above an existing
     * instance in the task.
     */
    public static void startThisActivity(Context context, ChatIntent chatIntent) {
        Intent intent = new Intent(context, SecretChatWindowActivity.class);
        intent.putExtra("extra_bean", chatIntent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // 原来已经有的，统统kill掉,并且重新生成一个新的
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_chat_window;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SecretChatWindowPresenter(this, this);
    }

    @Override
    protected void initView() {

        // The chat font style comes from the saved "chat_fontsize_set" preference, which defaults
        // to 1 when it has never been set.
        setTheme(ChatFontSizeSetActivity.getChatStyle(SharePrefs.getInt(this, "chat_fontsize_set", 1)));

        // These links give the input view the bottom panel and the presenter, so input actions can
        // reach both the panel and the send path.
        mChatInputView.setChatBottomView(mChatBottomView);
        mChatInputView.setChatPresenter(mPresenter);

        // A vertical, non-reversed list shows the oldest message at the top, so new messages are
        // appended at the end and scrolled to.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRVMsgList.setLayoutManager(layoutManager);

        // The refresh view gets its colour here, but initAdapter disables it, so pull-to-refresh
        // stays off.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.brand_color_1072ba));

    }

    @Override
    protected void initData() {
        // Without login info the window closes. Without an intent it stays open with nothing set
        // up, and mChatAdapter stays null.
        if (UCSChat.getUcsLoginInfoEntity() == null) {
            finish();
            return;
        }
        mChatIntent = getIntent().getParcelableExtra("extra_bean");
        if (mChatIntent == null) {
            return;
        }
        // The presenter gets the session id and type first, because initAdapter calls getMsgList
        // right after.
        initChatIntent();
        initAdapter();
        initHead();
    }

    @Override
    public void doBeforeSetContentView(Bundle savedInstanceState) {
        super.doBeforeSetContentView(savedInstanceState);
        // EventBus registration here is paired with SDEventManager.unregister in onDestroy.
        SDEventManager.register(this);
    }

    @Override
    protected void fitsSystemWindows() {
        //禁止截屏和录屏
        Window window = getWindow();
        // Nothing clears this flag, so it lasts for the window's whole life.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void setStatusBarColor() {
        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // status bar. LAYOUT_FULLSCREEN lets the content draw under the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置顶部状态栏图标的颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //状态栏背景透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * cancelMultiSelectState also calls this to restore the normal header after multi-select. Only
     * the left back button is shown, and the title is empty.
     */
    void initHead() {
        if (mChatIntent == null) {
            return;
        }
        mHeaderView.setHeaderLeftIcon(R.drawable.nav_back) // 头部左边按钮
                .setHeaderLeftText("")
                .setHeaderTitleText("")
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        finish();
                    }

                    @Override
                    public void onRight1() {

                    }
                    @Override
                    public void onRight2() {
                    }
                });
        mHeaderView.initShowView(true, false, false, false);
    }

    protected void initAdapter() {
        // Load-more is on and refresh is off, both here in the adapter and in swipeRefresh below.
        mChatAdapter = new SecretChatAdapter(mChatIntent, mPresenter);
        mChatAdapter.closeLoadAnimation();
        mChatAdapter.setEnableRefresh(false);
        mChatAdapter.setEnableLoadMore(true);

        mChatAdapter.setRecyclerView(mRVMsgList);
        swipeRefresh.setEnabled(false);
        mRVMsgList.setAdapter(mChatAdapter);

        //获取消息列表
        mPresenter.getMsgList();
    }

    /**
     * This dereferences mChatIntent without a check, so it relies on initData having already
     * returned early when the intent is null.
     */
    protected void initChatIntent() {
        mPresenter.initData(mChatIntent.getSessionId(), mChatIntent.getSessionType());
        mChatBottomView.setChatIntent(mChatIntent);
        mChatInputView.setChatIntent(mChatIntent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Without an adapter, none of the message observer, keyboard handling or screen listener
        // gets attached.
        if (mChatAdapter == null) {
            return;
        }

        //注册密信消息接收回调，判断是否已注册observer
        if (!UCSSecretChat.getSecretChatObservable().isExistMsgDBObserverByKey(TAG)) {
            // The guard stops a second registration under this window's TAG.
            UCSSecretChat.getSecretChatObservable().registerMsgDBObserver(TAG, new IMsgDBObserver() {
                @Override
                public void insertOrUpdate(SecretMessageEntity secretMessageEntity) {
                    // This callback may run off the UI thread. The list itself is changed only
                    // inside doAddSendNewMsg, which posts to the UI thread. Messages of other
                    // sessions are not this window's.
                    if (secretMessageEntity.getSessionId() != mChatIntent.getSessionId()) {
                        return;
                    }
                    ChatMessage messageInfo = SecretMsgEntityHelper.secretMsgEntity2ChatMessage(secretMessageEntity);
                    // When the list has messages, the new message is compared with the last one in
                    // 16-digit time units, where 120000000 is two minutes. For example, a last
                    // message at T and a new one at T+90000000 gives showTime 0, so no time is
                    // shown. A new one at T+150000000, or a last time below 0, shows its own time.
                    // The first message keeps the showTime its conversion produced.
                    if (!SDEmptyUtils.isEmpty(mChatAdapter.getData())) {
                        long lastTime = UCSTextUtils.timeTo16LengthTime(mChatAdapter.getData().get(mChatAdapter.getData().size() - 1).getTime());
                        // 与上一条消息间隔不超过两分钟时不显示时间
                        if ((lastTime >= 0) && (Math.abs(UCSTextUtils.timeTo16LengthTime(messageInfo.getTime()) - lastTime) <= 120000000L)) {
                            messageInfo.setShowTime(0);
                        } else {
                            messageInfo.setShowTime(UCSTextUtils.timeTo16LengthTime(messageInfo.getTime()));
                        }
                    }
                    doAddSendNewMsg(messageInfo);
                }

                @Override
                public void restTimeUpdate() {
                    // A rest-time update reloads the whole list through the presenter, which ends
                    // in setMsgList.
                    mPresenter.getMsgList();
                }

                @Override
                public void msgDeleted() {

                }
            });
        }

        mChatAdapter.setOnRefreshBaseUIListener(new OnRefreshBaseUIListener() {
            @Override
            public void onUIForward() {
                // Entering multi-select drops the previous selection, shows the selection bar and
                // switches the header to a cancel button.
                if (mChatInputView != null) {
                    mChatAdapter.getMultipleSelectMap().clear();
                    mChatInputView.showBottomSelect(true);
                }
                setHeaderMultiState();
            }

            @Override
            public void onUIUnRead() {

            }

            @Override
            public void onUIBottomNewMsg(String sessionId) {

            }
        });

        // This ties the bottom panel to soft keyboard changes. The visibility callback does
        // nothing here.
        KeyboardUtil.attach(this, mChatBottomView, isShowing -> {
        });
        // Touching the list hides both the panel and the keyboard. It returns false so the list
        // still receives the touch and scrolls.
        mRVMsgList.setOnTouchListener((view, motionEvent) -> {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mChatBottomView);
            return false;
        });

        mScreenListener = new ScreenListener(this);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onScreenOn() {
            }

            // When the screen turns off, the chat closes rather than staying open behind the lock
            // screen. The listener is removed in onDestroy.
            @Override
            public void onScreenOff() {
                finish();
            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    /**
     * In multi-select, the left icon is replaced by cancel text, and tapping it calls
     * cancelMultiSelectState.
     */
    private void setHeaderMultiState() {
        mHeaderView.setHeaderLeftText(R.string.cancel) // 头部左边按钮
                .setHeaderLeftIcon(null)
                .initShowView(true, false, false,false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        cancelMultiSelectState();
                    }

                    @Override
                    public void onRight1() {


                    }

                    @Override
                    public void onRight2() {
                    }
                });
    }

    @Override
    public void cancelMultiSelectState() {
        // Clearing the flag and redrawing every row hides the selection boxes. The selected set
        // itself is cleared only on the next onUIForward.
        mChatAdapter.isShowMultiSelect = false;
        initHead();
        mChatAdapter.notifyDataSetChanged();
        if (mChatInputView != null) {
            mChatInputView.showBottomSelect(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All rows are redrawn when the window comes back to the front. This is skipped when there
        // is no adapter or no data.
        if (mChatAdapter != null && !SDEmptyUtils.isEmpty(mChatAdapter.getData())) {
            mChatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //关闭正在播放的语音消息
        UCSChat.getUCSAudioPlayManager().stopPlay();

        // The send observer for this session id is removed on every pause, not only when the
        // window is destroyed.
        if (mChatIntent != null) {
            UCSSecretChat.getSecretChatObservable().unregisterSendSecretMsgObserver(mChatIntent.getSessionId());
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key up, in this order: leave multi-select, else close the open bottom
        // panel, else the default behaviour. Returning true consumes the key.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mChatAdapter != null && mChatAdapter.isShowMultiSelect) {
                    mChatAdapter.isShowMultiSelect = false;
                    mChatInputView.dispatchKeyEvent();
                    mChatAdapter.notifyDataSetChanged();
                    return true;
                } else if (mChatBottomView.getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mChatBottomView);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        KPSwitchConflictUtil.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For camera capture, the photo path comes from the bottom view, so null data doesn't stop
        // the send. For any other request, null data returns before the panel is hidden.
        if (resultCode != RESULT_OK) return;
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) { // 拍照
            mPresenter.sendImageMsg(mChatBottomView.getCameraNewPhotoPath(), false);
        } else if (data == null) {
            return;
        }
        mChatInputView.hideBottomView(false);

        switch (requestCode) {
            case Constants.REQUEST_PHOTO_LIBRARY: //选择相册图片发送
                List<String> selectPaths = Matisse.obtainPathResult(data);
                boolean isOriginal = Matisse.obtainOriginalState(data);
                mPresenter.sendImageMsg(selectPaths, isOriginal);
                break;
            case Constants.REQUEST_VIDEO: // 选择视频
                mPresenter.sendVideoMsg(data);
                break;
            // A child screen returning REQUEST_CLOSE closes this window as well.
            case Constants.REQUEST_CLOSE:
                finish();
                break;

        }
    }

    /**
     * This returns the adapter's own selection set, so any change made to it also changes the
     * adapter's selection.
     */
    public Set<ChatMessage> getSelectMap() {
        return mChatAdapter.getMultipleSelectMap();
    }

    /**
     * indexOf relies on ChatMessage.equals to decide which messages count as the same. Only the
     * send status is copied, so the stored row keeps its other fields.
     */
    private void doAddSendNewMsg(ChatMessage messageInfo) {
        runOnUiThread(() -> {
            // insertOrUpdate also fires for updates: a message already in the list is not
            // appended twice, its row takes the new send status.
            int index = mChatAdapter.getData().indexOf(messageInfo);
            if (index >= 0) {
                mChatAdapter.getData().get(index).setSendStatus(messageInfo.getSendStatus());
                mChatAdapter.notifyItemChanged(index);
                return;
            }

            mChatAdapter.addData(messageInfo);
            mChatAdapter.scrollToBottom();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollToBottomEvent event){

    }

    /**
     * Event type 1 leaves multi-select and redraws. Type 2 closes the window when its session
     * matches. Type -1 empties the list for this session. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshChatAdapterEvent event) {
        if (event == null) return;
        switch (event.getEventType()) {
            case 1:   //刷新UI
                if (mChatAdapter != null) {
                    mChatAdapter.isShowMultiSelect = false;
                    mChatAdapter.notifyDataSetChanged();
                }
                if (mChatInputView != null) {
                    mChatInputView.showBottomSelect(false);
                }
                break;
            case 2: // 当前会话关闭时结束窗口
                if (mChatIntent == null) return;
                else if (event.getSessionId() == mChatIntent.getSessionId()) {
                    finish();
                }
                break;
            case -1: // 清空消息
                if (mChatIntent != null && mChatIntent.getSessionId() == event.getSessionId() && mChatAdapter != null) {
                    mChatAdapter.removeAll();
                }
                break;
        }
    }

    /**
     * A "tips" row is kept at index 0. It is inserted only when the first item isn't already
     * "tips", so [a,b] becomes [tips,a,b], and reloading [tips,a,b] leaves it as is. setNewData
     * then replaces the adapter's list with this one.
     */
    @Override
    public void setMsgList(List<ChatMessage> msgList) {
        runOnUiThread(() -> {
            ChatMessage messageInfo = new ChatMessage();
            messageInfo.setMsgId("tips");
            messageInfo.setViewType(R.layout.secret_chatting_item_tips);
            if (SDEmptyUtils.isEmpty(msgList)) {
                msgList.add(0, messageInfo);
            } else {
                if (!msgList.get(0).getMsgId().equals("tips")) {
                    msgList.add(0, messageInfo);
                }
            }
            mChatAdapter.setNewData(msgList);
        });
    }

    /**
     * Every row whose msgId matches is removed, and each removal is notified at its position.
     */
    @Override
    public void removeMsg(String pkId) {
        List<ChatMessage> data = mChatAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getMsgId().equals(pkId)){
                data.remove(data.get(i));
                mChatAdapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * The default is seven days in milliseconds, 7*24*60*60*1000 = 604800000, and setValidTime
     * replaces it.
     */
    public long mValidTime = 7*24*60*60*1000L;

    @Override
    public void setValidTime(long validtime) {
        mValidTime = validtime;
    }

    /**
     * A recalled message keeps its row but switches to the recall layout. The whole list is
     * redrawn instead of notifying the changed positions.
     */
    @Override
    public void recallMsg(String pkId) {
        List<ChatMessage> data = mChatAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getMsgId().equals(pkId)){
                data.get(i).setViewType(R.layout.chatting_item_to_recall);
            }
        }
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * The keyboard is hidden on every finish path, including back, screen off, REQUEST_CLOSE and
     * the session-closed event.
     */
    @Override
    public void finish() {
        SDKeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * Teardown releases what setup took: the adapter listeners, the screen listener, the DB
     * observer under this window's TAG, the Glide memory cache and the EventBus subscription. The
     * session's unread count is also set to 0.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy(this);
        }

        if (mChatAdapter != null) {
            mChatAdapter.setOnRefreshBaseUIListener(null);
            mChatAdapter.setOnRefreshGroupUIListener(null);
        }

        if (mScreenListener != null) {
            mScreenListener.unregisterListener();
        }

        //清除未读消息
        if (mChatIntent != null) {
            UCSSecretChat.getSecretChatSessionDao().updateUnreadCount(mChatIntent.getSessionId(), 0);
        }
        //销毁密信消息接收回调
        UCSSecretChat.getSecretChatObservable().unregisterMsgDBObserver(TAG);

        Glide.get(this).clearMemory();
        //注销本页面的接受的订阅消息
        SDEventManager.unregister(this);
        UCSChat.getUCSAudioDownloadManager().clearAllObserver();
        super.onDestroy();
    }
}
