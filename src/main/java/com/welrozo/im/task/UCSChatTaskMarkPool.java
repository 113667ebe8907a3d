/*
 * Builds and caches the task marks that describe chat requests, keyed by the mark's class name
 * joined with its parameters. Most getters look the key up in one shared HashMap and either return
 * the stored mark or create, fill and store a new one. Equal parameters therefore yield the same
 * mark object until reset clears the map. Some getters rewrite fields on every call, even on a
 * hit, and two getters skip the cache entirely.
 */
package com.welrozo.im.task;

import com.welrozo.im.sdk.communication.course.bean.event.request.ShareEventRequest;
import com.welrozo.im.sdk.task.ATaskMarkPool;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.task.mark.AppearCaptureEventTaskMark;
import com.welrozo.im.task.mark.GatherShareEventTaskMark;
import com.welrozo.im.task.mark.GetAllShareFileListTaskMark;
import com.welrozo.im.task.mark.GetAllShareFilePageTaskMark;
import com.welrozo.im.task.mark.GetChatDefaultBackgroundWaterMarkTextTaskMark;
import com.welrozo.im.task.mark.GetShareFileListTaskMark;
import com.welrozo.im.task.mark.IsConnectServiceTaskMark;
import com.welrozo.im.task.mark.IsUsableJSTaskMark;

import java.util.HashMap;
import java.util.Map;

public class UCSChatTaskMarkPool extends ATaskMarkPool {

    /**
     * One map holds every mark type; the class-name prefix keeps keys of different types apart.
     */
    private Map<String, UCSTaskMark> mTaskMarkMap = new HashMap<>();

    /**
     * Drops every cached mark, so later calls create new objects even for parameters seen before.
     */
    @Override
    protected void reset() {
        mTaskMarkMap.clear();
    }

    public IsUsableJSTaskMark getIsUsableJSTaskMark(String apiName, String signatureData) {
        IsUsableJSTaskMark ret;

        // Example: API name "a" and signature "s" give IsUsableJSTaskMark's full class name
        // followed by "_a_s".
        String key = IsUsableJSTaskMark.class.getName() + "_" + apiName + "_" + signatureData;

        // Fields are set only on creation, which is enough because both values are already part of
        // the key.
        if (mTaskMarkMap.containsKey(key)) {
            ret = (IsUsableJSTaskMark) mTaskMarkMap.get(key);
        } else {
            ret = new IsUsableJSTaskMark();
            ret.setJsSignature(signatureData);
            ret.setApiName(apiName);
            mTaskMarkMap.put(key, ret);
        }

        return ret;
    }

    public IsConnectServiceTaskMark getIsConnectServiceTaskMark(String ip, int port) {
        IsConnectServiceTaskMark ret;

        // Example: ip "h" and port 8080 give the class name followed by "_h_8080"; as above, the
        // fields are set only when the mark is first made.
        String key = IsConnectServiceTaskMark.class.getName() + "_" + ip + "_" + port;
        if (mTaskMarkMap.containsKey(key)) {
            ret = (IsConnectServiceTaskMark) mTaskMarkMap.get(key);
        } else {
            ret = new IsConnectServiceTaskMark();
            ret.setIp(ip);
            ret.setPort(port);
            mTaskMarkMap.put(key, ret);
        }

        return ret;
    }

    public GatherShareEventTaskMark gatherShareEventTaskMark(String sid, String url, int eventCode, int objectType, int objectValue) {
        GatherShareEventTaskMark ret;

        // All five event values go into the key, so only identical events share a mark.
        String key = GatherShareEventTaskMark.class.getName() + sid + "_" + url + "_" + eventCode + "_" + objectType + "_" + objectValue;

        ret = (GatherShareEventTaskMark) mTaskMarkMap.get(key);
        if (ret == null) {
            ret = new GatherShareEventTaskMark();
            mTaskMarkMap.put(key, ret);
        }

        // A new request object is attached on every call and replaces the one held by a cached
        // mark; its values match the key, so the content stays the same.
        ShareEventRequest shareEventRequest = new ShareEventRequest();
        shareEventRequest.setEventCode(eventCode);
        shareEventRequest.setsId(sid);
        shareEventRequest.setObjectType(objectType);
        shareEventRequest.setObjectValue(objectValue);
        shareEventRequest.setUrl(url);

        ret.setEventRequest(shareEventRequest);

        return ret;
    }

    /**
     * Not cached: every call returns a new mark.
     */
    public GetChatDefaultBackgroundWaterMarkTextTaskMark getGetChatDefaultBackgroundWaterMarkTextTaskMark() {
        return new GetChatDefaultBackgroundWaterMarkTextTaskMark();
    }


    public GetAllShareFilePageTaskMark getGetAllShareFilePageTaskMark(String token) {
        GetAllShareFilePageTaskMark ret;

        String key = GetAllShareFilePageTaskMark.class.getName() + "_" + token;
        if (mTaskMarkMap.containsKey(key)) {
            ret = (GetAllShareFilePageTaskMark) mTaskMarkMap.get(key);
        } else {
            ret = new GetAllShareFilePageTaskMark();
            mTaskMarkMap.put(key, ret);
        }

        // Set on hits too, although the token is already part of the key.
        ret.setToken(token);

        return ret;
    }

    public GetAllShareFileListTaskMark getGetAllShareFileListTaskMark(String token, String fileName, int page) {
        GetAllShareFileListTaskMark ret;

        String key = GetAllShareFileListTaskMark.class.getName() + "_" + token + "_" + fileName + "_" + page;

        if (mTaskMarkMap.containsKey(key)) {
            ret = (GetAllShareFileListTaskMark) mTaskMarkMap.get(key);
        } else {
            ret = new GetAllShareFileListTaskMark();
            mTaskMarkMap.put(key, ret);
        }

        ret.setToken(token);
        ret.setPage(page);
        // The file name is stored through setKey.
        ret.setKey(fileName);

        return ret;
    }

    public GetShareFileListTaskMark getGetShareFileListTaskMark(String token, int groupId, int pageSize, int page) {
        GetShareFileListTaskMark ret;

        // Key order is token, page, groupId, pageSize, which differs from the argument order; the
        // fields are rewritten on every call.
        String key = GetShareFileListTaskMark.class.getName() + "_" + token + "_" + page + "_" + groupId + "_" + pageSize;

        if (mTaskMarkMap.containsKey(key)) {
            ret = (GetShareFileListTaskMark) mTaskMarkMap.get(key);
        } else {
            ret = new GetShareFileListTaskMark();
            mTaskMarkMap.put(key, ret);
        }

        ret.setToken(token);
        ret.setPage(page);
        ret.setGroupId(groupId);
        ret.setPageSize(pageSize);

        return ret;
    }

    /**
     * Not cached either; the sid, event code and content are set on a fresh mark on each call.
     */
    public AppearCaptureEventTaskMark getAppearCaptureEventTaskMark(String sid,int eventCode,String content){
        AppearCaptureEventTaskMark ret;
        ret = new AppearCaptureEventTaskMark();
        ret.setsId(sid);
        ret.setEventCode(eventCode);
        ret.setContent(content);
        return ret;
    }
}
