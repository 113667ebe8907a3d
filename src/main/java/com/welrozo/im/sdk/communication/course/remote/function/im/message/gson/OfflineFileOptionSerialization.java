package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welrozo.imsdk.types.OfflineFileOption;

import java.lang.reflect.Type;

/**
 * Writes OfflineFileOption as its integer value and reads it back from one.
 */
public class OfflineFileOptionSerialization implements JsonSerializer<OfflineFileOption>, JsonDeserializer<OfflineFileOption> {

    @Override
    public OfflineFileOption deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return OfflineFileOption.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(OfflineFileOption src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
