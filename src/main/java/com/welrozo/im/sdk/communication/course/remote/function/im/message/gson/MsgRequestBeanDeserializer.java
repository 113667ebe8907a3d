package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.welrozo.im.sdk.communication.course.bean.message.request.CreateMsgRequestBean;
import com.welrozo.imsdk.types.MessageAudioOffline;
import com.welrozo.imsdk.types.MessageContent;
import com.welrozo.imsdk.types.MessageCustom;
import com.welrozo.imsdk.types.MessageLink;
import com.welrozo.imsdk.types.MessageLocation;
import com.welrozo.imsdk.types.MessageOfflineFile;
import com.welrozo.imsdk.types.MessageRichText;
import com.welrozo.imsdk.types.MessageVideoOffline;

import java.lang.reflect.Type;

/**
 * Reads a create/send request; its content becomes the SDK content class of its messageType.
 */
public class MsgRequestBeanDeserializer implements JsonDeserializer<CreateMsgRequestBean> {

    @Override
    public CreateMsgRequestBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        JsonElement content = object.remove("content");
        CreateMsgRequestBean bean = MessageGsonBuilder.getGsonBuilderEnumType().fromJson(object, CreateMsgRequestBean.class);
        if (content != null && !content.isJsonNull() && bean.getMessageType() != null) {
            Class<? extends MessageContent> contentClass = getContentClass(bean.getMessageType().getValue());
            if (contentClass != null) {
                bean.setContent(MessageGsonBuilder.getGsonBuilderEnumType().fromJson(content, contentClass));
            }
        }
        return bean;
    }

    private static Class<? extends MessageContent> getContentClass(int messageType) {
        switch (messageType) {
            case 1:
                return MessageRichText.class;
            case 2:
                return MessageAudioOffline.class;
            case 3:
                return MessageVideoOffline.class;
            case 4:
                return MessageLocation.class;
            case 5:
                return MessageOfflineFile.class;
            case 6:
                return MessageLink.class;
            case 1000:
                return MessageCustom.class;
            default:
                return null;
        }
    }
}
