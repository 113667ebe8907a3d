package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageCustom;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageLocation;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageOfflineFile;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecall;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;

import java.lang.reflect.Type;

/**
 * Reads JSON holding UCSMessageItems: each item's content becomes the class of its messageType,
 * and its extend data (stored as JSON text) becomes a UCSExtendData.
 */
public class MessageJsonUtils {

    private static final JsonDeserializer<UCSExtendData> EXTEND_DATA = (json, type, context) -> {
        if (json.isJsonPrimitive()) {
            String text = json.getAsString();
            return text.isEmpty() ? null : new Gson().fromJson(text, UCSExtendData.class);
        }
        return new Gson().fromJson(json, UCSExtendData.class);
    };

    private static final Gson sItemGson = new GsonBuilder().registerTypeAdapter(UCSExtendData.class, EXTEND_DATA).create();

    private static final Gson sGson = new GsonBuilder()
            .registerTypeAdapter(UCSExtendData.class, EXTEND_DATA)
            .registerTypeAdapter(UCSMessageItem.class, (JsonDeserializer<UCSMessageItem>) (json, type, context) -> {
                JsonObject object = json.getAsJsonObject();
                JsonElement content = object.remove("content");
                UCSMessageItem item = sItemGson.fromJson(object, UCSMessageItem.class);
                Class<? extends UCSMessageContent> contentClass = getContentClass(item.getMessageType());
                if (content != null && content.isJsonObject() && contentClass != null) {
                    item.setContent(context.deserialize(content, contentClass));
                }
                return item;
            })
            .create();

    private static Class<? extends UCSMessageContent> getContentClass(int messageType) {
        switch (messageType) {
            case 1:
                return UCSMessageRichText.class;
            case 2:
                return UCSMessageAudioOffline.class;
            case 3:
                return UCSMessageVideoOffline.class;
            case 4:
                return UCSMessageLocation.class;
            case 5:
                return UCSMessageOfflineFile.class;
            case 201:
                return UCSMessageRecall.class;
            case 1000:
                return UCSMessageCustom.class;
            default:
                return null;
        }
    }

    /**
     * Null when the text does not parse.
     */
    public static <T> T fromJsonDeserializerUCSMessageItem(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
