/*
 * Base for event reports sent by request id. Whatever the event, the callback turns the reply into
 * a void result with just code and message.
 */
package com.welrozo.im.handler;

import com.welrozo.im.sdk.bean.UCSVoidResultBean;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;

/**
 * An event report: the answer is the server's code and message.
 */
public abstract class EventReqIdHandler extends AExecuteCallbackReqIdAsyncTaskHandler<UCSVoidResultBean> {

    @Override
    public UCSVoidResultBean doCallback(String json, int code, String desc) throws Exception {
        // The json argument is ignored: only the code and description pass to the caller.
        UCSVoidResultBean result = new UCSVoidResultBean();
        result.setCode(code);
        result.setMessage(desc);
        return result;
    }
}
