/*
 * Keeps one WebSocket to the conference server and translates between it and the app. connect
 * builds the URL from the settings address and replaces any earlier client. handleMessage parses
 * incoming text and posts it on the default EventBus as MemberStatesEvent, MemberStateEvent or
 * TmTimeEvent. The control methods send JSON commands, and send drops any command while
 * isConnetioned is false, so commands issued before onOpen or after close are lost.
 */
package com.welrozo.im.module.newteleconference.net.webSocket;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.MemberStateEvent;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.MemberStatesEvent;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.TmTimeEvent;
import com.welrozo.im.module.newteleconference.manager.TmCurrnetStateNew;
import com.welrozo.im.module.settings.SettingsActivity;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;

/**
 * 电话会议的长连接(设置中的服务器地址, 端口 +1): 发送会控命令, 收到的成员状态以事件发出
 */
public class LongWebSocket {
    private static LongWebSocket sInstance;

    private final Gson mGson = new Gson();
    private WebSocketClient mClient;
    /** 与 isConnetioned() 相同 */
    public volatile boolean isConnetioned;

    public static synchronized LongWebSocket getInstance() {
        if (sInstance == null) {
            sInstance = new LongWebSocket();
        }
        return sInstance;
    }

    public boolean isConnetioned() {
        return isConnetioned;
    }

    /**
     * 连接会议 confId 的长连接
     */
    public void connect(int confId) {
        String address = SettingsActivity.getConfServerAddress(UCSChatApplication.getContext());
        int split = address.lastIndexOf(':');
        // The port after the last colon is raised by one: a settings value ending in ":8080"
        // connects to port 8081, with the path /conf/ followed by confId, for example /conf/42.
        String uri = "ws://" + address.substring(0, split) + ":" + (Integer.parseInt(address.substring(split + 1)) + 1) + "/conf/" + confId;
        // Any earlier client is closed first, so at most one connection is held.
        close();
        mClient = new WebSocketClient(URI.create(uri)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                isConnetioned = true;
            }

            @Override
            public void onMessage(String message) {
                handleMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                isConnetioned = false;
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
            }
        };
        // connect() returns at once; isConnetioned becomes true only later, when onOpen fires.
        mClient.connect();
    }

    /**
     * {"type":"states", confState, callerId, members} 或 {"type":"member", member}
     */
    private void handleMessage(String message) {
        JsonObject json = mGson.fromJson(message, JsonObject.class);
        if ("states".equals(json.get("type").getAsString())) {
            int confState = json.get("confState").getAsInt();
            // The state is stored before the event is posted, so subscribers already see it in
            // TmCurrnetStateNew.
            TmCurrnetStateNew.getInstance().setCurrentConferenceState(confState);
            List<MemberStateBean> members = mGson.fromJson(json.get("members"), new TypeToken<List<MemberStateBean>>() {
            }.getType());
            // callerId is optional; when the field is absent, the event carries null.
            String callerId = json.has("callerId") ? json.get("callerId").getAsString() : null;
            EventBus.getDefault().post(new MemberStatesEvent(members, callerId));
        } else {
            // Any type other than "states" is read as a single-member message.
            MemberStateBean member = mGson.fromJson(json.get("member"), MemberStateBean.class);
            EventBus.getDefault().post(new MemberStateEvent(member));
            // Besides the single-member event, a member with role 1 reaching subscriber state 1
            // also triggers TmTimeEvent.
            if (member.getMemberRole() == 1 && member.getSubscriberState() == 1) {
                EventBus.getDefault().post(new TmTimeEvent());
            }
        }
    }

    /**
     * All commands share one shape, {cmd, num, value}; commands without a number send an empty
     * num, and commands without a value send 0.
     */
    private void send(String cmd, String num, int value) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        json.addProperty("num", num);
        json.addProperty("value", value);
        send(json);
    }

    private void send(JsonObject json) {
        if (mClient != null && isConnetioned) {
            mClient.send(mGson.toJson(json));
        }
    }

    /** 禁言(1)或取消禁言(0) */
    public void forbiddenSpeak(int value, String num) {
        send("forbiddenSpeak", num, value);
    }

    /** 静音(1)或取消静音(0) */
    public void mutePhones(int value, String num) {
        send("mute", num, value);
    }

    /** 挂断或移出会议 */
    public void closePhones(String num) {
        send("close", num, 0);
    }

    /** 重新呼叫 */
    public void callPhones(String num) {
        send("call", num, 0);
    }

    /** 邀请新成员入会 */
    public void invite(MemberStateBean member) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", "invite");
        json.add("member", mGson.toJsonTree(member));
        send(json);
    }

    /** 录音开始(1)或停止(0) */
    public void record(int value) {
        send("record", "", value);
    }

    /** 结束会议 */
    public void endConf() {
        send("end", "", 0);
    }

    public void close() {
        if (mClient != null) {
            mClient.close();
            mClient = null;
        }
        isConnetioned = false;
    }
}
