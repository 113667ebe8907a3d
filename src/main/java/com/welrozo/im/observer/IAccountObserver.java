/*
 * Account callbacks; UCSChatObserver calls loginState on the main thread.
 */
package com.welrozo.im.observer;

/**
 * 账号状态监听
 */
public interface IAccountObserver {

    void loginState(boolean isLogin);

    void loginProgress(int progress);

    void loginInfoChange();

    void userInfoChange();
}
