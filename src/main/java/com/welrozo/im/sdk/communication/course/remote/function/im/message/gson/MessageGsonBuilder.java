/*
 * Holds two lazily built Gson instances and static helpers that parse request JSON into request
 * beans. The enum Gson maps the IM enum types through their registered adapters for queries,
 * receipts and recalls. The request Gson parses CreateMsgRequestBean through a custom
 * deserializer, and both Gson instances turn off HTML escaping so characters such as '<' and '='
 * stay literal. Each parse helper returns null for null or empty input instead of calling Gson.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrozo.im.sdk.communication.course.bean.message.request.BARMsgNotifyAckRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.BARMsgQueryRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.BARMsgReadRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.CreateMsgRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.QueryMsgRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.RecallBARMsgRequestBean;
import com.welrozo.imsdk.types.BARMsgReadStatus;
import com.welrozo.imsdk.types.DeviceType;
import com.welrozo.imsdk.types.FileListType;
import com.welrozo.imsdk.types.MessageType;
import com.welrozo.imsdk.types.OfflineFileOption;
import com.welrozo.imsdk.types.RichTextItemType;

public class MessageGsonBuilder {

    /**
     * Enum-mapping Gson, built on the first call to getGsonBuilderEnumType and reused after that.
     */
    private static Gson sGsonMessageItem;
    /**
     * Gson for create and send requests, built on the first call to getGsonBuilderMsgRequestBean.
     */
    private static Gson sGsonCreateMsgRequest;

    /**
     * 类枚举的json转换
     */
    public static Gson getGsonBuilderEnumType() {
        // The Gson is created only while the field is null, so every later call returns the same
        // instance.
        if (sGsonMessageItem == null) {
            sGsonMessageItem = new GsonBuilder()
                    .registerTypeAdapter(FileListType.class, new FileListTypeSerialization())
                    .registerTypeAdapter(MessageType.class, new MessageTypeSerialization())
                    .registerTypeAdapter(RichTextItemType.class, new RichTextItemTypeSerialization())
                    .registerTypeAdapter(OfflineFileOption.class, new OfflineFileOptionSerialization())
                    .registerTypeAdapter(DeviceType.class, new DeviceTypeSerialization())
                    .registerTypeAdapter(BARMsgReadStatus.class, new BARMsgReadStatusSerialization())
                    .disableHtmlEscaping()
                    .create();

        }
        return sGsonMessageItem;
    }

    /**
     * create/send消息请求的json转换
     */
    public static Gson getGsonBuilderMsgRequestBean() {
        // Only CreateMsgRequestBean gets a custom adapter here; any other type parsed with this
        // Gson uses plain reflection.
        if (sGsonCreateMsgRequest == null) {
            sGsonCreateMsgRequest = new GsonBuilder()
                    .registerTypeAdapter(CreateMsgRequestBean.class, new MsgRequestBeanDeserializer())
                    .disableHtmlEscaping()
                    .create();
        }
        return sGsonCreateMsgRequest;
    }


    public static CreateMsgRequestBean getCreateMsgRequestBean(String json) {
        // Null or "" returns null, so callers must handle a missing bean; malformed non-empty JSON
        // is left to Gson to reject.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsing goes through MsgRequestBeanDeserializer, not the enum Gson.
        return MessageGsonBuilder.getGsonBuilderMsgRequestBean().fromJson(json, CreateMsgRequestBean.class);
    }

    public static CreateMsgRequestBean getSendRequestBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parses exactly as getCreateMsgRequestBean does, and the same deserializer handles both
        // the create and the send request.
        return MessageGsonBuilder.getGsonBuilderMsgRequestBean().fromJson(json, CreateMsgRequestBean.class);
    }

    public static QueryMsgRequestBean getQueryMsgRequestBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Query, receipt and recall requests use the enum Gson, so their enum fields are read by
        // the registered adapters.
        return MessageGsonBuilder.getGsonBuilderEnumType().fromJson(json, QueryMsgRequestBean.class);
    }

    public static BARMsgNotifyAckRequestBean getBARMsgNotifyAckRequestBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return MessageGsonBuilder.getGsonBuilderEnumType().fromJson(json, BARMsgNotifyAckRequestBean.class);
    }

    public static BARMsgQueryRequestBean getBARMsgQueryRequestBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return MessageGsonBuilder.getGsonBuilderEnumType().fromJson(json, BARMsgQueryRequestBean.class);
    }

    public static BARMsgReadRequestBean getBARMsgReadRequestBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return MessageGsonBuilder.getGsonBuilderEnumType().fromJson(json, BARMsgReadRequestBean.class);
    }

    public static RecallBARMsgRequestBean getRecallBARMsgRequestBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return MessageGsonBuilder.getGsonBuilderEnumType().fromJson(json, RecallBARMsgRequestBean.class);
    }
}
