package cn.simba.versionUpdate.baidu;

import android.app.Activity;

import cn.simba.versionUpdate.UpdateImpl;
import cn.simba.versionUpdate.listener.UpdateListener;

/**
 * Stand-in for the Baidu auto-update SDK (a vendor update service, not available here):
 * selected only when update_channel is 1, it reports that no update is available.
 */
public class BaiduUpdateImpl implements UpdateImpl {
    @Override
    public void update(Activity activity, UpdateListener listener, boolean isForceUpdate, String content, boolean isShowDialog) {
        listener.noHasUpdate();
    }
}
