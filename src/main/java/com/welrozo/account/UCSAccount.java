/*
 * Static entry points for app code. Each looks up the account or chat service from the client and
 * starts a request. Where an owner is given, it registers the returned task as that owner's
 * lifecycle observer. Login goes through startLogin, which marks the chat service as logging in.
 * The login handler clears that mark when a reply arrives, and startLogin's own receiver clears it
 * on an exception.
 */
package com.welrozo.account;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welrozo.account.bean.page.GetGroupAppListResponse;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.account.bean.user.UserBindingInfoResponse;
import com.welrozo.account.bean.user.UserInfoResponse;
import com.welrozo.account.observer.UserChangeObservable;
import com.welrozo.account.storage.db.entity.LoginInfoDBEntity;
import com.welrozo.im.UCSChatService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;

/**
 * 账号对外入口: login, auto-login and the account server's user data
 */
public class UCSAccount {

    private static AccountService getAccountService() {
        return UCSClient.getInstance().getService(AccountService.class);
    }

    private static UCSChatService getUCSChatService() {
        return UCSClient.getInstance().getService(UCSChatService.class);
    }

    private static void bindOwner(LifecycleOwner owner, LifecycleObserver task) {
        // With a null owner or task the binding is skipped, but the request still runs.
        if (owner != null && task != null) {
            owner.getLifecycle().addObserver(task);
        }
    }

    /**
     * 账号密码登录. On code 200 the chat login state, uid, token and user info are set and saved
     * for auto-login before the receiver hears it; otherwise the code and message are the
     * server's reason.
     */
    public static void login(LifecycleOwner owner, String account, String password, IResultReceiver<LoginResponse> receiver) {
        bindOwner(owner, startLogin(account, password, null, receiver));
    }

    /**
     * 用上次登录的账号和令牌登录, when a login was saved
     */
    public static void loginByLastInfo() {
        LoginInfoDBEntity lastInfo = loadLastInfo();
        if (lastInfo != null) {
            // No password and no receiver: the saved token is sent in place of a password, and the
            // outcome shows only through the login state the module publishes.
            startLogin(lastInfo.getAccount(), null, lastInfo.getToken(), null);
        }
    }

    private static LifecycleObserver startLogin(String account, String password, String token, final IResultReceiver<LoginResponse> receiver) {
        final UCSChatService chatService = getUCSChatService();
        // Set before the request, so the flag is already on while the request runs.
        chatService.setInLogin(true);
        chatService.setStartLoginTime(System.currentTimeMillis());
        return getAccountService().login(account, password, token, new IResultReceiver<LoginResponse>() {
            @Override
            public void complete(LoginResponse loginResponse) {
                if (receiver != null) {
                    receiver.doComplete(loginResponse);
                }
            }

            @Override
            public void onException(Throwable e) {
                // The flag is cleared on the exception path before the error goes on; with a null
                // receiver the error is dropped.
                chatService.setInLogin(false);
                if (receiver != null) {
                    receiver.doException(e);
                }
            }
        });
    }

    public static void logout() {
        // The module clears the chat login state and the auto-login flag.
        getAccountService().getModule().logout();
    }

    /**
     * 是否自动登录: true after a successful login until logout
     */
    public static boolean isAutoLogin(Context context) {
        return getAccountService().getModule().getAccountSharePrefManager().isAutoLogin(context);
    }

    public static LoginInfoDBEntity loadLastInfo() {
        return getAccountService().getModule().getLoginInfoDao().loadLastInfo();
    }

    public static void getPublicInfo(LifecycleOwner owner, int userId, IResultReceiver<PublicInfoResponse> receiver) {
        bindOwner(owner, getAccountService().getPublicInfo(userId, receiver));
    }

    /**
     * 当前登录用户的信息
     */
    public static void getUserInfo(LifecycleOwner owner, IResultReceiver<UserInfoResponse> receiver) {
        // The chat service's uid is narrowed from long to int for the request.
        bindOwner(owner, getAccountService().getUserInfo((int) getUCSChatService().getUid(), receiver));
    }

    public static void getUserBindingInfo(LifecycleOwner owner, int userId, IResultReceiver<UserBindingInfoResponse> receiver) {
        bindOwner(owner, getAccountService().getUserBindingInfo(userId, receiver));
    }

    public static void getMultilingualGroupAppList(LifecycleOwner owner, String customId, String language, IResultReceiver<GetGroupAppListResponse> receiver) {
        bindOwner(owner, getAccountService().getMultilingualGroupAppList(customId, language, receiver));
    }

    public static UserChangeObservable getUserChangeObservable() {
        return getAccountService().getModule().getUserChangeObservable();
    }
}
