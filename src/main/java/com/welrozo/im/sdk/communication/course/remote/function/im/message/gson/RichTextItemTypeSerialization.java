package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welrozo.imsdk.types.RichTextItemType;

import java.lang.reflect.Type;

/**
 * Writes RichTextItemType as its integer value and reads it back from one.
 */
public class RichTextItemTypeSerialization implements JsonSerializer<RichTextItemType>, JsonDeserializer<RichTextItemType> {

    @Override
    public RichTextItemType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return RichTextItemType.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(RichTextItemType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
