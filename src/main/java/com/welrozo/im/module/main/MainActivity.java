/*
 * Main tab screen: it shows one tab fragment at a time inside fl_content and builds each fragment
 * from a MainTabBean's type. showList takes the tab list, wires the tab callbacks and adds the
 * session tab's fragment. When the activity is opened from a push or reused, it switches to the
 * requested tab. It starts SecretChatService on creation and again after each successful login. It
 * also tries auto-login, handles sticky update events and keeps the discover badge in sync through
 * a UCSSnsManager listener. The listener is removed on destroy. Pressing back twice within two
 * seconds sends the task to the background instead of finishing.
 */
package com.welrozo.im.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.isimba.activitys.push.PushClient;
import cn.sdlt.city.R;
import cn.simba.versionUpdate.UpdateAgent;
import cn.simba.versionUpdate.listener.UpdateListener;

import com.simba.base.BaseFragment;
import com.simba.base.BaseView;
import com.simba.base.ShowOneFragmentActivity;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.account.UCSAccount;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.event.AppUpdateEvent;
import com.welrozo.im.manager.UCSSnsManager;
import com.welrozo.im.module.account.LoginStateEvent;
import com.welrozo.im.module.browser.fragment.MainBrowserFragment;
import com.welrozo.im.module.chat.secret.service.SecretChatService;
import com.welrozo.im.module.contacts.ContactsFragment;
import com.welrozo.im.module.contacts.EnterpriseFragment;
import com.welrozo.im.module.discover.DiscoverFragment;
import com.welrozo.im.module.main.presenter.MainActivityPresenter;
import com.welrozo.im.module.main.widget.MainTabGroupView;
import com.welrozo.im.module.myself.MyselfFragment;
import com.welrozo.im.module.session.SessionListFragment;
import com.welrozo.im.module.workbench.WorkbenchFragment;
import com.welrozo.im.utils.raw.bean.MainTabBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public
class MainActivity extends ShowOneFragmentActivity<MainActivityPresenter> implements BaseView {

  /**
   * Bound by MainActivity_ViewBinding from R.id.mMainTabGroupView.
   */
  @BindView(R.id.mMainTabGroupView) MainTabGroupView mMainTabGroupView;
  /**
   * Time of the last "press again to exit" prompt; starting at 0 makes the first back press show
   * the prompt.
   */
  private long exitTime = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSwipeBackEnable(false);
    // Registration lets the two @Subscribe methods below receive login and update events.
    SDEventManager.register(this);  //注册Event
    Intent startIntent = new Intent(this, SecretChatService.class);
    startService(startIntent);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When the running activity is reused, the push extra picks which tab to bring forward.
    String topTab = intent.getStringExtra(PushClient.JUMP_TO_PAGE_TYPE);
    mMainTabGroupView.switchToTab(topTab);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override protected void initPresenter() {
    // On first launch the same push extra is handed to the presenter so the tab list can open on
    // that tab.
    String topTab = getIntent().getStringExtra(PushClient.JUMP_TO_PAGE_TYPE);

    mPresenter = new MainActivityPresenter(this, this);
    mPresenter.loadTabList(topTab);
  }

  @Override public void initListener() {
  }

  @Override protected int replayLayoutId() {
    return R.id.fl_content;
  }

  @Override protected void initView() {
  }

  @Override protected void initData() {
    // Tries auto-login first, then makes sure an SNS message timestamp exists.
    init();
    initSNSMessageLastTime();
  }

