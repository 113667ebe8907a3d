/*
 * Answers two query methods on the caller's thread and returns their JSON straight away, with no
 * request id. getGroupInfoBlock keeps only the group number and name from the SDK block.
 * getEnterUserInfoBlock passes the enterprise map through as returned. An unknown method gives a
 * result bean holding -101.
 */
package com.welrozo.im.sdk.communication.course.remote.function.chat;

import com.google.gson.JsonObject;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.im.sdk.communication.course.bean.contacts.request.enterprise.EnterIdAndUserIdRequest;
import com.welrozo.imsdk.service.Contacts;
import com.welrozo.imsdk.service.Group;
import com.welrozo.imsdk.service.result.GroupInfoResultBlock;

import java.util.HashMap;
import java.util.Map;

/**
 * IM service side of the chat module's direct queries: a group as {code, message, result}, a
 * user's enterprise card as the bare block ({} when not a member).
 */
public class UCSChatFunction {

    private static final int ERROR_METHOD = -101;

    public static String doMethodReturnString(String method, String json) {
        if ("getGroupInfoBlock".equals(method)) {
            Integer groupId = JsonUtils.fromJson(json, Integer.class);
            // Null or unparseable json asks for group 0 rather than failing.
            GroupInfoResultBlock block = Group.getGroupInfoBlock(groupId != null ? groupId : 0);
            // Code and description are copied even on failure, so the caller sees the SDK's own
            // error.
            UCSResultBean<JsonObject> bean = new UCSResultBean<>(block.getResultCode());
            bean.setMessage(block.getDescription());
            // With no group info the reply has a code and message but no result.
            if (block.getGroupInfo() != null) {
                JsonObject groupInfo = new JsonObject();
                // The group number is exposed under the key groupId.
                groupInfo.addProperty("groupId", block.getGroupInfo().getGroupNumber());
                groupInfo.addProperty("name", block.getGroupInfo().getName());
                bean.setResult(groupInfo);
            }
            return JsonUtils.toJsonDefault(bean);
        }
        if ("getEnterUserInfoBlock".equals(method)) {
            EnterIdAndUserIdRequest request = JsonUtils.fromJson(json, EnterIdAndUserIdRequest.class);
            // A null request skips the SDK call entirely.
            Map<String, Object> block = request == null ? null : Contacts.getEnterUserInfo(request.getEnterId(), request.getUserId());
            // A bad request and a user who is not a member both answer {}, so the caller cannot
            // tell them apart.
            return JsonUtils.toJsonDefault(block != null ? block : new HashMap<>());
        }
        return JsonUtils.toJsonDefault(new UCSResultBean<>(ERROR_METHOD));
    }
}
