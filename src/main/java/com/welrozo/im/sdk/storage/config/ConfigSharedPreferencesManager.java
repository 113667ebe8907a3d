/*
 * Stores server-sent settings as strings in the UCS_CONFIG preferences file and tells observers
 * after each batch save. saveConfigs writes a whole map through one editor, applies it, then calls
 * every registered observer on the caller's thread. The getters read single keys with empty-string
 * defaults, with two exceptions. The upload URL falls back to an app string resource, and the
 * meeting service list is split on commas.
 */
package com.welrozo.im.sdk.storage.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrozo.im.sdk.R;
import com.welrozo.im.sdk.manager.observer.ConfigChangeObserver;
import com.welrozo.im.sdk.storage.ASharedPreferencesManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configs the server hands out after login, stored by key ("UCS_CONFIG"); observers hear of
 * each save.
 */
public class ConfigSharedPreferencesManager extends ASharedPreferencesManager {

    private static final String NAME = "UCS_CONFIG";

    public static final String KEY_FACE_IMAGE_URL = "faceImageUrl";
    public static final String KEY_AOT_UPDATE_SERVER_URL = "aotUpdateServerUrl";
    public static final String KEY_SIP_SERVER = "sipServer";
    public static final String KEY_STUN_SERVER = "stunServer";
    public static final String KEY_VIDEO_MODE = "videoMode";
    public static final String KEY_AUDIO_MODE = "audioMode";
    public static final String KEY_STUN_PWD = "stunPwd";
    public static final String KEY_SHARE_FILE_URL = "shareFileUrl";
    public static final String KEY_HD_MEETING_FILE_SERVICE_IP = "hdMeetingFileServiceIp";
    /** comma separated host:port list */
    public static final String KEY_HD_MEETING_SERVICE_IPS = "hdMeetingServiceIps";

    /**
     * A copy-on-write list lets observers add or remove themselves inside onChange without
     * disturbing the loop in saveConfigs.
     */
    private final List<ConfigChangeObserver> mObservers = new CopyOnWriteArrayList<>();

    @Override
    protected SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file private to this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveConfigs(Context context, Map<String, String> configs) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Keys absent from the map keep their stored values; only the given keys are written.
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // Observers run right after apply. The in-memory values are already updated by then, so
        // reads inside onChange see the new configs.
        editor.apply();
        for (ConfigChangeObserver observer : mObservers) {
            observer.onChange();
        }
    }

    /**
     * An observer already in the list is ignored, so each one is told once per save.
     */
    public void addConfigChangeObserver(ConfigChangeObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeConfigChangeObserver(ConfigChangeObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * The file server that takes uploads; the app's im_upload_server_url until the server sends
     * one.
     */
    public String getFaceImageUrl(Context context) {
        return getString(context, KEY_FACE_IMAGE_URL, context.getString(R.string.im_upload_server_url));
    }

    public String getAotUpdateServerUrl(Context context) {
        return getString(context, KEY_AOT_UPDATE_SERVER_URL, "");
    }

    public String getSipServer(Context context) {
        return getString(context, KEY_SIP_SERVER, "");
    }

    public String getStunServer(Context context) {
        return getString(context, KEY_STUN_SERVER, "");
    }

    public String getVideoMode(Context context) {
        return getString(context, KEY_VIDEO_MODE, "");
    }

    public String getAudioMode(Context context) {
        return getString(context, KEY_AUDIO_MODE, "");
    }

    public String getStunPwd(Context context) {
        return getString(context, KEY_STUN_PWD, "");
    }

    public String getShareFileUrl(Context context) {
        return getString(context, KEY_SHARE_FILE_URL, "");
    }

    public String getHdMeetingFileServiceIp(Context context) {
        return getString(context, KEY_HD_MEETING_FILE_SERVICE_IP, "");
    }

    /**
     * Null when none is stored.
     */
    public String[] getHdMeetingServiceIps(Context context) {
        // Example: "a:1,b:2," gives ["a:1","b:2"], because split drops trailing empty strings;
        // spaces are kept. An empty stored value gives null, not an empty array.
        String ips = getString(context, KEY_HD_MEETING_SERVICE_IPS, "");
        return ips.length() == 0 ? null : ips.split(",");
    }
}
