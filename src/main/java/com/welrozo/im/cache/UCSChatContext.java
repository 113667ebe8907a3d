/*
 * Shared login state: flags for logged in and login running, the login timestamps, and the login
 * and user entities. startLogin reads both flags to decide whether to start a login from the last
 * saved account. The entity getters return whatever was last set, possibly null.
 */
package com.welrozo.im.cache;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.module.account.entity.LoginInfoEntity;
import com.welrozo.im.module.account.entity.UserInfoEntity;

/**
 * 当前登录状态与登录信息
 */
public class UCSChatContext {

    /**
     * Volatile so that flag changes made on one thread are seen by threads calling startLogin or
     * isLogin.
     */
    private volatile boolean isLogin;
    private volatile boolean isInLogin;
    /**
     * Plain longs with no unit or checks here; callers set and read them.
     */
    private long startLoginTime;
    private long receiveSessionTime;
    private LoginInfoEntity mLoginInfoEntity;
    private UserInfoEntity mUserInfoEntity;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isInLogin() {
        return isInLogin;
    }

    public void setInLogin(boolean inLogin) {
        isInLogin = inLogin;
    }

    public long getStartLoginTime() {
        return startLoginTime;
    }

    public void setStartLoginTime(long startLoginTime) {
        this.startLoginTime = startLoginTime;
    }

    public long getReceiveSessionTime() {
        return receiveSessionTime;
    }

    public void setReceiveSessionTime(long receiveSessionTime) {
        this.receiveSessionTime = receiveSessionTime;
    }

    /**
     * 自动登录: logs in again with the last saved account and token; ignored while a login runs
     */
    public void startLogin() {
        // Being logged in also returns early, so an active session is never replaced by the
        // saved-account login.
        if (isLogin || isInLogin) {
            return;
        }
        // This class sets no flags itself; isInLogin and isLogin must be updated by the login flow
        // for the guard above to work.
        UCSAccount.loginByLastInfo();
    }

    public long getUid() {
        // Returns 0 when no login info has been set, so 0 means no user.
        return mLoginInfoEntity != null ? mLoginInfoEntity.getUid() : 0;
    }

    public LoginInfoEntity getLoginInfoEntity() {
        return mLoginInfoEntity;
    }

    public void setLoginInfoEntity(LoginInfoEntity loginInfoEntity) {
        mLoginInfoEntity = loginInfoEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return mUserInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        mUserInfoEntity = userInfoEntity;
    }
}
