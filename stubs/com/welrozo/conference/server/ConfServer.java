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

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
    private ServerSocket mHttp;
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
        mHttp = new ServerSocket(port, 50, loopback);
        Thread http = new Thread(() -> {
            while (!mHttp.isClosed()) {
                try (Socket socket = mHttp.accept()) {
                    serveHttp(socket);
                } catch (IOException e) {
                    if (!mHttp.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }, "conf-http");
        http.setDaemon(true);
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

    private void serveHttp(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String requestLine = readLine(in);
        int length = 0;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        String path = requestLine == null ? "" : requestLine.split(" ")[1];
        JsonObject request = mGson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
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
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** One header line (ASCII), without its line break; null at the end of the stream. */
    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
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
