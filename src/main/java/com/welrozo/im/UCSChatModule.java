/*
 * Builds and holds the chat module's shared objects: the login context, observer, preferences and
 * database access, the caches, the download and upload managers, the audio and device managers,
 * and the chat action with its wrapper and task mark pool. doBuildModule creates them all at once,
 * and the getters hand out those single instances, so every caller shares the same cache or
 * manager. The getTaskMarkPool and getActionWrapper overrides give the AModule base this module's
 * pool and wrapper.
 */
package com.welrozo.im;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.cache.CurrentUserEnterListCache;
import com.welrozo.im.cache.UCSChatContext;
import com.welrozo.im.cache.UserStatusListCache;
import com.welrozo.im.cache.VideoMeetingCache;
import com.welrozo.im.manager.UCSAudioDownloadManager;
import com.welrozo.im.manager.UCSChatDownloadManager;
import com.welrozo.im.manager.UCSFileUploadManager;
import com.welrozo.im.manager.audio.UCSAudioOutputManager;
import com.welrozo.im.manager.audio.UCSAudioPlayManager2;
import com.welrozo.im.manager.device.bluetooth.BluetoothDeviceManager;
import com.welrozo.im.manager.device.headphone.HeadsetInsertManager;
import com.welrozo.im.notification.NotificationMsg;
import com.welrozo.im.observer.UCSChatObserver;
import com.welrozo.im.sdk.AModule;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersResult;
import com.welrozo.im.storage.UCSChatSharePrefManager;
import com.welrozo.im.storage.db.manager.UCSChatDaoManager;
import com.welrozo.im.task.UCSChatActionWrapper;
import com.welrozo.im.task.UCSChatTaskMarkPool;

/**
 * 聊天模块: login context, caches, managers and the chat action chain
 */
public class UCSChatModule extends AModule {

    /**
     * Every field stays null until doBuildModule runs, so a getter called earlier returns null.
     */
    private UCSChatContext mUCSChatContext;
    private UCSChatObserver mUCSChatObserver;
    private UCSChatSharePrefManager mUCSChatSharePrefManager;
    private UCSChatDaoManager mUCSChatDaoManager;
    /**
     * Caches kept for the module's lifetime: the current user's enterprise list, user statuses and
     * video meetings.
     */
    private CurrentUserEnterListCache mCurrentUserEnterListCache;
    private UserStatusListCache mUserStatusListCache;
    private VideoMeetingCache mVideoMeetingCache;
    private NotificationMsg mNotificationMsg;
    private UCSChatDownloadManager mUCSChatDownloadManager;
    private UCSAudioDownloadManager mUCSAudioDownloadManager;
    private UCSFileUploadManager mUCSFileUploadManager;
    private HeadsetInsertManager mHeadsetInsertManager;
    private UCSAudioPlayManager2 mUCSAudioPlayManager;
    private UCSAudioOutputManager mUCSAudioOutputManager;
    private BluetoothDeviceManager mBluetoothDeviceManager;
    private UCSChatAction mUCSChatAction;
    private UCSChatActionWrapper mUCSChatActionWrapper;
    private UCSChatTaskMarkPool mUCSChatTaskMarkPool;

    @Override
    protected void doBuildModule() throws Exception {
        mUCSChatContext = new UCSChatContext();
        mUCSChatObserver = new UCSChatObserver();
        mUCSChatSharePrefManager = new UCSChatSharePrefManager();
        // Only the DAO manager and the chat action take the application from the AModule base; the
        // other objects are built without arguments.
        mUCSChatDaoManager = new UCSChatDaoManager(mApplication);
        mCurrentUserEnterListCache = new CurrentUserEnterListCache();
        mUserStatusListCache = new UserStatusListCache();
        mVideoMeetingCache = new VideoMeetingCache();
        mNotificationMsg = new NotificationMsg();
        mUCSChatDownloadManager = new UCSChatDownloadManager();
        mUCSAudioDownloadManager = new UCSAudioDownloadManager();
        mUCSFileUploadManager = new UCSFileUploadManager();
        mHeadsetInsertManager = new HeadsetInsertManager();
        mUCSAudioPlayManager = new UCSAudioPlayManager2();
        mUCSAudioOutputManager = new UCSAudioOutputManager();
        mBluetoothDeviceManager = new BluetoothDeviceManager();
        // The action receives this module and the application. It must be created before the
        // wrapper, because the wrapper's constructor takes it.
        mUCSChatAction = new UCSChatAction(this, mApplication);
        mUCSChatActionWrapper = new UCSChatActionWrapper(mUCSChatAction, this);
        // The task mark pool is created last; nothing built above depends on it.
        mUCSChatTaskMarkPool = new UCSChatTaskMarkPool();
    }

    @Override
    public void reset() {

    }

    /**
     * Returns the pool built in doBuildModule; the covariant return type lets callers use it as a
     * UCSChatTaskMarkPool without a cast.
     */
    @Override
    protected UCSChatTaskMarkPool getTaskMarkPool() {
        return mUCSChatTaskMarkPool;
    }

    /**
     * Likewise returns the wrapper built around mUCSChatAction, typed as UCSChatActionWrapper.
     */
    @Override
    protected UCSChatActionWrapper getActionWrapper() {
        return mUCSChatActionWrapper;
    }

    /**
     * The same action instance the wrapper was built around.
     */
    public UCSChatAction getUcsChatAction() {
        return mUCSChatAction;
    }

    public UCSChatContext getUCSChatContext() {
        return mUCSChatContext;
    }

    public UCSChatObserver getUCSChatObserver() {
        return mUCSChatObserver;
    }

    public UCSChatSharePrefManager getUCSChatSharePrefManager() {
        return mUCSChatSharePrefManager;
    }

    public UCSChatDaoManager getUCSChatDaoManager() {
        return mUCSChatDaoManager;
    }

    public CurrentUserEnterListCache getCurrentUserEnterListCache() {
        return mCurrentUserEnterListCache;
    }

    public UserStatusListCache getUserStatusListCache() {
        return mUserStatusListCache;
    }

    public VideoMeetingCache getVideoMeetingCache() {
        return mVideoMeetingCache;
    }

    /**
     * Replaces the enterprise list held by the enter-list cache with the given result.
     */
    public void saveEnterList(UCSUserEntersResult data) {
        mCurrentUserEnterListCache.setUCSUserEntersResult(data);
    }

    public NotificationMsg getNotificationMsg() {
        return mNotificationMsg;
    }

    public UCSChatDownloadManager getUCSChatDownloadManager() {
        return mUCSChatDownloadManager;
    }

    public UCSAudioDownloadManager getUCSAudioDownloadManager() {
        return mUCSAudioDownloadManager;
    }

    public UCSFileUploadManager getUCSFileUploadManager() {
        return mUCSFileUploadManager;
    }

    public HeadsetInsertManager getHeadsetInsertManager() {
        return mHeadsetInsertManager;
    }

    public UCSAudioPlayManager2 getUCSAudioPlayManager() {
        return mUCSAudioPlayManager;
    }

    public UCSAudioOutputManager getUCSAudioOutputManager() {
        return mUCSAudioOutputManager;
    }

    public BluetoothDeviceManager getBluetoothDeviceManager() {
        return mBluetoothDeviceManager;
    }
}
