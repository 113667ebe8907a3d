/*
 * Runs a message request that answers first with a request id and later by callback. executeAction
 * sends the mark's method and bean through MessageCourseAction.requestReqId, and doCallback turns
 * the reply into a response of mResponseClass.
 */
package com.welrozo.msg.message.handler;

import android.text.TextUtils;

import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageJsonUtils;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.msg.message.action.MessageCourseAction;
import com.welrozo.msg.message.task.MessageTaskMark;

/**
 * 返回请求 id 的消息请求；结果由回调的 json 解析为响应类，没有 json 时只带回调的结果码
 */
public class MessageReqIdHandler<T extends UCSResultBean> extends AExecuteCallbackReqIdAsyncTaskHandler<T> {

    private final Class<T> mResponseClass;

    public MessageReqIdHandler(Class<T> responseClass) {
        mResponseClass = responseClass;
    }

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        MessageTaskMark mark = (MessageTaskMark) taskMark;
        return ((MessageCourseAction) action).requestReqId(mark.getMethod(), mark.getBean());
    }

    @Override
    public T doCallback(String json, int code, String desc) throws Exception {
        // Null or empty json skips parsing, and a null parse result falls back to a blank
        // instance, so a response always comes back carrying the code.
        T response = TextUtils.isEmpty(json) ? null : MessageJsonUtils.fromJsonDeserializerUCSMessageItem(json, mResponseClass);
        if (response == null) {
            response = mResponseClass.newInstance();
        }
        response.setCode(code);
        // A null desc leaves in place any message parsed from the json.
        if (desc != null) {
            response.setMessage(desc);
        }
        return response;
    }
}