  private void initMainTabListener() {
    mMainTabGroupView.setListener(new MainTabGroupView.MainTabViewListener() {
      @Override public void onClickItem(MainTabBean mainTabBean, int index) {
        // The fragment is shown first, so the tag check then confirms that the clicked tab's
        // fragment is now the current one before forwarding onClickTab.
        showFragment(mainTabBean.getTag(), mainTabBean);

        if (mainTabBean.getTag().equals(getCurrentShowFragment().getTag())) {
          if (getCurrentShowFragment() instanceof IMainFragmentView) {
            ((IMainFragmentView) getCurrentShowFragment()).onClickTab();
          }
        }
      }

      @Override public void onDoubleClickItem(MainTabBean mainTabBean, int index) {
        // A double click is forwarded only when the tab's fragment is the one already showing.
        if (mainTabBean.getTag().equals(getCurrentShowFragment().getTag())) {
          if (getCurrentShowFragment() instanceof IMainFragmentView) {
            ((IMainFragmentView) getCurrentShowFragment()).onDoubleClickTab();
          }
        }
      }

      @Override public void cleanCornerMark(MainTabBean mainTabBean, int index) {
        // Looks up the fragment without showing it; if none exists yet, the instanceof test fails
        // and nothing is cleared.
        Fragment fragment = findFragmentByTag(mainTabBean.getTag());

        if (fragment instanceof IMainFragmentView) {
          ((IMainFragmentView) fragment).cleanCornerMark();
        }
      }
    });
  }

  /**
   * 登录事件监听
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LoginStateEvent loginStateEvent) {
    // Only a successful login restarts the service; a null or failed event is ignored.
    if (loginStateEvent != null && loginStateEvent.isLoginSuccess()) {
      //登录成功，连接服务
      Intent startIntent = new Intent(this, SecretChatService.class);
      startService(startIntent);
    }
  }

  /**
   * 版本升级监听
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEventMainThread(
      AppUpdateEvent event) {
    // The event is sticky, so an update posted before this activity registered is still delivered
    // once registration happens.
    UpdateAgent.getInstance()
        .update(getActivity(), new UpdateListener() {
          @Override public void updateFail(int errorCode, String msg) {
            // The failure toast appears only with a non-empty message while the activity is still
            // available.
            if (!SDTextUtil.isEmpty(msg) && getActivity() != null) {
              SDToastUtils.showShortToast(msg);
            }
          }

          @Override public void noHasUpdate() {
          }

          @Override public void hasUpdate() {
          }
        }, event.isForceUpdate, event.content, true);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // Example: exitTime 0, press at t shows the toast and stores t; a press at t+1500 gives 1500
      // ≤ 2000 and backgrounds the app; a press at t+2500 shows the toast again.
      if ((System.currentTimeMillis() - exitTime) > 2000) {  //System.currentTimeMillis()无论何时调用，肯定大于2000
        SDToastUtils.showShortToast(R.string.tips_exit_app);
        exitTime = System.currentTimeMillis();
      } else {
        // Moves the task to the background rather than finishing the activity.
        moveTaskToBack(true);
      }

      // Consumes both outcomes so the default back handling never finishes the activity.
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  public
  void init() {
    // Skips everything when already logged in; otherwise logs in only if the account allows
    // automatic login.
    if (UCSChat.isLogin()) return;
    if (UCSAccount.isAutoLogin(this)) {
      //正常情况下自动登录
      UCSChat.startLogin();
    }
  }

  public
  void showList(List<MainTabBean> mainTabBeanList) {
    // Callbacks are attached before the tabs are set on the view.
    initMainTabListener();
    mMainTabGroupView.setMainTabBeanList(mainTabBeanList);

    // Only the first tab typed "session" gets its fragment added here; other tabs' fragments are
    // created through createFragment when showFragment is called for them.
    for (MainTabBean mainTabBean : mainTabBeanList) {
      if ("session".equals(mainTabBean.getType())) {

        addFragment(mainTabBean.getTag(), mainTabBean);

        break;
      }
    }

    // Sets the discover badge once now, then on every unread-count change.
    checkSnsUnReadHint();
    addSnsUnReadListener();
  }

  /**
   * 监听发现模块未读数的变化
   */
  private void addSnsUnReadListener() {
    UCSSnsManager.getInstance(UCSChatApplication.getInstance())
        .addListener(MainActivity.class.getSimpleName(),
            new UCSSnsManager.UCSSnsUnReadCountListener() {
              @Override public void notifyUnRead() {
                checkSnsUnReadHint();
              }
            });
  }

