/*
 * Exposes the chat module's login state, user info, caches and audio and device managers behind
 * one service, and starts the module's network requests. Every member reaches its state through
 * getModule(), so all of them read the UCSChatModule built in doInitModule. Each request method
 * follows one path: it gets a task mark holding the call's arguments from the module's task mark
 * pool. It then passes that mark with the caller's receiver to the module's action wrapper, which
 * runs the work and reports back to the receiver. Most request methods return the task handle,
 * while the fire-and-forget ones pass a null receiver and return nothing.
 */
package com.welrozo.im;

import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.UserInfoResponse;
import com.welrozo.im.bean.AllShareFilePageBean;
import com.welrozo.im.bean.ShareFileListResultBean;
import com.welrozo.im.bean.UCSGetChatDefaultBackgroundWaterMarkTextResult;
import com.welrozo.im.bean.UCSIsUsableJsResult;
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
import com.welrozo.im.module.account.entity.LoginInfoEntity;
import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.notification.NotificationMsg;
import com.welrozo.im.observer.UCSChatObserver;
import com.welrozo.im.sdk.AService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.bean.UCSVoidResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersResult;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.AsyncOperationTask;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.storage.UCSChatSharePrefManager;
import com.welrozo.im.task.mark.AppearCaptureEventTaskMark;
import com.welrozo.im.task.mark.GatherShareEventTaskMark;
import com.welrozo.im.task.mark.GetAllShareFileListTaskMark;
import com.welrozo.im.task.mark.GetAllShareFilePageTaskMark;
import com.welrozo.im.task.mark.GetChatDefaultBackgroundWaterMarkTextTaskMark;
import com.welrozo.im.task.mark.GetShareFileListTaskMark;
import com.welrozo.im.task.mark.IsConnectServiceTaskMark;
import com.welrozo.im.task.mark.IsUsableJSTaskMark;

/**
 * Chat service, delegating to {@link UCSChatModule}
 */

public class UCSChatService extends AService<UCSChatModule> {

    /**
     * No service-level setup is done here; all state lives in the module.
     */
    @Override
    protected void doInitService() {

    }

    @Override
    protected UCSChatModule doInitModule() {
        // The module built here supplies the chat context, task mark pool, action wrapper, caches
        // and managers used by every method below.
        return new UCSChatModule();
    }

    /**
     * Reads the receive-session timestamp held in the shared chat context, which
     * setReceiveSessionTime writes.
     */
    public long getReceiveSessionTime() {
        return getModule().getUCSChatContext().getReceiveSessionTime();
    }

    public void setReceiveSessionTime(long receiveSessionTime) {
        getModule().getUCSChatContext().setReceiveSessionTime(receiveSessionTime);
    }

    /**
     * judge if is logged in
     *
     * @return if is logged in
     */
    public boolean isLogin() {
        return getModule().getUCSChatContext().isLogin();
    }

    /**
     * Tracks a login in progress, kept apart from the completed-login flag that isLogin reads.
     */
    public boolean isInLogin() {
        return getModule().getUCSChatContext().isInLogin();
    }

    /**
     * Pairs with setStartLoginTime; the value lives in the chat context, so any holder of this
     * service sees the same time.
     */
    public long getStartLoginTime() {
        return getModule().getUCSChatContext().getStartLoginTime();
    }

    /**
     * set isLogin
     *
     * @param isLogin judge if is logged in
     */
    public void setLogin(boolean isLogin) {
        getModule().getUCSChatContext().setLogin(isLogin);
    }

    public void setInLogin(boolean isInLogin) {
        getModule().getUCSChatContext().setInLogin(isInLogin);
    }

    public void setStartLoginTime(long startLoginTime) {
        getModule().getUCSChatContext().setStartLoginTime(startLoginTime);
    }

    /**
     * start login
     */
    public void startLogin() {
        // The login start is handled by the chat context itself; this service only forwards the
        // call.
        getModule().getUCSChatContext().startLogin();
    }

    public long getUid() {
        return getModule().getUCSChatContext().getUid();
    }

    /**
     * Login and user info are held as separate entities in the context and are set through
     * separate setters.
     */
    public LoginInfoEntity getLoginInfoEntity() {
        return getModule().getUCSChatContext().getLoginInfoEntity();
    }

    public void setLoginEntity(LoginInfoEntity loginEntity) {
        getModule().getUCSChatContext().setLoginInfoEntity(loginEntity);
    }

