package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welrozo.imsdk.types.DeviceType;

import java.lang.reflect.Type;

/**
 * Writes DeviceType as its integer value and reads it back from one.
 */
public class DeviceTypeSerialization implements JsonSerializer<DeviceType>, JsonDeserializer<DeviceType> {

    @Override
    public DeviceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return DeviceType.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DeviceType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
