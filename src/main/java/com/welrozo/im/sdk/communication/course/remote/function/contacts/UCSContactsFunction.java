/*
 * Runs a contacts method on the caller's thread and wraps its result with reply(). A null result
 * becomes code 30400 with the message not found, and anything else becomes code 200 with the
 * result as a JSON tree. Parameters come from json as a JsonObject and are read by key per method.
 * An unknown method throws IllegalArgumentException, which RequestIMService turns into its own
 * -101 reply.
 */
package com.welrozo.im.sdk.communication.course.remote.function.contacts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrozo.imsdk.service.Contacts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 服务中的通讯录功能: 按方法名调用 IM SDK 的通讯录接口, 结果为 {code, message, result} JSON
 */
public class UCSContactsFunction {
    private static final int OK = 200;
    private static final int NOT_FOUND = 30400;
    private static final Gson GSON = new Gson();

    public static String doMethodReturnString(String method, String json) {
        // Parsed for every method; a null params or a missing key fails only in methods that read
        // a key, with a NullPointerException.
        JsonObject params = GSON.fromJson(json, JsonObject.class);
        Object result;
        switch (method) {
            case "getUserEnters":
                result = Contacts.getUserEnters();
                break;
            case "getEnterInfo":
                Map<String, Object> enter = Contacts.getEnterInfo(params.get("enterId").getAsInt());
                // Wraps the map under enterInfo; a null map stays null so the reply says not
                // found.
                result = enter == null ? null : single("enterInfo", enter);
                break;
            case "getDepartmentTree":
                result = Contacts.getDepartmentTree(params.get("enterId").getAsInt(), params.get("deptId").getAsString());
                break;
            case "getParentDepartments":
                // Always wrapped in a non-null map, so this method never replies not found.
                result = single("depts", Contacts.getParentDepartments(params.get("enterId").getAsInt(), params.get("deptId").getAsString()));
                break;
            case "getDepartmentInfo":
                // Looks up each id in turn and keeps only those found, each wrapped under
                // deptInfo; e.g. ids [a, b] where only b exists give one entry. The list is never
                // null, so this replies 200 even when empty.
                List<Object> blocks = new ArrayList<>();
                for (JsonElement id : params.getAsJsonArray("deptIds")) {
                    Map<String, Object> dept = Contacts.getDepartmentInfo(id.getAsString());
                    if (dept != null) {
                        blocks.add(single("deptInfo", dept));
                    }
                }
                result = blocks;
                break;
            case "getFriendList":
                result = Contacts.getFriendList();
                break;
            case "addFriend":
                // The boolean becomes a code, 200 on true and 30400 on false, with no result.
                return reply(Contacts.addFriend(params.get("uid").getAsInt()) ? OK : NOT_FOUND, null);
            case "deleteFriend":
                return reply(Contacts.deleteFriend(params.get("uid").getAsInt()) ? OK : NOT_FOUND, null);
            case "getGroupList":
                result = Contacts.getGroupList();
                break;
            case "getGroupMembers":
                result = Contacts.getGroupMembers(params.get("groupId").getAsInt());
                break;
            default:
                throw new IllegalArgumentException("no contacts method " + method);
        }
        return reply(result == null ? NOT_FOUND : OK, result);
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * message is empty only for 200; every other code reads not found.
     */
    private static String reply(int code, Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", code == OK ? "" : "not found");
        // A null result leaves the result key out rather than writing null.
        if (result != null) {
            reply.add("result", GSON.toJsonTree(result));
        }
        return GSON.toJson(reply);
    }
}