    /**
     * Returns the cached user info; if none is cached yet, starts loading it
     * asynchronously and returns null.
     */
    public UserInfoEntity getUserInfoEntity() {
        UserInfoEntity userInfoEntity = getModule().getUCSChatContext().getUserInfoEntity();
        if (userInfoEntity == null) {
            // No parameters are passed (null). The receiver runs later, so the null returned below
            // is not replaced for this caller.
            UCSAccount.getUserInfo(null, new IResultReceiver<UserInfoResponse>() {
                @Override
                public void complete(UserInfoResponse userInfoResponse) {
                    // The entity is stored only when the response code is OK and a result is
                    // present. If the call fails or throws, the context stays empty and the next
                    // call starts another load.
                    if (ModuleResultCode.OK == userInfoResponse.getCode() && userInfoResponse.getResult() != null) {
                        UserInfoEntity userInfoEntity = UserInfoEntity.buildEntity(userInfoResponse.getResult());
                        setUserInfoEntity(userInfoEntity);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            return null;
        } else {
            return userInfoEntity;
        }

    }

    /**
     * Also the store used by the async load above, so once it has run, getUserInfoEntity returns
     * the cached entity.
     */
    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        getModule().getUCSChatContext().setUserInfoEntity(userInfoEntity);
    }

    /**
     * get context
     *
     * @return UCSChatContext
     */
    public UCSChatContext getUCSChatContext() {
        return getModule().getUCSChatContext();
    }

    /**
     * The getters from here down hand out the module's own objects rather than wrapping them, so
     * callers act directly on shared module state.
     */
    public NotificationMsg getNotificationMsg() {
        return getModule().getNotificationMsg();
    }

    public UCSChatObserver getUCSChatObserver() {
        return getModule().getUCSChatObserver();
    }

    public UCSChatDownloadManager getUCSChatDownloadManager() {
        return getModule().getUCSChatDownloadManager();
    }

    public UCSAudioDownloadManager getUCSAudioDownloadManager() {
        return getModule().getUCSAudioDownloadManager();
    }

    public UCSFileUploadManager getUCSFileUploadManager() {
        return getModule().getUCSFileUploadManager();
    }



    /**
     * The API name and signature are packed into a task mark from the pool. The action wrapper
     * runs it and reports the outcome to the receiver, and the returned task is the caller's
     * handle to the request.
     */
    public AsyncOperationCallbackReqIdTask<UCSIsUsableJsResult> isUsableJS(String apiName, String signature, IResultReceiver<UCSIsUsableJsResult> receiver) {
        IsUsableJSTaskMark isUsableJSTaskMark = getModule().getTaskMarkPool().getIsUsableJSTaskMark(apiName, signature);
        return getModule().getActionWrapper().isUsableJS(isUsableJSTaskMark, receiver);
    }

    public AsyncOperationTask<UCSResultBean<Boolean>> isConnectService(String ip, int port, IResultReceiver<UCSResultBean<Boolean>> receiver) {

        // The ip and port are only packed into the task mark. Nothing here checks them.
        IsConnectServiceTaskMark isConnectServiceTaskMark = getModule().getTaskMarkPool().getIsConnectServiceTaskMark(ip, port);
        // The result arrives in the receiver wrapped in a UCSResultBean holding a Boolean.
        return getModule().getActionWrapper().isConnectService(isConnectServiceTaskMark, receiver);
    }



    /**
     * All five event values go into the task mark unchanged; the receiver gets a void result when
     * the action completes.
     */
    public AsyncOperationCallbackReqIdTask<UCSVoidResultBean> gatherShareEvent(String sid, String url, int eventCode, int objectType, int objectValue, IResultReceiver<UCSVoidResultBean> receiver) {
        GatherShareEventTaskMark gatherShareEventTaskMark = getModule().getTaskMarkPool()
                .gatherShareEventTaskMark(sid, url, eventCode,objectType, objectValue);
        return getModule().getActionWrapper().gatherShareEvent(gatherShareEventTaskMark, receiver);
    }



    /**
     * Fire-and-forget: the action gets a null receiver and nothing is returned, so the caller
     * cannot learn the outcome.
     */
    public void appearCaptureEvent(String sid, int type, String content) {
        AppearCaptureEventTaskMark appearCaptureEventTaskMark = getModule().getTaskMarkPool()
                .getAppearCaptureEventTaskMark(sid, type,content);
        getModule().getActionWrapper().appearCaptureEvent(appearCaptureEventTaskMark, null);
    }

    public void delOldLog() {
        // Uses a plain UCSTaskMark because the call takes no parameters, and like
        // appearCaptureEvent it passes no receiver.
        getModule().getActionWrapper().delOldLog(new UCSTaskMark(), null);
    }


    /**
     * Takes no arguments, so the pool's mark carries no call-specific values.
     */
    public AsyncOperationTask<UCSGetChatDefaultBackgroundWaterMarkTextResult> getChatDefaultBackgroundWaterMarkText(IResultReceiver<UCSGetChatDefaultBackgroundWaterMarkTextResult> receiver) {
        GetChatDefaultBackgroundWaterMarkTextTaskMark getChatDefaultBackgroundWaterMarkTextTaskMark = getModule().getTaskMarkPool().getGetChatDefaultBackgroundWaterMarkTextTaskMark();
        return getModule().getActionWrapper().getChatDefaultBackgroundWaterMarkText(getChatDefaultBackgroundWaterMarkTextTaskMark, receiver);
    }

    public void initLoginUserId(long uid) {
        // The uid is passed as its decimal string, so uid 1024 opens the data store under "1024".
        getModule().getUCSChatDaoManager().init(uid+"");
    }

    public CurrentUserEnterListCache getCurrentUserEnterListCache(){
        return getModule().getCurrentUserEnterListCache();
    }

    public UserStatusListCache getUserStatusListCache(){
        return getModule().getUserStatusListCache();
    }

    /**
     * Storing the enterprise list is left to the module.
     */
    public void saveEnterList(UCSUserEntersResult data) {
        getModule().saveEnterList(data);
    }

    public UCSChatSharePrefManager getUCSChatSharePrefManager() {
        return getModule().getUCSChatSharePrefManager();
    }

    /**
     * Only the token identifies the request; the page result arrives wrapped in a UCSResultBean.
     */
    public AsyncOperationTask<UCSResultBean<AllShareFilePageBean>> getAllShareFilePage(String token, IResultReceiver<UCSResultBean<AllShareFilePageBean>> receiver) {
        GetAllShareFilePageTaskMark getAllShareFilePageTaskMark = getModule().getTaskMarkPool().getGetAllShareFilePageTaskMark(token);
        return getModule().getActionWrapper().getAllShareFilePage(getAllShareFilePageTaskMark, receiver);
    }

    /**
     * The token, file name and page number go into the mark as given, with no range check on page
     * here.
     */
    public AsyncOperationTask<ShareFileListResultBean> getAllShareFileList(String token, String fileName, int page, IResultReceiver<ShareFileListResultBean> receiver) {
        GetAllShareFileListTaskMark getAllShareFileListTaskMark = getModule().getTaskMarkPool().getGetAllShareFileListTaskMark(token, fileName, page);
        return getModule().getActionWrapper().getAllShareFileList(getAllShareFileListTaskMark, receiver);
    }

    /**
     * Unlike getAllShareFileList, this one is scoped by group id and also takes a page size.
     */
    public AsyncOperationTask<ShareFileListResultBean> getShareFileList(String token, int groupId, int pageSize, int page, IResultReceiver<ShareFileListResultBean> receiver) {
        GetShareFileListTaskMark getShareFileListTaskMark = getModule().getTaskMarkPool().getGetShareFileListTaskMark(token, groupId, pageSize, page);
        return getModule().getActionWrapper().getShareFileList(getShareFileListTaskMark, receiver);
    }

    public HeadsetInsertManager getHeadsetInsertManager() {
        return getModule().getHeadsetInsertManager();
    }

    /**
     * The play manager type is UCSAudioPlayManager2, while the getter name carries no number.
     */
    public UCSAudioPlayManager2 getUCSAudioPlayManager() {
        return getModule().getUCSAudioPlayManager();
    }

    public UCSAudioOutputManager getUCSAudioOutputManager() {
        return getModule().getUCSAudioOutputManager();
    }

    public BluetoothDeviceManager getBluetoothDeviceManager() {
        return getModule().getBluetoothDeviceManager();
    }

    public VideoMeetingCache getVideoMeetingCache(){
        return getModule().getVideoMeetingCache();
    }
}
