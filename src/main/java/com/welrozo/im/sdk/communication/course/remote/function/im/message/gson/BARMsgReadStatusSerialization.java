/*
 * Converts BARMsgReadStatus to and from its integer value in JSON, so Gson writes a plain number
 * in place of the enum name. MessageGsonBuilder registers it.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.message.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welrozo.imsdk.types.BARMsgReadStatus;

import java.lang.reflect.Type;

public class BARMsgReadStatusSerialization implements JsonSerializer<BARMsgReadStatus>, JsonDeserializer<BARMsgReadStatus> {

    @Override
    public BARMsgReadStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-numeric element makes getAsInt throw, and any mapping of unknown numbers is left
        // to findByValue.
        return BARMsgReadStatus.findByValue(json.getAsInt());
    }


    @Override
    public JsonElement serialize(BARMsgReadStatus src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the enum's numeric value as a JSON number.
        return new JsonPrimitive(src.getValue());
    }
}
