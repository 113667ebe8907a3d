/*
 * Event carrying whether a login attempt succeeded. The flag is fixed at construction and has no
 * setter.
 */
package com.welrozo.im.module.account;

/**
 * 登录状态事件
 */
public class LoginStateEvent {
    private boolean isLoginSuccess;

    public LoginStateEvent(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }
}
