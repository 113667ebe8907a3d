// Stand-in for the telephone-conference server on 127.0.0.1: creates conferences over HTTP (port),
// keeps their members and states, and over a WebSocket (port + 1, path /conf/<id>) answers each
// control command with member-state pushes. It places no phone call: members it "calls" are
// marked ringing and then joined.
package com.welrozo.conference.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConfServer {
    /** the number conference calls come from */
    public static final String CALLER_ID = "01088880000";

    private static final Map<Integer, ConfServer> sServers = new HashMap<>();

    private final Gson mGson = new Gson();
    private final Map<Integer, Conf> mConfs = new HashMap<>();
    private int mNextId = 1;
    private WebSocketServer mWs;

    static class Conf {
        String subject;
        int state = 2;
        final JsonArray members = new JsonArray();
        WebSocket conn;
    }

    /** Starts (once) the server for this port. */
    public static synchronized ConfServer start(int port) throws Exception {
        ConfServer server = sServers.get(port);
        if (server == null) {
            server = new ConfServer();
            server.listen(port);
            sServers.put(port, server);
        }
        return server;
    }

    private void listen(int port) throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/conf/", this::serveHttp);
        http.start();
        final CountDownLatch started = new CountDownLatch(1);
        mWs = new WebSocketServer(new InetSocketAddress(loopback, port + 1)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                onHostConnect(conn, handshake.getResourceDescriptor());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                onCommand(conn, mGson.fromJson(message, JsonObject.class));
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        mWs.setReuseAddr(true);
        mWs.start();
        started.await(5, TimeUnit.SECONDS);
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = mGson.fromJson(in, JsonObject.class);
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            if ("/conf/create".equals(path)) {
                Conf conf = new Conf();
                conf.subject = request.get("subject").getAsString();
                for (JsonElement member : request.getAsJsonArray("members")) {
                    JsonObject copy = member.getAsJsonObject().deepCopy();
                    copy.addProperty("subscriberState", 2);
                    conf.members.add(copy);
                }
                int id = mNextId++;
                mConfs.put(id, conf);
                reply.addProperty("code", 200);
                reply.addProperty("confId", id);
            } else if ("/conf/subject".equals(path) && mConfs.containsKey(request.get("confId").getAsInt())) {
                mConfs.get(request.get("confId").getAsInt()).subject = request.get("subject").getAsString();
                reply.addProperty("code", 200);
            } else {
                reply.addProperty("code", 404);
            }
        }
        byte[] bytes = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }


    /** The host's connection: the conference is in session and the stand-in lets everyone join. */
    private synchronized void onHostConnect(WebSocket conn, String path) {
        Conf conf = mConfs.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
        if (conf == null) {
            conn.close();
            return;
        }
        conf.conn = conn;
        conf.state = 3;
        pushStates(conf);
        for (JsonElement member : conf.members) {
            setState(conf, member.getAsJsonObject(), 1);
        }
    }

    private synchronized void onCommand(WebSocket conn, JsonObject command) {
        Conf conf = null;
        for (Conf c : mConfs.values()) {
            if (c.conn == conn) {
                conf = c;
            }
        }
        if (conf == null) {
            return;
        }
        String cmd = command.get("cmd").getAsString();
        if ("invite".equals(cmd)) {
            JsonObject member = command.getAsJsonObject("member").deepCopy();
            member.addProperty("subscriberState", 2);
            conf.members.add(member);
            pushStates(conf);
            setState(conf, member, 1);
            return;
        }
        if ("record".equals(cmd)) {
            return;
        }
        if ("end".equals(cmd)) {
            conf.state = 4;
            for (JsonElement member : conf.members) {
                member.getAsJsonObject().addProperty("subscriberState", 3);
            }
            pushStates(conf);
            conn.close();
            return;
        }
        JsonObject member = find(conf, command.get("num").getAsString());
        if (member == null) {
            return;
        }
        int state = member.get("subscriberState").getAsInt();
        int value = command.get("value").getAsInt();
        boolean banned = state == 4 || state == 6;
        boolean muted = state == 5 || state == 6;
        switch (cmd) {
            case "forbiddenSpeak":
                setState(conf, member, stateOf(value == 1, muted));
                break;
            case "mute":
                setState(conf, member, stateOf(banned, value == 1));
                break;
            case "close":
                setState(conf, member, 3);
                break;
            case "call":
                setState(conf, member, 2);
                setState(conf, member, 1);
                break;
            default:
                break;
        }
    }

    private static int stateOf(boolean banned, boolean muted) {
        if (banned && muted) {
            return 6;
        }
        return banned ? 4 : muted ? 5 : 1;
    }

    private static JsonObject find(Conf conf, String num) {
        for (JsonElement member : conf.members) {
            JsonElement confNum = member.getAsJsonObject().get("confPhoneNum");
            if (confNum != null && num.equals(confNum.getAsString())) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private void setState(Conf conf, JsonObject member, int state) {
        member.addProperty("subscriberState", state);
        JsonObject push = new JsonObject();
        push.addProperty("type", "member");
        JsonObject one = member.deepCopy();
        one.add("mobile", member.get("confPhoneNum"));
        push.add("member", one);
        send(conf, push);
    }

    private void pushStates(Conf conf) {
        JsonObject push = new JsonObject();
        push.addProperty("type", "states");
        push.addProperty("confState", conf.state);
        push.addProperty("callerId", CALLER_ID);
        push.add("members", conf.members.deepCopy());
        send(conf, push);
    }

    private void send(Conf conf, JsonObject push) {
        if (conf.conn != null && conf.conn.isOpen()) {
            conf.conn.send(mGson.toJson(push));
        }
    }
}
