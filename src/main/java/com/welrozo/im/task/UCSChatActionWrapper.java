/*
 * Exposes the chat module's background operations as task calls. Each method takes a task mark and
 * a result receiver, creates a fresh handler for that operation and hands all three to one of two
 * inherited request methods. Operations whose result comes back through a request id use
 * requestTakeoverExistTaskCallbackReqId, and the rest use requestTakeoverExistTask. Marks like
 * those built by UCSChatTaskMarkPool identify the request, and the receiver gets the outcome.
 */
package com.welrozo.im.task;

import com.welrozo.im.UCSChatModule;
import com.welrozo.im.action.IUCSChatAction;
import com.welrozo.im.bean.AllShareFilePageBean;
import com.welrozo.im.bean.ShareFileListResultBean;
import com.welrozo.im.bean.UCSGetChatDefaultBackgroundWaterMarkTextResult;
import com.welrozo.im.bean.UCSIsUsableJsResult;
import com.welrozo.im.handler.AppearCaptureEventHandle;
import com.welrozo.im.handler.DelOldLogHandler;
import com.welrozo.im.handler.GatherShareEventHandler;
import com.welrozo.im.handler.GetAllShareFileListAsyncTaskHandler;
import com.welrozo.im.handler.GetAllShareFilePageAsyncTaskHandler;
import com.welrozo.im.handler.GetChatDefaultBackgroundWaterMarkTextAsyncTaskHandler;
import com.welrozo.im.handler.GetShareFileListAsyncTaskHandler;
import com.welrozo.im.handler.IsConnectServiceAsyncTaskHandler;
import com.welrozo.im.handler.IsUsableJSTaskMarkAsyncTaskHandler;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.bean.UCSVoidResultBean;
import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.AsyncOperationTask;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class UCSChatActionWrapper extends AActionWrapper {

    /**
     * Kept only so the JS usability handler can be given the module; no other handler here takes
     * it.
     */
    private UCSChatModule mUCSChatModule;

    public UCSChatActionWrapper(IUCSChatAction action, UCSChatModule ucsChatModule) {
        super(action);
        mUCSChatModule = ucsChatModule;
    }

    /**
     * The only handler built with module state; the mark carries the API name and signature to
     * check.
     */
    public AsyncOperationCallbackReqIdTask<UCSIsUsableJsResult> isUsableJS(UCSTaskMark taskMark, IResultReceiver<UCSIsUsableJsResult> iResultReceiver) {
        return requestTakeoverExistTaskCallbackReqId(taskMark, iResultReceiver, new IsUsableJSTaskMarkAsyncTaskHandler(mUCSChatModule));
    }

    /**
     * Plain task variant; the result is a Boolean wrapped in a result bean.
     */
    public AsyncOperationTask<UCSResultBean<Boolean>> isConnectService(UCSTaskMark taskMark, IResultReceiver<UCSResultBean<Boolean>> iResultReceiver) {
        return requestTakeoverExistTask(taskMark, iResultReceiver, new IsConnectServiceAsyncTaskHandler());
    }

    /**
     * Request-id variant with a void result bean and an argument-free handler.
     */
    public AsyncOperationCallbackReqIdTask<UCSVoidResultBean> gatherShareEvent(UCSTaskMark taskMark, IResultReceiver<UCSVoidResultBean> iResultReceiver) {
        return requestTakeoverExistTaskCallbackReqId(taskMark, iResultReceiver, new GatherShareEventHandler());
    }

    /**
     * Takes a raw receiver and drops the returned task, so callers cannot hold or inspect it;
     * delOldLog does the same with the plain variant.
     */
    public void appearCaptureEvent(UCSTaskMark taskMark,IResultReceiver iResultReceiver){
       requestTakeoverExistTaskCallbackReqId(taskMark,iResultReceiver,new AppearCaptureEventHandle());
    }

    public void delOldLog(UCSTaskMark taskMark,IResultReceiver iResultReceiver){
        requestTakeoverExistTask(taskMark,iResultReceiver,new DelOldLogHandler());
    }
    /**
     * This and the share-file calls below follow one pattern: the plain task variant, a new
     * argument-free handler, and a typed receiver matching the returned task.
     */
    public AsyncOperationTask<UCSGetChatDefaultBackgroundWaterMarkTextResult> getChatDefaultBackgroundWaterMarkText(UCSTaskMark taskMark, IResultReceiver<UCSGetChatDefaultBackgroundWaterMarkTextResult> iResultReceiver) {
        return requestTakeoverExistTask(taskMark, iResultReceiver, new GetChatDefaultBackgroundWaterMarkTextAsyncTaskHandler());
    }

    public AsyncOperationTask<UCSResultBean<AllShareFilePageBean>> getAllShareFilePage(UCSTaskMark taskMark, IResultReceiver<UCSResultBean<AllShareFilePageBean>> iResultReceiver) {
        return requestTakeoverExistTask(taskMark, iResultReceiver, new GetAllShareFilePageAsyncTaskHandler());
    }

    /**
     * Shares its result type with getShareFileList; only the handler and the mark's fields differ.
     */
    public AsyncOperationTask<ShareFileListResultBean> getAllShareFileList(UCSTaskMark taskMark, IResultReceiver<ShareFileListResultBean> iResultReceiver) {
        return requestTakeoverExistTask(taskMark, iResultReceiver, new GetAllShareFileListAsyncTaskHandler());
    }

    public AsyncOperationTask<ShareFileListResultBean> getShareFileList(UCSTaskMark taskMark, IResultReceiver<ShareFileListResultBean> iResultReceiver) {
        return requestTakeoverExistTask(taskMark, iResultReceiver, new GetShareFileListAsyncTaskHandler());
    }

}