  /**
   * 刷新发现模块未读标志
   */
  private void checkSnsUnReadHint() {
    if (UCSSnsManager.getInstance(UCSChatApplication.getInstance()).isShowUnReadHint()) {
      int unReadCount = UCSSnsManager.getInstance(UCSChatApplication.getInstance()).getUnReadCount();
      // Example: count 3 gives mark text "3"; count 0 gives an empty mark text while the hint is
      // still on.
      String tips = "";
      if (unReadCount > 0) {
        tips = String.valueOf(unReadCount);
      }
      mMainTabGroupView.refreshMarkTextByType("discover", tips);
    } else {
      // With the hint off, the discover tab's count is reset to 0.
      mMainTabGroupView.refreshCountByType("discover", 0);
    }
  }

  @Override protected void onDestroy() {
    // Removed before super.onDestroy so count changes stop calling into this activity.
    UCSSnsManager.getInstance(UCSChatApplication.getInstance())
        .removeListener(MainActivity.class.getSimpleName());
    super.onDestroy();
  }

  public
  void refreshTabMenuCount(String tabTag, int count) {
    mMainTabGroupView.refreshCountTag(tabTag, count);
  }

  @Override
  protected void resetFragmentParameters(Fragment fragment, Object arg) {

  }

  @Override protected Fragment createFragment(String tag, Object arg) {
    // Any other argument yields a plain empty Fragment.
    if (arg instanceof MainTabBean) {
      return getMainFragmentByType((MainTabBean) arg);
    }

    return new Fragment();
  }

  private
  Fragment getMainFragmentByType(MainTabBean mainTabBean) {
    String type = mainTabBean.getType();
    BaseFragment result = null;
    String text = mainTabBean.getText();

    // Maps the tab type to its fragment; an unrecognised type returns null.
    if ("session".equals(type)) {
      result = SessionListFragment.newInstance(text);
    } else if ("contacts".equals(type)) {
      result = EnterpriseFragment.newInstance(false, text);
    } else if ("application".equals(type)) {

      // The workbench tab gets a default navigate request built from a null value and the tab
      // text.
      result = WorkbenchFragment.newInstance(
          MainBrowserFragment.getDefaultNavigateToRequest(null, text));
    } else if ("web".equals(type)) {

      result = MainBrowserFragment.newInstance(
              MainBrowserFragment.getDefaultNavigateToRequest(null, text),
              mainTabBean.getUrlType(), mainTabBean.isHideTitleBar(), mainTabBean.isOpenImmersion());
    } else if ("myself".equals(type)) {
      result = MyselfFragment.newInstance(text);
    } else if ("discover".equals(type)) {
      result = DiscoverFragment.newInstance(text);
    }

    return result;
  }

  public static
  void startThisActivity(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    // NEW_TASK with CLEAR_TASK starts MainActivity as the only activity of a fresh task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  @Override public String getPageRecordTag() {
    // Only the session list and the contacts fragments get a page tag; every other page returns
    // null.
    String tag = null;
    Fragment fragment = getCurrentShowFragment();
    if (fragment instanceof SessionListFragment) {
      tag = "消息列表";
    } else if (fragment instanceof EnterpriseFragment || fragment instanceof ContactsFragment) {
      tag = "联系人";
    }

    return tag;
  }

  private
  void initSNSMessageLastTime() {
    long snsLastUpdateTime =
        UCSChat.getUCSChatSharePrefManager().getCurrentUserSnsMessageLastTime(this);
    // 0 means nothing is stored yet; the current time is written only then, so an existing value
    // is never overwritten.
    if (snsLastUpdateTime == 0) {
      UCSChat.getUCSChatSharePrefManager().setCurrentUserSnsMessageLastTime(this, System.currentTimeMillis());
    }
  }
}
