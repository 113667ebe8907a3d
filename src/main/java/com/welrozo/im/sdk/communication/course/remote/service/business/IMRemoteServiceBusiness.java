/*
 * Runs inside the remote IM service as a single shared instance: building it loads the native
 * library, and the first init reads the sid, login address and enterprise flag from resources or
 * intent extras, then hands server settings, client details and sync notification handlers to the
 * SDK runtime. The class also owns the binder given to clients and the callback they register.
 * Events raised while no callback is set, or whose delivery fails, are queued and replayed in
 * order when a callback is registered. Request results, push notifications and upload progress go
 * straight to the callback and are dropped when none is set.
 */
package com.welrozo.im.sdk.communication.course.remote.service.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.simba.base.BaseApplication;
import com.simba.base.utils.PackUtils;
import com.simba.base.utils.SDFileUtils;
import com.simba.base.utils.SDLanguageUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.IIMServiceCallback;
import com.welrozo.im.sdk.IRequestIMService;
import com.welrozo.im.sdk.R;
import com.welrozo.im.sdk.communication.course.bridge.aidl.RequestIMService;
import com.welrozo.im.sdk.communication.course.remote.notification.EnterpriseSyncNotification;
import com.welrozo.im.sdk.communication.course.remote.notification.FriendSyncNotification;
import com.welrozo.im.sdk.communication.course.remote.notification.GroupSyncNotification;
import com.welrozo.im.sdk.communication.course.remote.notification.NotifyNotification;
import com.welrozo.im.sdk.communication.course.remote.notification.UserSyncNotification;
import com.welrozo.im.sdk.utils.UCSIMSDKUtils;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.imsdk.SDKClientInfo;
import com.welrozo.imsdk.SDKSettings;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class IMRemoteServiceBusiness {

    private Context mContext;
    private IRequestIMService.Stub mIRequestService;
    private IIMServiceCallback mServiceCallback;
    private int mRepeatInitImServer;
    /**
     * Holds event ids raised while no callback could take them, oldest first; notificationEvent
     * appends to it and doHandlerNotificationEventList drains it.
     */
    private Vector<Integer> notificationEventIdList = null;
    private boolean isEnterprise = false;
    /**
     * Set at the start of the first init and never reset here, so every later init only raises the
     * repeat-init event.
     */
    private volatile boolean initSDK = false;
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built instance
     * to another thread.
     */
    private volatile static IMRemoteServiceBusiness sInstance;

    private static final String LOG_FOLDER = "imsdk";

    /**
     * The library is loaded here, so it loads once per process because the constructor runs only
     * through getInstance.
     */
    private IMRemoteServiceBusiness() {
        notificationEventIdList = new Vector<Integer>();
        loadImSdkSO();
    }

    private void loadImSdkSO() {
        try {
            UCSLogUtils.w("IMRemoteServiceBusiness --- loadImSdkSO");
            // Loads the native library named "imsdk", the same name used for the log folder;
            // catching Throwable also covers UnsatisfiedLinkError, so a failed load is only
            // printed and construction continues.
            System.loadLibrary(LOG_FOLDER);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock after creation, and
     * the second check stops two racing threads from each building an instance.
     */
    public static IMRemoteServiceBusiness getInstance() {
        if (sInstance == null) {
            synchronized (IMRemoteServiceBusiness.class) {
                if (sInstance == null) {
                    sInstance = new IMRemoteServiceBusiness();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stays null until init has run once.
     */
    public Context getServiceContext() {
        return mContext;
    }

    public void init(Context context, Intent intent){
        UCSLogUtils.w("IMRemoteServiceBusiness --- init");
        if(initSDK){
            // A repeated init is reported as an event, which is queued if no callback is
            // registered yet; the new context and intent are ignored.
            notificationEvent(R.id.repeat_init_im_server);
            UCSLogUtils.w("IMRemoteServiceBusiness --- init--repeat_init_im_server");
            return;
        }
        initSDK = true;
        this.mContext = context;

        // Resource values are the defaults, and each one is replaced only when the matching extra
        // is present in the intent.
        String sid = context.getString(R.string.custom_client_sid);
        String defaultLgsServerUrl = context.getString(R.string.custom_lgs_serverUrl);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            if (bundle.containsKey("ucs_sid")) {
                sid = bundle.getString("ucs_sid");
            }

            if (bundle.containsKey("ucs_is_enterprise")) {
                isEnterprise = bundle.getBoolean("ucs_is_enterprise");
            }

            if (bundle.containsKey("ucs_im_login_address")) {
                defaultLgsServerUrl = bundle.getString("ucs_im_login_address");
            }
        }

        String host = "";
        String port = "";
        String[] splitResult = defaultLgsServerUrl.split(":");
        if(splitResult.length==2){
            host = splitResult[0];
            port = splitResult[1];
        }

        // A null log path makes initSdkSetting fall back to the default log folder.
        initSdkSetting(host, port, null, sid, context, isEnterprise);

    }

    /**
     * 初始化sdk配置
     */
    private void initSdkSetting(String host, String port, String sdkLogPath, String sid, Context context, boolean isEnterprise) {
        // app相关设置
        SDKSettings sdkSettings = new SDKSettings();
        sdkSettings.setServerHost(host);
        sdkSettings.setServerPort(UCSIMSDKUtils.string2Short(port));
        sdkSettings.setSid(sid);

        //log位置设置
        sdkLogPath = checkIMSDKLogFilePath(sdkLogPath, context);
        // The log path is passed as null from init, so this is the UCSLogUtils default path under
        // the "imsdk" folder.
        sdkSettings.setSdkLogPath(sdkLogPath);

        //SQLite数据库文件目录
        String dataBasePath = getDataBasePath();
        // The data path is set only when the folder-name resource is non-empty; otherwise the SDK
        // keeps its own default.
        if (!SDTextUtil.isEmpty(dataBasePath)) {
            sdkSettings.setUserDataPath(dataBasePath);
        }

        // The enterprise handler is passed to the runtime as null when the enterprise flag is off.
        EnterpriseSyncNotification enterpriseNotification = isEnterprise ? new EnterpriseSyncNotification() : null;

        SDKClientInfo clientInfo = new SDKClientInfo();
        // Client details are read through BaseApplication.mContext, not the service context handed
        // to init.
        clientInfo.setAppName(BaseApplication.mContext.getString(R.string.app_name));
        clientInfo.setAppVersion(PackUtils.getVersionName(BaseApplication.mContext));
        clientInfo.setPackageName(PackUtils.getPackageName(BaseApplication.mContext));
        clientInfo.setLanguage(SDLanguageUtils.getInstance().getCurrentLanguage(BaseApplication.mContext));
        clientInfo.setCountry(getCountryZipCode(BaseApplication.mContext));
        clientInfo.setTimezone(getCurrentTimeZone());

        // The IP and Wi-Fi name are set only when they could be found; otherwise the client info
        // fields are left unset.
        String ip = getIPAddress(BaseApplication.mContext);
        if (!SDTextUtil.isEmpty(ip)) {
            clientInfo.setInternalIp(ip); // 客户端内网地址
        }
        String wifi = getWifi(BaseApplication.mContext);
        if (!SDTextUtil.isEmpty(wifi)) {
            clientInfo.setWifi(wifi);
        }

        com.welrozo.imsdk.Runtime.initialize(sdkSettings,
                clientInfo,
                new NotifyNotification(),
                new UserSyncNotification(),
                new GroupSyncNotification(),
                enterpriseNotification,
                new FriendSyncNotification());

        UCSLogUtils.w("IMRemoteServiceBusiness --- initSdkSetting;host="+host+";port="+port);
    }

    /**
     * 获取数据库存储路径<br>
     * files目录/im_sdk_database_folder_name
     */
    private String getDataBasePath() {
        // Reads mContext, so this works only after init has assigned the context, which it does
        // before calling initSdkSetting.
        String databaseFolderName = mContext.getString(R.string.im_sdk_database_folder_name); // 数据库文件夹名称
        if (SDTextUtil.isEmpty(databaseFolderName)) {
            return null;
        } else {
            // Builds the path as the app's files directory, the separator, then the folder name
            // from resources.
            return mContext.getFilesDir() + File.separator + databaseFolderName;
        }
    }


    private String getWifi(Context context) {
        WifiManager wifiManager = (WifiManager)
                context.getSystemService(Context.WIFI_SERVICE);
        // 获取当前wifi名称
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        }
        return null;
    }

    /**
     * Returns an IPv4 address only for a connected mobile or Wi-Fi network; no connection or any
     * other network type gives null.
     */
    private String getIPAddress(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();
        // 检查网络连接，如果无网络可用，就不需要进行连网操作等
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            // 判断网络类型，如果为流量
            int netType = activeNetInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                // 并且网络可用，为APN类型
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && !inetAddress.isLinkLocalAddress()
                                    && (inetAddress instanceof Inet4Address)) {
                                // On mobile data, returns the first IPv4 address that is neither
                                // loopback nor link-local, in interface enumeration order.
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e1) {
                    // A SocketException ends the search, and the method then returns null.
                    e1.printStackTrace();
                }
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                // 并且网络可用，为WIFI类型
                WifiManager wm = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);

                // WifiManager gives the address as an int with the first octet in the lowest byte,
                // so it must be converted octet by octet.
                return intIP2StringIP(wm.getConnectionInfo().getIpAddress());
            }
        }
        return null;
    }

    private String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    private String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Uses the raw offset, so daylight saving is not applied: UTC+5:30 is 19800000 ms and
        // gives "GMT+05:30".
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    private String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator,
                                         int offsetMillis) {
        // The sign is taken off before the hours and minutes are split, so -210 minutes becomes
        // "-03:30" rather than a mix of negative parts.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Capacity 9 fits the longest result, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        // Left-pads with zeros up to count digits, so 5 becomes "05"; a value with more digits
        // than count is appended unpadded.
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }


    //获取国家码
    private String getCountryZipCode(Context context) {
        String countryZipCode = "";
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        // Locale.getCountry returns an empty string when the locale has no region, so the country
        // can be sent empty.
        countryZipCode = locale.getCountry();

        return countryZipCode;
    }

    /**
     * 检查ImSdk日志文件夹路径，为空时使用默认日志路径
     */
    private String checkIMSDKLogFilePath(String log_path, Context context) {
        if (UCSIMSDKUtils.isEmpty(log_path)) {
            return UCSLogUtils.getLogFilePath(context, LOG_FOLDER);
        }
        return log_path;
    }

    /**
     * Returns true when anything already exists at the path, even a plain file; otherwise it
     * returns whether mkdirs created the directory chain.
     */
    private boolean createIMSDKLogFilePath(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        // 创建目录
        return file.mkdirs();
    }

    /**
     * 获取ImSdk文件夹路径
     */
    private String getImSdkFolderDefaultPath(Context context) {
        // Stays null if SDFileUtils throws IOException or returns no file.
        String defaultPath = null;
        try {
            File file = SDFileUtils.getBasePath(context, "/imsdk");
            if (file != null) {
                defaultPath = file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultPath;
    }

    /**
     * 抛出事件
     */
    private void notificationEvent(int eventId) {
        // Delivers only when the binder has been created and a callback is set; otherwise, or when
        // the remote call fails, the id is queued for replay.
        if (mIRequestService != null && mServiceCallback != null) {
            try {
                mServiceCallback.notificationEvent(eventId);
            } catch (RemoteException e) {
                notificationEventIdList.add(eventId);
                e.printStackTrace();
            }
        } else {
            notificationEventIdList.add(eventId);
        }
    }

    /**
     * 接口
     */
    public IBinder getIBinder() {
        // Created lazily on first bind, and the same binder is returned on every later call.
        if (mIRequestService == null) {
            mIRequestService = new RequestIMService();
        }
        return mIRequestService;
    }

    /**
     * 设置ICallback接口
     */
    public void setServiceCallback(IIMServiceCallback serviceCallback) {
        // Setting null clears the callback, so later events queue until a new one is registered.
        this.mServiceCallback = serviceCallback;
        //callback之后在处理
        if (mServiceCallback != null) {
            doHandlerNotificationEventList();
        }
    }

    /**
     * 处理没有反馈成功的list
     */
    private void doHandlerNotificationEventList() {
        if (UCSTextUtils.isEmptyList(notificationEventIdList)) {
            return;
        }
        try {
            // Replays in the order raised, dropping each event once delivered; a RemoteException
            // stops the replay and keeps the undelivered events for the next registration.
            while (!notificationEventIdList.isEmpty()) {
                // The head is removed only after it is delivered, so a failed event stays first in
                // the queue.
                mServiceCallback.notificationEvent(notificationEventIdList.get(0));
                notificationEventIdList.remove(0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调接口
     */
    public void callbackByReqId(long reqId, String body, int code, String message) {
        // With no callback the result is only dropped, not queued like events.
        if (mServiceCallback != null) {
            try {
                UCSLogUtils.json("callbackByReqId:reqId=" + reqId + "; code=" + code, body);
                message = changeMessageByCode(code, message);
                mServiceCallback.callbackByReqId(reqId, body, code, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据code，替换message
     */
    private String changeMessageByCode(int code, String message) {
        if (mContext == null) {
            return message;
        }
        // Two codes get a localized message from resources: 60100 uses the network-error string
        // and 30500 the service-error string. Any other code keeps the message it came with.
        switch (code) {
            case 60100:
                message = mContext.getString(R.string.im_sdk_network_error);
                break;
            case 30500:
                message = mContext.getString(R.string.im_service_error);
                break;
        }
        return message;
    }

    public void notification(int pushClass, int pushMethod, String body) {
        // Dropped when no callback is registered.
        if (mServiceCallback != null) {
            try {
                UCSLogUtils.json("notification:pushClass=" + pushClass + "; pushMethod=" + pushMethod, body);
                mServiceCallback.notification(pushClass, pushMethod, body);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新附件消息发送进度
     */
    public void updateProgressSendMessage(String body) {
        if (mServiceCallback != null) {
            try {
                UCSLogUtils.json("updateProgressSendMessage", body);
                mServiceCallback.updateProgressSendMessage(body);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False before init, or when the intent had no enterprise extra.
     */
    public boolean isEnterprise() {
        return isEnterprise;
    }
}
