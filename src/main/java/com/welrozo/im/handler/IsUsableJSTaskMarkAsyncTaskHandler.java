/*
 * Decides whether a JS API may be used under a signature. executeAction asks the chat action and
 * returns a request id; doCallback later receives the reply for that id. Both run on the same
 * instance and share mTaskMark and isLocalUsable, so executeAction must run first. A server grant
 * is saved to the OpenJssdk table before it is checked.
 */
package com.welrozo.im.handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrozo.im.UCSChatModule;
import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.bean.UCSIsUsableJsResult;
import com.welrozo.im.sdk.ConfigService;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.storage.db.bean.OpenJssdkTable;
import com.welrozo.im.task.mark.IsUsableJSTaskMark;

import java.util.List;

/**
 * JS接口权限. A grant still valid in the local table answers -1000 (usable) at once; otherwise the
 * server's grant for the signature is stored and checked: -1000 usable, -1002 the API is not in
 * the grant, or the server's code (e.g. -1001 not logged in).
 */
public class IsUsableJSTaskMarkAsyncTaskHandler extends AExecuteCallbackReqIdAsyncTaskHandler<UCSIsUsableJsResult> {

    /**
     * The code the JS side reads as usable.
     */
    private static final long USABLE = -1000L;

    /**
     * Gives access to the DAO session where fetched grants are stored.
     */
    private final UCSChatModule mUCSChatModule;
    /**
     * Set by executeAction and read in doCallback for the signature and API name.
     */
    private IsUsableJSTaskMark mTaskMark;
    /**
     * Once true, doCallback answers usable without looking at the reply.
     */
    private boolean isLocalUsable;

    public IsUsableJSTaskMarkAsyncTaskHandler(UCSChatModule ucsChatModule) {
        mUCSChatModule = ucsChatModule;
    }

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        mTaskMark = (IsUsableJSTaskMark) taskMark;
        // The action answers either USABLE from the local table or the id of a server request.
        long ret = ((UCSChatAction) action).isUsableJS(mTaskMark.getApiName(), mTaskMark.getJsSignature());
        if (ret == USABLE) {
            // no server request: the answer goes through the reply cache under a fresh id
            isLocalUsable = true;
            // nanoTime serves as a request id that no server request has produced, so the cached
            // reply cannot clash with a real one.
            ret = System.nanoTime();
            // Storing code 200 with null json makes the normal reply path call doCallback for this
            // id as if the server had answered.
            UCSClient.getInstance().getService(ConfigService.class).getReqIdDataCache().putCache(ret, null, 200, null);
        }
        return ret;
    }

    @Override
    public UCSIsUsableJsResult doCallback(String json, int code, String desc) throws Exception {
        UCSIsUsableJsResult result = new UCSIsUsableJsResult();
        result.setCode(code);
        result.setMessage(desc);
        // The local grant was already checked, so the reply's null json is never parsed.
        if (isLocalUsable) {
            result.setResult(USABLE);
            return result;
        }
        // Parsed as a generic JsonObject because the grant is read field by field below.
        JsonObject reply = json == null ? null : new Gson().fromJson(json, JsonObject.class);
        // A failed code or a missing result makes the code itself the result: for example, code
        // 200 with a null result gives 200, and -1001 gives -1001.
        if (code != 200 || reply == null || !reply.has("result") || reply.get("result").isJsonNull()) {
            result.setResult((long) code);
            return result;
        }
        // The grant must hold nameList and expirationTime; if either is missing, doCallback
        // throws.
        JsonObject grant = reply.getAsJsonObject("result");
        OpenJssdkTable table = new OpenJssdkTable();
        table.setToken(mTaskMark.getJsSignature());
        // toString keeps the JSON array text, so the same string can be parsed back into a list
        // below.
        table.setNameList(grant.get("nameList").toString());
        // The expiry is stored exactly as the server sent it.
        table.setExpirationTime(grant.get("expirationTime").getAsLong());
        // Creation time is set to the current time in milliseconds since the epoch.
        table.setCreateTime(System.currentTimeMillis());
        // The grant is saved before the check, so a later call for the same signature can be
        // answered from the table.
        mUCSChatModule.getUCSChatDaoManager().getDaoSession().getOpenJssdkDao().saveOpenJssdkTable(table);
        // For example, nameList ["chooseImage","getLocation"] with apiName getLocation gives
        // -1000, and with scan gives -1002.
        List<String> nameList = new Gson().fromJson(table.getNameList(), List.class);
        result.setResult(nameList.contains(mTaskMark.getApiName()) ? USABLE : -1002L);
        return result;
    }
}
