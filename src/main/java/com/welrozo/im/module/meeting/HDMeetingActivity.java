/*
 * Joins a conference through TOMMSClient in a window that is fully transparent and keeps the
 * screen on, and keeps the session's server addresses current while the conference runs. onCreate
 * reads the content server from the configured "host:port" string and the user id and name from
 * UCSChat. It registers this activity as the client's data source and listener, then schedules
 * joinConference one second later. initData fills the session id, the session name and the DTS
 * address from the extras written by startThisActivityBundle. joinConference gathers these fields
 * into mSessionInfo, which getSessionInfo returns, and the server-change callbacks edit that same
 * map before asking the client to recover the session.
 */
package com.welrozo.im.module.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import cn.sdlt.city.R;

import com.HaedenBridge.tommsframework.SDKInterface.ITOMMSClientDataSource;
import com.HaedenBridge.tommsframework.SDKInterface.ITOMMSClientListener;
import com.HaedenBridge.tommsframework.SDKInterface.TOMMSClient;
import com.simba.base.BaseActivity;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.meeting.bean.HDMeetingServiceIPAndPortBean;
import com.welrozo.im.sdk.UCSConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HDMeetingActivity extends BaseActivity implements ITOMMSClientDataSource, ITOMMSClientListener {

    ///dtsip
    public static final String DTSIP = "dtsip";
    ////dtsport
    public static final String DTSPORT = "dtsport";
    ////contentip
    public static final String CONTENTIP = "contentip";
    ////contentport
    public static final String CONTENTPORT = "contentport";
    ////sessionid
    public static final String SESSIONID = "sessionid";
    ////sessionname
    public static final String SESSIONNAME = "sessionname";
    ///userid
    public static final String USERID = "userid";
    ///username
    public static final String USERNAME = "username";
    //////usertype
    public static final String USERTYPE = "usertype";

    ///////userfunc
    /////Bit mask of user functions; all bits set (0xFFFFFFFF) selects all
    public static final String USERFUNC = "userfunc";
    ////enablerecord
    public static final String ENABLERECORD = "enablerecord";
    ///session_type
    public static final String SESSIONTYPE =  "session_type";

    /**
     * Extra keys shared with HDMeetingCheckServiceDialogActivity, which uses them to pass the
     * session id and name through to this activity.
     */
    public static final String SESSION_ID = "sessionId";

    public static final String SESSION_NAME = "sessionName";

    /**
     * Private extra keys: only startThisActivityBundle writes them and only initData reads them.
     */
    private static final String SERVICE_IP = "serviceIp";

    private static final String SERVICE_PORT = "servicePort";

    private Context mContext;


    /**
     * Set up in onCreate with this activity as both its data source and its listener.
     */
    public TOMMSClient mTOMMSClient;
    /**
     * Null until joinConference runs. After that, the failover paths in shouldUpdateServerAddress
     * and changeDTSService change its entries in place.
     */
    private HashMap<String, String> mSessionInfo = null;
    private boolean mIsShowUserGuide = false;
    private Bitmap mLogo = null;

    private Handler mHandler;

    private Runnable mRunnable;

    /**
     * Values copied into the session map: the dts fields come from the intent extras, the css
     * fields from the file-service config, and the user fields from UCSChat.
     */
    String dtsIP;
    String dtsPort;
    String cssIP;
    String cssPort;
    String sessionId;
    String sessionName;
    String userId;
    String userName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hdmeeting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    public static void startThisActivity(Context context, String sessionId, String sessionName, String serviceIp, int servicePort) {
        Intent intent = new Intent(context, HDMeetingActivity.class);
        intent.putExtras(startThisActivityBundle(sessionId, sessionName, serviceIp, servicePort));
        context.startActivity(intent);
    }

    /**
     * The bundle carries the port as an int, and initData turns it into a decimal string.
     */
    public static Bundle startThisActivityBundle(String sessionId, String sessionName, String serviceIp, int servicePort) {
        Bundle bundle = new Bundle();
        bundle.putString(SESSION_ID, sessionId);
        bundle.putString(SESSION_NAME, sessionName);
        bundle.putString(SERVICE_IP, serviceIp);
        bundle.putInt(SERVICE_PORT, servicePort);
        return bundle;
    }

    @Override
    public void doBeforeSetContentView(Bundle savedInstanceState) {
        super.doBeforeSetContentView(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning flags replaces every existing window flag with keep-screen-on alone, and alpha
        // 0 makes the whole window fully transparent.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.alpha = 0f;
        window.setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        HDMeetingServiceIPAndPortBean bean = getHdMeetingFileService();
        cssIP = bean.getIp();
        // The port is kept as text because the session map holds only strings.
        cssPort = bean.getPort() + "";
        userId =UCSChat.getUid() + "";
        // When no user info is loaded, the user id is used as the display name.
        if (UCSChat.getUserInfoEntity() != null){
            userName = UCSChat.getUserInfoEntity().getNickName();
        }else{
            userName = userId;
        }
        try {
            mTOMMSClient = new TOMMSClient(mContext);
            mTOMMSClient.setTOMMSClientDataSource(this);
            mTOMMSClient.setTOMMSClientListener(this);
            // The guide flag and the logo are set only after the client is built, and they are
            // returned by isShowUserGuide and getLogo.
            mIsShowUserGuide = true;
            mLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.meeting);
        } catch (Exception e){
            e.printStackTrace();
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                joinConference();
            }
        };
        // The handler is created on the main thread, so joinConference runs there one second
        // later. onDestroy removes the runnable, so leaving before then never starts the
        // conference.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable,1000);

    }

    private HDMeetingServiceIPAndPortBean getHdMeetingFileService() {
        HDMeetingServiceIPAndPortBean hdMeetingServiceIPAndPortBean = null;
        // The config value is "host:port". For example, "host:8080" gives ip "host" and port 8080,
        // while "host" alone, or a port that converts to 0, gives 15601.
        String[] hdMeetingFileService = UCSConfig.getConfigSharedPreferencesManager().getHdMeetingFileServiceIp(this).split(":");
        if (hdMeetingFileService != null && hdMeetingFileService.length > 0) {
            hdMeetingServiceIPAndPortBean = new HDMeetingServiceIPAndPortBean();
            hdMeetingServiceIPAndPortBean.setIp(hdMeetingFileService[0]);
            int port = hdMeetingFileService.length > 1 ? SDTextUtil.stringToInt(hdMeetingFileService[1]) : 0;
            hdMeetingServiceIPAndPortBean.setPort(port == 0 ? 15601 : port);
        }
        return hdMeetingServiceIPAndPortBean;
    }

    private void joinConference(){
        // A new map is built on each call and replaces mSessionInfo before startConference, so the
        // client sees the fields as they stand when the delayed call runs.
        HashMap<String, String> sessionInfo = new HashMap<String, String>();
        sessionInfo.put(DTSIP, dtsIP);
        sessionInfo.put(DTSPORT, dtsPort);
        sessionInfo.put(CONTENTIP, cssIP);
        sessionInfo.put(CONTENTPORT, cssPort);
        sessionInfo.put(SESSIONID, sessionId);
        sessionInfo.put(SESSIONNAME, sessionName);
        sessionInfo.put(USERID, userId);
        sessionInfo.put(USERNAME, userName);
        sessionInfo.put(USERTYPE, "1");
        sessionInfo.put(USERFUNC, "4294967295");
        sessionInfo.put(ENABLERECORD, "0");
        sessionInfo.put(SESSIONTYPE, "0");
        mSessionInfo = sessionInfo;
        mTOMMSClient.startConference(mContext);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable first keeps a delayed joinConference from firing during
        // teardown.
        mHandler.removeCallbacks(mRunnable);
        mTOMMSClient.terminateConference();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // A key that is absent leaves its field null. The port extra is an int, so for example
        // 8080 is stored as "8080".
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        if (bundle.containsKey(SESSION_ID)) {
            sessionId = bundle.getString(SESSION_ID);
        }
        if (bundle.containsKey(SESSION_NAME)) {
            sessionName = bundle.getString(SESSION_NAME);
        }
        if (bundle.containsKey(SERVICE_IP)) {
            dtsIP = bundle.getString(SERVICE_IP);
        }
        if (bundle.containsKey(SERVICE_PORT)) {
            dtsPort = bundle.getInt(SERVICE_PORT) + "";
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public HashMap<String, String> getSessionInfo() {
        return mSessionInfo;
    }

    @Override
    public boolean isShowUserGuide() {
        return mIsShowUserGuide;
    }

    @Override
    public Bitmap getLogo() {
        return mLogo;
    }

    /**
     * @param typeStr "D" switches to another DTS server, "C" resets the content server; anything else ends the conference
     */
    @Override
    public void shouldUpdateServerAddress(String typeStr) {
        // The comparison ignores case, so "d" and "c" are handled the same as "D" and "C".
        if (typeStr.compareToIgnoreCase("D") == 0){
            changeDTSServiceIpByServiceList();
        }else if (typeStr.compareToIgnoreCase("C") == 0){

            // The content address is put back to the values read from config in onCreate, since
            // cssIP and cssPort are never changed afterwards, and then the client is asked to
            // recover the session.
            mSessionInfo.put(CONTENTIP, cssIP);
            mSessionInfo.put(CONTENTPORT, cssPort);
            mTOMMSClient.recoveryConferenceSession();

        }else{
            mTOMMSClient.terminateConference();
        }
    }

    @Override
    public void didFinishedConference(){
        // Closes the activity once the client reports that the conference has ended. onDestroy
        // then terminates the client and clears keep-screen-on.
        finish();
    }

    private void changeDTSServiceIpByServiceList(){
        // Picks the first non-empty configured server whose ip differs from the current DTS ip.
        // For example, with [A, B] while on A it moves to B. With only [A], nothing changes and no
        // recovery is requested.
        List<HDMeetingServiceIPAndPortBean> ipAndPortBeans = getHDMeetingServiceIPList();
        if (SDEmptyUtils.isEmpty(ipAndPortBeans)) {
            return;
        }
        for (HDMeetingServiceIPAndPortBean bean : ipAndPortBeans) {
            if (bean.isEmpty()) continue;
            if (bean.getIp().equals(dtsIP)) continue;
            changeDTSService(bean);
            break;
        }
    }

    private void changeDTSService(HDMeetingServiceIPAndPortBean ipAndPortBean) {
        // Both the fields and the shared map are updated, so the map returned by getSessionInfo
        // already holds the new DTS address before recovery is requested.
        dtsPort = ipAndPortBean.getPort() + "";
        dtsIP = ipAndPortBean.getIp();
        mSessionInfo.put(DTSIP, dtsIP);
        mSessionInfo.put(DTSPORT, dtsPort);
        mTOMMSClient.recoveryConferenceSession();
    }




    /**
     * Get the meeting service IP configured locally
     */
    private List<HDMeetingServiceIPAndPortBean> getHDMeetingServiceIPList() {
        // Entries are "ip:port" strings. Empty entries are skipped, a missing or zero port becomes
        // 15601, and the list keeps the configured order, which sets failover priority.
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
}
