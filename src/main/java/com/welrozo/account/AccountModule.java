/*
 * Holds the account side of the IM client. It builds the request chain (course action, action
 * wrapper, task mark pool) once, owns the auto-login preference and the saved-login database, and
 * receives push messages. The login handler calls onLoginSuccess or onLoginFail when a login reply
 * arrives. onLoginSuccess fills the chat service's state, starts the message, session and
 * secret-chat modules for the uid, and then broadcasts the new state. logout undoes the
 * chat-service login state and the auto-login flag.
 */
package com.welrozo.account;

import com.simba.base.BaseApplication;
import com.simba.base.utils.PackUtils;
import com.welrozo.account.action.AccountCourseAction;
import com.welrozo.account.observer.UserChangeObservable;
import com.welrozo.account.storage.AccountSharePrefManager;
import com.welrozo.account.storage.db.dao.LoginInfoDao;
import com.welrozo.account.storage.db.entity.LoginInfoDBEntity;
import com.welrozo.account.task.AccountActionWrapper;
import com.welrozo.account.task.AccountTaskMarkPool;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.im.UCSChatService;
import com.welrozo.im.event.AppUpdateEvent;
import com.welrozo.im.module.account.AccountInterface;
import com.welrozo.im.module.account.LoginStateEvent;
import com.welrozo.im.module.workbench.event.LoadEntDoneEvent;
import com.welrozo.im.module.account.entity.LoginInfoEntity;
import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.sdk.AModule;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.bean.config.UCSVersionInfoResponse;
import com.welrozo.im.sdk.communication.course.bean.account.response.login.UCSLoginResult;
import com.welrozo.msg.message.UCSMessage;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.session.UCSSession;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 账号模块: the account request chain, the login store and the login state changes
 */
public class AccountModule extends AModule {

    private AccountCourseAction mAccountCourseAction;
    private AccountActionWrapper mAccountActionWrapper;
    private AccountTaskMarkPool mAccountTaskMarkPool;
    private UserChangeObservable mUserChangeObservable;
    private AccountSharePrefManager mAccountSharePrefManager;
    private LoginInfoDao mLoginInfoDao;

    @Override
    protected void doBuildModule() throws Exception {
        mAccountCourseAction = new AccountCourseAction();
        // The wrapper sends through the course action and hands this module to the login handler,
        // so the action must be built first.
        mAccountActionWrapper = new AccountActionWrapper(mAccountCourseAction, this);
        mAccountTaskMarkPool = new AccountTaskMarkPool();
        mUserChangeObservable = new UserChangeObservable();
        mAccountSharePrefManager = new AccountSharePrefManager();
        // Only the context is kept here; the database itself opens on first use.
        mLoginInfoDao = new LoginInfoDao(mApplication);
    }

    @Override
    public void reset() {

    }

    @Override
    protected AccountTaskMarkPool getTaskMarkPool() {
        return mAccountTaskMarkPool;
    }

    @Override
    protected AccountActionWrapper getActionWrapper() {
        return mAccountActionWrapper;
    }

    @Override
    protected boolean isReceivePushMessage() {
        return true;
    }

    /**
     * User push (class 4, code 0): the ids of users whose info changed. The current user's info
     * is loaded again; the user-change observers hear the ids. The directory pushes of the
     * account's contacts go to the contacts observers: changed enterprises (class 5, code 0) and
     * groups left (class 3, code 10), under the push code.
     */
    @Override
    public void pushModuleMessageHandler(int msgClassifyType, int msgCode, String msg) {
        // The directory pushes return early, so only the user push reaches the uid handling below;
        // any other class and code pair is dropped.
        if (msgClassifyType == 5 && msgCode == 0) {
            UCSContacts.getEnterObservable().notifyObservers(msgCode, ids(msg));
            return;
        }
        if (msgClassifyType == 3 && msgCode == 10) {
            UCSContacts.getGroupObservable().notifyObservers(msgCode, ids(msg));
            return;
        }
        if (msgClassifyType != 4 || msgCode != 0) {
            return;
        }
        ArrayList<Integer> uids = ids(msg);
        // Gson gives null for a null or empty body, and nothing is notified then.
        if (uids == null) {
            return;
        }
        UCSChatService chatService = getUCSChatService();
        // The current user is checked only while logged in. The long uid is narrowed to int so it
        // can match the Integer list.
        if (chatService.isLogin() && uids.contains((int) chatService.getUid())) {
            chatService.setUserInfoEntity(null);
            chatService.getUserInfoEntity();
        }
        // Observers hear every user push, whether or not it named the current user.
        mUserChangeObservable.notifyUserInfoChange(msgCode, uids);
    }

