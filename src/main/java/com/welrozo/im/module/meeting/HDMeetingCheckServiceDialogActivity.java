/*
 * Shows a spinning loading dialog while it probes the configured meeting servers one by one, and
 * opens HDMeetingActivity on the first server that answers. startThisActivity stores the session
 * id and name as extras, and initData builds the server list and starts at index 0. Each probe
 * runs asynchronously through UCSChat.isConnectService. A false result or an exception moves on
 * through checkNextService, which calls back into checkIpList with the next index. On success the
 * dialog forwards the session extras plus that server's ip and port, then closes; when no servers
 * are left it shows a toast and closes.
 */
package com.welrozo.im.module.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.meeting.bean.HDMeetingServiceIPAndPortBean;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.im.sdk.bean.UCSResultBean;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class HDMeetingCheckServiceDialogActivity extends BaseActivity {

    /**
     * Filled from R.id.mIVLoading by HDMeetingCheckServiceDialogActivity_ViewBinding.
     */
    @BindView(R.id.mIVLoading)
    ImageView mIVLoading;

    private Socket mSocket;
    private Animation rotate_infinite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading_dialog;
    }

    public static void startThisActivity(Context context, String sessionId, String sessionName) {
        Bundle bundle = new Bundle();
        bundle.putString(HDMeetingActivity.SESSION_ID, sessionId);
        bundle.putString(HDMeetingActivity.SESSION_NAME, sessionName);
        Intent intent = new Intent(context, HDMeetingCheckServiceDialogActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        rotate_infinite  = AnimationUtils.loadAnimation(this, R.anim.rotate_infinite);
        mIVLoading.startAnimation(rotate_infinite);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // Probing starts at the first configured entry, so the order of the list sets server
        // priority.
        checkIpList(getHDMeetingServiceIPList(), 0);
    }

    @Override
    public void initListener() {

    }

    private void connectService(String ip, int port){

    }

    private void checkIpList(final List<HDMeetingServiceIPAndPortBean> ipList, final int index) {
        // With no server configured, the user is told so and the dialog closes.
        if (SDTextUtil.isOutIndex(ipList, index)) {
            SDToastUtils.showLongToast(R.string.hd_not_usable_service);
            finish();
            return;
        }
        // The callback captures the index, so a failure resumes from the next entry instead of
        // restarting the list.
        final HDMeetingServiceIPAndPortBean bean = ipList.get(index);
        UCSChat.isConnectService(this, bean.getIp(), bean.getPort(), new IResultReceiver<UCSResultBean<Boolean>>() {
            @Override
            public void complete(UCSResultBean<Boolean> ucsResultBean) {
                // A true result launches the meeting on this server; a false one moves on to the
                // next entry.
                if (ucsResultBean.getResult()) {
                    initHDMeetingActivity(bean.getIp(), bean.getPort());
                } else {
                    checkNextService(ipList, index);
                }
            }

            @Override
            public void onException(Throwable t) {
                checkNextService(ipList, index);
            }
        });
    }

    private void checkNextService(List<HDMeetingServiceIPAndPortBean> ipList, int index) {
        // For example, with three servers a failure at index 2 gives 3, which is not below the
        // size, so the toast shows and the dialog closes.
        index = index + 1;
        if (index >= ipList.size()) {
            SDToastUtils.showLongToast(R.string.hd_not_usable_service);
            finish();
            return;
        }
        checkIpList(ipList, index);
    }

    private void initHDMeetingActivity(String serviceIp, int servicePort) {
        // The session id and name come from the extras written by startThisActivity. Finishing
        // afterwards removes the dialog from the back stack once the meeting activity is started.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        HDMeetingActivity.startThisActivity(this, bundle.getString(HDMeetingActivity.SESSION_ID), bundle.getString(HDMeetingActivity.SESSION_NAME), serviceIp, servicePort);
        finish();
    }

    private void disconnectService() {
        // Does nothing when no socket has been opened, and a failure on close is only logged.
        if (mSocket == null) return;
        try {
            mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isConnectedService(String ip, int port) {
        try {
            mSocket = new Socket(ip, port);
            return mSocket.isConnected();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private List<HDMeetingServiceIPAndPortBean> getHDMeetingServiceIPList() {
        // Parses the same way as HDMeetingActivity's list: empty entries are skipped, each entry
        // is split on the colon, and a missing or zero port is replaced by 15601.
        List<HDMeetingServiceIPAndPortBean> serviceIPAndPortBeans = new ArrayList<>();
        String[] hdMeetingServiceIps = UCSConfig.getConfigSharedPreferencesManager().getHdMeetingServiceIps(this);
        if (hdMeetingServiceIps == null) return serviceIPAndPortBeans;
        for (int i = 0; i < hdMeetingServiceIps.length; i++) {
            if (SDTextUtil.isEmpty(hdMeetingServiceIps[i])) continue;
            String[] ips = hdMeetingServiceIps[i].split(":");
            HDMeetingServiceIPAndPortBean bean = new HDMeetingServiceIPAndPortBean();
            bean.setIp(ips[0]);
            int port = 0;
            if (ips.length > 1){
                port = SDTextUtil.stringToInt(ips[1]);
            }
            bean.setPort(port == 0 ? 15601 : port);
            serviceIPAndPortBeans.add(bean);
        }
        return serviceIPAndPortBeans;
    }

    @Override
    protected void onDestroy() {
        disconnectService();
        super.onDestroy();
    }
}
