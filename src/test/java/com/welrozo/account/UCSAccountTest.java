/*
 * Runs the account API against the local IM server. It covers a successful login and its side
 * effects, a wrong password, token-based automatic login and its expiry, profile and app-list
 * lookups, and a server-side rename reaching observers. Every test connects and logs out first, so
 * each one starts with no current user. Accounts map to fixed uids, as the asserts show: lisi to
 * 10002 and wangwu to 10003.
 */
package com.welrozo.account;

import android.content.Context;

import com.welrozo.account.bean.page.GetGroupAppListResponse;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.account.bean.user.UserBindingInfoResponse;
import com.welrozo.account.task.mark.AccountTaskMark;
import com.welrozo.im.Receive;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatService;
import com.welrozo.im.observer.IAccountObserver;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.manager.TaskAndTaskMarkAndReqIdManager;
import com.welrozo.imsdk.Runtime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UCSAccountTest {

    private Context context;

    @Before
    public void setUp() {
        IMTestSupport.connect();
        context = RuntimeEnvironment.getApplication();
        // Logging out here clears any login a previous test left, which the wrong-password test
        // relies on to see isLogin return false.
        UCSAccount.logout();
    }

    /**
     * Passes a null first argument and returns the server's response whatever its code.
     */
    private LoginResponse login(String account, String password) {
        return Receive.await(r -> UCSAccount.login(null, account, password, r));
    }

    @Test
    public void loginSetsChatStateAndIsRemembered() {
        List<Boolean> states = new ArrayList<>();
        // Registered under the key "test", the same key later used to unregister it.
        UCSChat.getUCSChatObserver().registerAccountObserver("test", new IAccountObserver() {
            public void loginState(boolean isLogin) {
                states.add(isLogin);
            }

            public void loginProgress(int progress) {
            }

            public void loginInfoChange() {
            }

            public void userInfoChange() {
            }
        });
        // Once the call returns, login state, uid, token and nickname are already set, and the
        // account is remembered for automatic login.
        assertEquals(200, login("lisi", "123456").getCode());
        assertTrue(UCSChat.isLogin());
        assertEquals(10002, UCSChat.getUid());
        assertNotNull(UCSChat.getUcsLoginInfoEntity().getToken());
        assertEquals("李四", UCSChat.getUserInfoEntity().getNickName());
        assertTrue(UCSAccount.isAutoLogin(context));
        assertEquals("lisi", UCSAccount.loadLastInfo().getAccount());
        // The observer may be told after the response arrives, so this waits rather than asserting
        // at once.
        Wait.until(() -> states.contains(true));
        UCSChat.getUCSChatObserver().unregisterAccountObserver("test");
    }

    @Test
    public void wrongPasswordGivesServerReason() {
        LoginResponse response = login("lisi", "bad");
        // The server's code and message are passed through unchanged, and a failed login leaves
        // automatic login off.
        assertEquals(30401, response.getCode());
        assertEquals("密码错误", response.getMessage());
        assertFalse(UCSChat.isLogin());
        assertFalse(UCSAccount.isAutoLogin(context));
    }

    @Test
    public void autoLoginUsesSavedTokenUntilItExpires() {
        login("wangwu", "123456");
        // Logout keeps the remembered account, so startLogin can log back in with its saved token
        // and no password.
        UCSAccount.logout();
        UCSChat.startLogin();
        Wait.until(UCSChat::isLogin);
        assertEquals(10003, UCSChat.getUid());
        // The next login has the same token, so it would take over this task until it finishes.
        AccountTaskMark mark = UCSClient.getInstance().getService(AccountService.class).getModule().getTaskMarkPool()
                .getLoginTaskMark("wangwu", null, UCSAccount.loadLastInfo().getToken());
        Wait.until(() -> TaskAndTaskMarkAndReqIdManager.getRequestReqIdAsyncTask(mark) == null);

        // With the token expired on the server, the same automatic login now fails. Waiting for
        // isInLogin to clear shows that the attempt has finished rather than still running.
        Runtime.client().getServer().expireToken(10003);
        UCSAccount.logout();
        UCSChat.startLogin();
        Wait.until(() -> !UCSClient.getInstance().getService(UCSChatService.class).isInLogin());
        assertFalse(UCSChat.isLogin());
    }

    @Test
    public void userDataFromTheAccountServer() {
        login("zhangsan", "123456");
        // Logged in as 10001, the test reads other users' public profile and binding info. An
        // unknown uid, 99999, yields code 30400.
        PublicInfoResponse info = Receive.await(r -> UCSAccount.getPublicInfo(null, 10003, r));
        assertEquals("王五", info.getResult().getResult().getNickName());
        UserBindingInfoResponse binding = Receive.await(r -> UCSAccount.getUserBindingInfo(null, 10002, r));
        assertEquals("13800000002", binding.getResult().getResult().getMobile());
        // The explicit type argument fixes T, since a call chained on the result gives the
        // compiler no target type to infer it from.
        assertEquals(30400, Receive.<PublicInfoResponse>await(r -> UCSAccount.getPublicInfo(null, 99999, r)).getCode());
        // Asking for "en" returns the English app name.
        GetGroupAppListResponse apps = Receive.await(r -> UCSAccount.getMultilingualGroupAppList(null, "sid", "en", r));
        assertEquals("Notice", apps.getResult().getMyGroupApps().get(0).getMyApps().get(0).getAppName());
    }

    @Test
    public void renamedUserReachesObserversAndCurrentInfo() {
        login("zhangsan", "123456");
        List<Integer> changed = new ArrayList<>();
        // The lambda collects every uid the change notice carries.
        UCSAccount.getUserChangeObservable().registerObserver("test", (type, uids) -> changed.addAll(uids));
        // The rename happens only on the server, yet it must reach both the observer and the
        // cached current user without any call from the test.
        Runtime.client().getServer().setNickName(10001, "张三丰");
        Wait.until(() -> changed.contains(10001));
        Wait.until(() -> UCSChat.getUserInfoEntity() != null && "张三丰".equals(UCSChat.getUserInfoEntity().getNickName()));
        UCSAccount.getUserChangeObservable().unRegisterObserver("test");
        // Restores the name so that later tests see the original.
        Runtime.client().getServer().setNickName(10001, "张三");
    }
}
