/*
 * Fetches a session's last message as a raw string reply and turns it into a
 * GetMessageItemResponse, trying a message-item parse first and an error-bean parse second.
 */
package com.welrozo.msg.message.handler;

import android.text.TextUtils;

import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageJsonUtils;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.msg.message.action.MessageCourseAction;
import com.welrozo.msg.message.bean.response.GetMessageItemResponse;
import com.welrozo.msg.message.task.MessageTaskMark;

/**
 * 会话最后一条消息：IM 服务直接返回消息本身（无消息时为 "null"），出错时返回带结果码的 json
 */
public class LastMessageHandler extends AExecuteAsyncTaskHandler<GetMessageItemResponse> {

    @Override
    public GetMessageItemResponse executeAction(IAction action, UCSTaskMark taskMark) {
        MessageTaskMark mark = (MessageTaskMark) taskMark;
        // Uses the method name and bean stored in the task mark, so the mark must be a
        // MessageTaskMark or the cast fails.
        String json = ((MessageCourseAction) action).requestString(mark.getMethod(), mark.getBean());
        GetMessageItemResponse response = new GetMessageItemResponse();
        UCSMessageItem item = MessageJsonUtils.fromJsonDeserializerUCSMessageItem(json, UCSMessageItem.class);
        // Success needs a non-empty msgid, so an error json that happens to parse as an item
        // without one still falls through to the error branch.
        if (item != null && !TextUtils.isEmpty(item.getMsgid())) {
            response.setCode(ModuleResultCode.OK);
            response.setResult(item);
        } else {
            // If neither parse yields anything, the response goes back with its default code and
            // no result.
            UCSResultBean error = JsonUtils.fromJson(json, UCSResultBean.class);
            if (error != null) {
                response.setCode(error.getCode());
            }
        }
        return response;
    }
}
