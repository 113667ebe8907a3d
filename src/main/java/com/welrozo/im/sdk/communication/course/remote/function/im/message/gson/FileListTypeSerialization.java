package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welrozo.imsdk.types.FileListType;

import java.lang.reflect.Type;

/**
 * Writes FileListType as its integer value and reads it back from one.
 */
public class FileListTypeSerialization implements JsonSerializer<FileListType>, JsonDeserializer<FileListType> {

    @Override
    public FileListType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return FileListType.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FileListType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
