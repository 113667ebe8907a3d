/*
 * Static facade over the ConfigService obtained from UCSClient on every call. The getters read
 * stored values through its ConfigSharedPreferencesManager using the application context.
 * loadLoginAfterConfigs, getLatestVersion and getIndustry start service requests whose results
 * arrive through IResultReceiver. When a LifecycleOwner is given, whatever the service call
 * returns is added as an observer of that owner's lifecycle.
 */
package com.welrozo.im.sdk;

import androidx.lifecycle.LifecycleOwner;

import com.simba.base.BaseApplication;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.bean.config.UCSIndeustryInfoResponse;
import com.welrozo.im.sdk.bean.config.UCSVersionInfoResponse;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;

/**
 * @类说明：配置
 */
public class UCSConfig {

    /**
     * The service is looked up anew each time; nothing is cached in this class.
     */
    private static ConfigService getConfigService() {
        return UCSClient.getInstance().getService(ConfigService.class);
    }

    /**
     * 获取登录后配置
     */
    public static void loadLoginAfterConfigs(IGetLoginAfterComplete complete) {
        // onComplete runs without any check of the result bean, and after an exception too.
        getConfigService().getConfigsOnLoginAfter(new IResultReceiver() {
            // The receiver is raw-typed, so complete takes a plain UCSResultBean whatever the
            // service actually delivers.
            @Override
            public void complete(UCSResultBean resultBean) {
                // A null complete is allowed; the request still runs and its outcome is simply
                // dropped.
                if (complete != null) {
                    complete.onComplete();
                }
            }

            @Override
            public void onException(Throwable e) {
                if (complete != null) {
                    complete.onComplete();
                }
            }
        });
    }

    /**
     * 获取头像图片地址
     */
    public static String getFaceImageUrl() {
        // Returns whatever the preferences manager currently holds rather than requesting a fresh
        // value, so the result depends on earlier stored configuration.
        return getConfigService().getConfigSharedPreferencesManager().getFaceImageUrl(BaseApplication.mContext);
    }

    /**
     * 获取更新服务器的地址
     */
    public static String getAotUpdateServerUrl() {
        return getConfigService().getConfigSharedPreferencesManager().getAotUpdateServerUrl(BaseApplication.mContext);
    }

    //音视频相关配置
    public static String getSipServer() {
        return getConfigService().getConfigSharedPreferencesManager().getSipServer(BaseApplication.mContext);
    }

    public static String getStunServer() {
        return getConfigService().getConfigSharedPreferencesManager().getStunServer(BaseApplication.mContext);
    }

    public static String getVideoMode() {
        return getConfigService().getConfigSharedPreferencesManager().getVideoMode(BaseApplication.mContext);
    }

    public static String getAudioMode() {
        return getConfigService().getConfigSharedPreferencesManager().getAudioMode(BaseApplication.mContext);
    }

    public static String getStunPwd() {
        return getConfigService().getConfigSharedPreferencesManager().getStunPwd(BaseApplication.mContext);
    }

    /**
     * 检查版本
     *
     * @param lifecycleOwner 实现生命周期
     * @param receiver       接口回调, 如果传入Activity则自动处理生命周期
     */
    public static void getLatestVersion(LifecycleOwner lifecycleOwner, IResultReceiver<UCSVersionInfoResponse> receiver) {
        // With a null owner the request still runs, but nothing here ties its callbacks to a
        // screen's lifecycle.
        if (lifecycleOwner != null) {
            // The request starts before registration; its return value is then registered as an
            // observer of the owner.
            lifecycleOwner.getLifecycle().addObserver(getConfigService().getLatestVersion(receiver));
        } else {
            getConfigService().getLatestVersion(receiver);
        }
    }

    public static ConfigSharedPreferencesManager getConfigSharedPreferencesManager() {
        return getConfigService().getConfigSharedPreferencesManager();
    }

    /**
     * 获取行业配置
     *
     * @param lifecycleOwner 实现生命周期
     * @param receiver       接口回调, 如果传入Activity则自动处理生命周期
     */
    public static void getIndustry(LifecycleOwner lifecycleOwner, IResultReceiver<UCSIndeustryInfoResponse> receiver) {
        if (lifecycleOwner != null) {
            // Same pattern as getLatestVersion: the request starts first, then its return value
            // observes the owner's lifecycle.
            lifecycleOwner.getLifecycle().addObserver(getConfigService().getIndustrysOnLoginAfter(receiver));
        } else {
            getConfigService().getIndustrysOnLoginAfter(receiver);
        }
    }
}
