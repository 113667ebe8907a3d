/*
 * Fetches a chat group's info by id as a JSON string and turns it into a UCSGroupInfo wrapped in a
 * UCSResultBean.
 */
package com.welrozo.im.action.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupInfo;
import com.welrozo.im.sdk.communication.course.remote.function.chat.UCSChatFunction;

/**
 * 群信息查询
 */
public class UCSChatGroupAction extends ACourseRequestAction {

    /**
     * @return the group, or null when the IM service does not know it
     */
    public UCSGroupInfo getGroupInfoBlock(int groupId) {
        String json = requestStringRemote("getGroupInfoBlock", groupId);
        // The anonymous TypeToken keeps the generic argument, so Gson fills result with a
        // UCSGroupInfo rather than a map.
        UCSResultBean<UCSGroupInfo> bean = new Gson().fromJson(json, new TypeToken<UCSResultBean<UCSGroupInfo>>() {
        }.getType());
        // A reply that Gson turns into null, or one whose bean reports failure, gives null, so
        // callers must check before use.
        return bean != null && bean.isSuccess() ? bean.getResult() : null;
    }

    @Override
    protected Class getDefaultActionClass() {
        return UCSChatFunction.class;
    }
}