    private static ArrayList<Integer> ids(String msg) {
        // The body must be a JSON array of integers, such as [12, 40]; other JSON makes Gson
        // throw.
        return new Gson().fromJson(msg, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    public UserChangeObservable getUserChangeObservable() {
        return mUserChangeObservable;
    }

    public AccountSharePrefManager getAccountSharePrefManager() {
        return mAccountSharePrefManager;
    }

    public LoginInfoDao getLoginInfoDao() {
        return mLoginInfoDao;
    }

    private UCSChatService getUCSChatService() {
        return UCSClient.getInstance().getService(UCSChatService.class);
    }

    /**
     * Sets the chat login state, saves the login for the next start and tells the listeners.
     */
    public void onLoginSuccess(String account, UCSLoginResult result) {
        UCSChatService chatService = getUCSChatService();
        LoginInfoEntity loginInfoEntity = new LoginInfoEntity();
        loginInfoEntity.setUid(result.getUid());
        loginInfoEntity.setToken(result.getToken());
        // The login entity, user info and uid are set before the per-user modules start, and those
        // modules all take the same uid.
        chatService.setLoginEntity(loginInfoEntity);
        chatService.setUserInfoEntity(result.getUserInfo() != null ? UserInfoEntity.buildEntity(result.getUserInfo()) : null);
        chatService.initLoginUserId(result.getUid());
        UCSMessage.init(result.getUid());
        UCSSession.init(result.getUid());
        UCSSecretChat.init(result.getUid());
        // Stores the account, token and current time under the uid, so loadLastInfo returns this
        // login on the next start.
        mLoginInfoDao.saveLoginInfo(new LoginInfoDBEntity(result.getUid(), account, result.getToken(), System.currentTimeMillis()));
        mAccountSharePrefManager.setAutoLogin(BaseApplication.mContext, true);
        // The login flags are settled before any observer or event is told, so listeners read a
        // consistent state.
        chatService.setLogin(true);
        chatService.setInLogin(false);
        chatService.getUCSChatObserver().notifyLoginState(true);
        EventBus.getDefault().post(new LoginStateEvent(true));
        UCSConfig.loadLoginAfterConfigs(null);
        // 服务器上的版本比安装的新时，主界面收到粘性事件后执行升级检查
        UCSConfig.getLatestVersion(null, new IResultReceiver<UCSVersionInfoResponse>() {
            @Override
            public void complete(UCSVersionInfoResponse response) {
                // A failed check, a missing result, or an equal or older version code posts
                // nothing.
                if (response.isSuccess() && response.getResult() != null
                        && response.getResult().getVersionCode() > PackUtils.getVersionCode(BaseApplication.mContext)) {
                    EventBus.getDefault().postSticky(new AppUpdateEvent(false, response.getResult().getDescription()));
                }
            }

            @Override
            public void onException(Throwable e) {
            }
        });
        // 登录后加载企业列表，工作台据此显示企业切换
        new AccountInterface().loadCurrentUserEnterIdList(new AccountInterface.ICallback() {
            @Override
            public void onCallback(int errType, String message, Object busiData) {
                // Posted whatever errType the enterprise load ended with, so the workbench always
                // hears that loading stopped.
                EventBus.getDefault().post(new LoadEntDoneEvent());
            }
        });
    }

    public void onLoginFail() {
        getUCSChatService().setInLogin(false);
    }

    /**
     * 退出登录: logs the IM client out, clears the login state and turns auto-login off
     */
    public void logout() {
        // The returned request id is not checked; the local state below is cleared either way.
        mAccountCourseAction.request("logout", null);
        UCSChatService chatService = getUCSChatService();
        // Auto-login is turned off so the next start does not log in with the saved token; the
        // saved row stays in the database.
        mAccountSharePrefManager.setAutoLogin(BaseApplication.mContext, false);
        chatService.setLogin(false);
        chatService.setLoginEntity(null);
        chatService.setUserInfoEntity(null);
        chatService.getUCSChatObserver().notifyLoginState(false);
        EventBus.getDefault().post(new LoginStateEvent(false));
    }
}
