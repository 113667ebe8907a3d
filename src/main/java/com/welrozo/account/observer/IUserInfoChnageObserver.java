/*
 * Callback that UserChangeObservable runs on the main thread with the changed ids.
 */
package com.welrozo.account.observer;

import java.util.ArrayList;

/**
 * 用户信息变化监听
 */
public interface IUserInfoChnageObserver {

    void onUserInfoChange(int changeType, ArrayList<Integer> userIds);
}
