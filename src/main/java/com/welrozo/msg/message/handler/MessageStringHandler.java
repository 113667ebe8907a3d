/*
 * Runs a message request whose json reply comes back directly from
 * MessageCourseAction.requestString, and parses it into mResponseClass inside executeAction with
 * no separate callback step.
 */
package com.welrozo.msg.message.handler;

import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageJsonUtils;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.msg.message.action.MessageCourseAction;
import com.welrozo.msg.message.task.MessageTaskMark;

/**
 * 同步返回 json 结果的消息请求
 */
public class MessageStringHandler<T extends UCSResultBean> extends AExecuteAsyncTaskHandler<T> {

    private final Class<T> mResponseClass;

    public MessageStringHandler(Class<T> responseClass) {
        mResponseClass = responseClass;
    }

    @Override
    public T executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        MessageTaskMark mark = (MessageTaskMark) taskMark;
        String json = ((MessageCourseAction) action).requestString(mark.getMethod(), mark.getBean());
        T response = MessageJsonUtils.fromJsonDeserializerUCSMessageItem(json, mResponseClass);
        // A parse that yields null gives a fresh instance instead, so the receiver never gets
        // null; unlike the request-id handler, no code or message is set here.
        return response != null ? response : mResponseClass.newInstance();
    }
}
