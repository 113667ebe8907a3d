/*
 * The engine UpdateAgent calls to check for a new version and report the result to the listener.
 */
package cn.simba.versionUpdate;

import android.app.Activity;

import cn.simba.versionUpdate.listener.UpdateListener;

/**
 * 升级引擎
 */
public interface UpdateImpl {
    void update(Activity activity, UpdateListener listener, boolean isForceUpdate, String content, boolean isShowDialog);
}
