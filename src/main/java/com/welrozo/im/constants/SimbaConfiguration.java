/*
 * Builds package-scoped broadcast action names and folder names, and sets up storage and the
 * update engine at startup. Most action strings are the package name plus a suffix. They are
 * computed when the class loads, so UCSChatApplication.mContext must be set first. initConfig sets
 * FileHelper's base path from the app name and then picks an update implementation by channel.
 */
package com.welrozo.im.constants;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import cn.simba.versionUpdate.UpdateConfig;
import cn.simba.versionUpdate.baidu.BaiduUpdateImpl;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.utils.helper.FileHelper;

import io.dcloud.R;

@SuppressWarnings("deprecation")
public class SimbaConfiguration {
    //默认基础路径
    public static final String DEFAULT_BASE_PATH =
            UCSChatApplication.mContext.getPackageName();
    public static final String SIMBA_BROAD_ACTION_IM =
            UCSChatApplication.mContext.getPackageName() + "_IM";
    public static final String SIMBA_BROAD_ACTION_MULTIPROCESS =
            UCSChatApplication.mContext.getPackageName() + "_FACEOUT";
    public static final String SIMBA_BROAD_ACTION_VOIP =
            UCSChatApplication.mContext.getPackageName() + "_CALL";
    // 网络数据交互测试 广播
    public static final String SIMBA_BROAD_ACTION_NOTIFI = "cn.isimba.activity.notifi";
    //VoIP签名 广播
    public static final String SIMBA_BROAD_VOIP_REGIST =
            UCSChatApplication.mContext.getPackageName() + "_VOIPREGIST";
    //服务器退出 通知注销VoIP 广播
    public static final String SIMBA_BROAD_SIP_PROCESS =
            UCSChatApplication.mContext.getPackageName() + "_SIP_PROCESS";
    /**
     * Unlike its neighbours, this suffix is appended with no underscore, so "a.b" gives
     * "a.bSIP_SAVE_RECORD".
     */
    public static final String SIMBA_BROAD_SIP_SAVE_RECORD =
            UCSChatApplication.mContext.getPackageName() + "SIP_SAVE_RECORD";
    //VoIP 呼叫电话 广播
    public static final String SIMBA_BROAD_ACTION_VOIP_CALL = "cn.isimba.activity.action.voip.call";
    public static final String SIMBA_BROAD_ACTION_VIDEOPHONE =
            UCSChatApplication.mContext.getPackageName() + "_VIDEOPHONE";
    public static final String OFFLINEFILE_PATH = "offline file";
    public static final String RECEIVEFILE_PATH = "receive file";
    public static final String VIDEO_SAVE_PATH = "video";//录像保存位置
    public static final String VIDEO_PATH = "videos";//保存下载的视频位置
    public static final String SHARESPACE_PATH = "share space file";
    //判断GUID的版本号
    public final static int GUID_VERSION = 1;
    /**
     * A public, mutable static flag; callers can read or change it.
     */
    public static boolean init = false;
    public static final int ORG_XML_UPDATE_VERSION = 1;
    public static final int VIDEOCALL_APP_VERSION = 1;

    public static final int DISCOVER_FUN_VERSION_CODE = 0x44;

    /**
     * Sets the base path before starting the update engine. The app_name string here is read from
     * io.dcloud.R, while the channel below uses cn.sdlt.city.R.
     */
    public static void initConfig(Application app, Context c) {
        //设置文件的存放路径
        FileHelper.setBasePath(c.getString(R.string.app_name));
        // 升级引擎初始化
        initUpdateImpl(c);

    }

    private static void enabledStrictMode() {
        // On API 9 and above, the thread policy detects every check, logs each violation and then
        // kills the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
    }

    private static void initUpdateImpl(final Context c) {
        int channel = c.getResources().getInteger(cn.sdlt.city.R.integer.update_channel);
        // Channel 1 selects BaiduUpdateImpl; any other value uses UpdateConfig's single-argument
        // initializer.
        if (channel != 1) {
            UpdateConfig.init(c);
        } else {
            UpdateConfig.init(c, new BaiduUpdateImpl());
        }
    }
}
