/*
 * Shows the list of secret chat sessions in a window that blocks screenshots. The list comes from
 * the presenter's loadSessionList. Recalled messages are deleted on start and on restart, and the
 * list is reloaded whenever the secret-chat store reports a session-list change or deleted
 * messages. The page closes when the screen turns off or a CloseSessionEvent arrives. On destroy
 * it posts NotifyHasReadEvent and unregisters its observers and listeners.
 */
package com.welrozo.im.module.chat.secret.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.chat.secret.event.CloseSessionEvent;
import com.welrozo.im.module.chat.secret.event.NotifyHasReadEvent;
import com.welrozo.im.module.chat.secret.helper.ScreenListener;
import com.welrozo.im.module.chat.secret.introduce.SecretChatIntroduceActivity;
import com.welrozo.im.module.chat.secret.session.adapter.SecretSessionAdapter;
import com.welrozo.im.module.chat.secret.session.presenter.SecretSessionContract;
import com.welrozo.im.module.chat.secret.session.presenter.SecretSessionPresenter;
import com.welrozo.im.module.contacts.choose.ChooseToChatActivity;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.observer.IMsgDBObserver;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :  阅后即焚会话页面
 */
public class SecretSessionActivity extends BaseActivity<SecretSessionPresenter> implements SecretSessionContract.SecretSessionView {

    /**
     * Both database observers are registered and removed under this key, and it is the same for
     * every instance of this activity.
     */
    private static final String TAG = SecretSessionActivity.class.getSimpleName() + "_";


    @BindView(R.id.mHeaderView)
    HeaderView  mHeaderView;
    @BindView(R.id.mRVSession)
    RecyclerView mRVSession;
    SecretSessionAdapter mSecretSessionAdapter;

    private ScreenListener    mScreenListener;

    public static void startThisActivity(Context context){
        Intent intent = new Intent(context,SecretSessionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_session;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initView() {
        // The left text closes the page, and the first right icon opens friend selection to start
        // a new secret chat.
        mHeaderView.setHeaderLeftText(R.string.close)
                .setHeaderTitleText(R.string.secret_chat)
                .setHeaderRight1Icon(R.drawable.icon_arrow_up_normal)
                .initShowView(true, false, true, false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        onBackPressed();
                    }

                    @Override
                    public void onRight1() {
                       selectFriend();
                    }

                    @Override
                    public void onRight2() {

                    }
                });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRVSession.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data. The empty view below shows until a list arrives and
        // links to the introduction page and to friend selection.
        mSecretSessionAdapter = new SecretSessionAdapter(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_secret_session,null,false);
        emptyView.findViewById(R.id.mTVKnowDetail).setOnClickListener(view -> SecretChatIntroduceActivity.startThisActivity(getActivity()));
        emptyView.findViewById(R.id.mTVStartSecretChat).setOnClickListener(view->SecretSessionActivity.this.selectFriend());
        mSecretSessionAdapter.setEmptyView(emptyView);

        mRVSession.setAdapter(mSecretSessionAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SecretSessionPresenter(this,this);
    }

    private void selectFriend() {
        ChooseToChatActivity.startThisActivity(SecretSessionActivity.this);
    }

    @Override
    protected void fitsSystemWindows() {
        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // in the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Recalled messages are removed before the list is loaded, so the sessions are built without
     * them.
     */
    @Override
    protected void initData() {
        /**
         * 删除所有撤回消息 */
        UCSSecretChat.getSecretMessageDao().removeAllRecallMsg();

        // 展示会话列表
        mSecretSessionAdapter.setNewData(mPresenter.loadSessionList());
    }

    @Override
    public void initListener() {
        /** 注册本类为EventBus订阅者 */
        SDEventManager.register(SecretSessionActivity.this);

        /** 页面中会话发生变化需要刷新页面 */
        UCSSecretChat.getSecretChatObservable().registerSessionListDBObserver(TAG, () -> runOnUiThread(() -> {
            // The reload runs on the UI thread, 100 ms after the change notice.
            mRVSession.postDelayed(() -> mSecretSessionAdapter.setNewData(mPresenter.loadSessionList()), 100);
        }));

        // The message observer is registered only when none exists under TAG yet. The session-list
        // observer above is registered every time.
        if (!UCSSecretChat.getSecretChatObservable().isExistMsgDBObserverByKey(TAG)){
            UCSSecretChat.getSecretChatObservable().registerMsgDBObserver(TAG, new IMsgDBObserver() {
                @Override
                public void insertOrUpdate(SecretMessageEntity secretMessageEntity) {

                }

                @Override
                public void msgDeleted() {
                    runOnUiThread(() -> {
                        // The reload is skipped while no presenter is set.
                        if (mPresenter != null) {
                            mSecretSessionAdapter.setNewData(mPresenter.loadSessionList());
                        }
                    });
                }

                @Override
                public void restTimeUpdate() {

                }
            });

        }

        /* close the page when the screen turns off */
        mScreenListener = new ScreenListener(this);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // Turning the screen off finishes the page, so the session list does not stay
                // open.
                finish();
            }

            @Override
            public void onUserPresent() {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        /**
         * 删除所有撤回消息 */
        UCSSecretChat.getSecretMessageDao().removeAllRecallMsg();
        // This repeats the cleanup from initData when the user returns to the page, with the
        // reload delayed by 600 ms.
        mRVSession.postDelayed(() -> mSecretSessionAdapter.setNewData(mPresenter.loadSessionList()),600);
    }

    /**
     * 关闭本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseSessionEvent event) {
        // Any CloseSessionEvent posted while this page is registered finishes it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // This is posted before the activity leaves the bus, and this class has no handler of its
        // own for it.
        SDEventManager.post(new NotifyHasReadEvent());

        /** 注销EventBus订阅者 */
        SDEventManager.unregister(SecretSessionActivity.this);

        // Both observers are removed by the same TAG used to register them, so their callbacks
        // stop reaching this activity.
        UCSSecretChat.getSecretChatObservable().unregisterSessionListDBObserver(TAG);
        UCSSecretChat.getSecretChatObservable().unregisterMsgDBObserver(TAG);
        // mScreenListener is only set in initListener, so this relies on initListener having run.
        mScreenListener.unregisterListener();
        super.onDestroy();
    }
}
