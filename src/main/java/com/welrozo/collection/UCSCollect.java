/*
 * Sends a collect request through the IM service and turns the reply into a
 * CollectMessageResponse. collectMessage builds the request bean and asks the shared wrapper to
 * run it. The handler's executeAction calls CollectAction, which sends the method name and bean
 * remotely and returns a request id; doCallback later parses the reply JSON. ACTION and WRAPPER
 * are created once and shared by every call.
 */
package com.welrozo.collection;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrozo.collection.result.CollectMessageResponse;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

import java.util.List;

/**
 * 收藏对外入口: stores an item in the current user's collection on the IM server.
 */
public class UCSCollect {

    private static final CollectAction ACTION = new CollectAction();
    private static final AActionWrapper WRAPPER = new AActionWrapper(ACTION) {
    };

    /**
     * Collects content (the item as JSON) with its tags, type and name; the receiver hears the
     * server's code (200, 1021 full, 1023 too large) with the new item's id as result.
     */
    public static void collectMessage(LifecycleOwner owner, String content, List<String> tags, int type, String name, IResultReceiver<CollectMessageResponse> receiver) {
        CollectMessageRequest request = new CollectMessageRequest(content, tags, type, name);
        // A new mark is made on each call, and the task returned here is what gets bound to the
        // owner below.
        AsyncOperationCallbackReqIdTask<CollectMessageResponse> task = WRAPPER.requestTakeoverExistTaskCallbackReqId(new UCSTaskMark(), receiver,
                new AExecuteCallbackReqIdAsyncTaskHandler<CollectMessageResponse>() {
                    @Override
                    public long executeAction(IAction action, UCSTaskMark taskMark) {
                        return ((CollectAction) action).request("collectMessage", request);
                    }

                    @Override
                    public CollectMessageResponse doCallback(String json, int code, String desc) {
                        CollectMessageResponse response = new CollectMessageResponse();
                        response.setCode(code);
                        response.setMessage(desc);
                        // Only result.collectId is read: for {"result":{"collectId":123}} the
                        // response result becomes "123". A null reply, or a missing or JSON-null
                        // collectId, leaves the result unset while code and message still come
                        // through.
                        JsonElement result = json == null ? null : new JsonParser().parse(json).getAsJsonObject().get("result");
                        if (result != null && result.isJsonObject()) {
                            JsonElement collectId = ((JsonObject) result).get("collectId");
                            if (collectId != null && !collectId.isJsonNull()) {
                                response.setResult(collectId.getAsString());
                            }
                        }
                        return response;
                    }
                });
        // Without an owner the task is not tied to any lifecycle.
        if (owner != null) {
            owner.getLifecycle().addObserver(task);
        }
    }

    private static class CollectAction extends ACourseRequestAction implements IAction {

        /**
         * Returns the request id from requestReqIdRemote, which executeAction above hands back to
         * the task.
         */
        long request(String method, Object bean) {
            return requestReqIdRemote(method, bean);
        }

        @Override
        protected Class getDefaultActionClass() {
            return CollectFunction.class;
        }
    }
}
