/*
 * Stand-in for the share-file space server (a remote HTTP service that can't be had here): an HTTP
 * server on 127.0.0.1 holding shared files by group. It answers the file list servlets with
 * {code, describe, page, pageCount, clanroomList|sharingData} and serves each file's bytes at its
 * downUrl. A request whose valid-code header is not MD5("simba-uc::<endTimestamp>::<version>") or
 * that has no token is refused with code 401.
 */
package com.welrozo.sharefile.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFileServer {

    private static final int PAGE_SIZE = 20;

    private static class SharedFile {
        int id;
        int groupId;
        int enterId;
        int authorUid;
        String authorName;
        String name;
        byte[] content;
        long createTime;
    }

    private final HttpServer server;
    private final List<SharedFile> files = new ArrayList<>();

    public ShareFileServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mySharingSpaceServlet", exchange -> answer(exchange, this::allFiles));
        server.createContext("/SharingSpaceServlet", exchange -> answer(exchange, this::groupFiles));
        server.createContext("/download/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/download/".length());
            SharedFile file = find(id);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, file.content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file.content);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized int addFile(int groupId, int enterId, int authorUid, String authorName, String name, byte[] content, long createTime) {
        SharedFile file = new SharedFile();
        file.id = files.size() + 1;
        file.groupId = groupId;
        file.enterId = enterId;
        file.authorUid = authorUid;
        file.authorName = authorName;
        file.name = name;
        file.content = content;
        file.createTime = createTime;
        files.add(file);
        return file.id;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized SharedFile find(String id) {
        for (SharedFile file : files) {
            if (String.valueOf(file.id).equals(id)) {
                return file;
            }
        }
        return null;
    }

    /**
     * All files, filtered by name: the page count, or one page of them.
     */
    private synchronized JSONObject allFiles(Map<String, String> form) throws Exception {
        String filter = form.containsKey("fileName") ? form.get("fileName") : "";
        List<SharedFile> found = new ArrayList<>();
        for (SharedFile file : files) {
            if (file.name.contains(filter)) {
                found.add(file);
            }
        }
        JSONObject reply = ok(found.size(), PAGE_SIZE);
        if ("getSharingFiles".equals(form.get("type"))) {
            reply.put("page", intOf(form.get("page"), 1));
            reply.put("clanroomList", page(found, intOf(form.get("page"), 1), PAGE_SIZE));
        }
        return reply;
    }

    private synchronized JSONObject groupFiles(Map<String, String> form) throws Exception {
        int groupId = intOf(form.get("clan_id"), 0);
        int pageSize = intOf(form.get("pagesize"), PAGE_SIZE);
        int page = intOf(form.get("page"), 1);
        List<SharedFile> found = new ArrayList<>();
        for (SharedFile file : files) {
            if (file.groupId == groupId) {
                found.add(file);
            }
        }
        return ok(found.size(), pageSize).put("page", page).put("sharingData", page(found, page, pageSize));
    }

    private static JSONObject ok(int count, int pageSize) throws Exception {
        return new JSONObject().put("code", 200).put("describe", "成功")
                .put("pageCount", pageSize <= 0 ? 0 : (count + pageSize - 1) / pageSize);
    }

    private JSONArray page(List<SharedFile> found, int page, int pageSize) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            SharedFile file = found.get(i);
            list.put(new JSONObject().put("f_id", file.id).put("createaccnbr", String.valueOf(file.authorUid))
                    .put("user_name", file.authorName).put("clan_id", file.groupId).put("enter_id", file.enterId)
                    .put("downUrl", "http://127.0.0.1:" + getPort() + "/download/" + file.id)
                    .put("objRealName", file.name).put("objsize", file.content.length)
                    .put("createDate", new JSONObject().put("time", file.createTime)));
        }
        return list;
    }

    private interface Reply {
        JSONObject make(Map<String, String> form) throws Exception;
    }

    /**
     * Checks the signature header and the token, then answers the reply as JSON.
     */
    private void answer(HttpExchange exchange, Reply reply) throws IOException {
        JSONObject json;
        try {
            Map<String, String> form = form(exchange);
            String timestamp = exchange.getRequestHeaders().getFirst("endTimestamp");
            String version = exchange.getRequestHeaders().getFirst("version");
            String validCode = exchange.getRequestHeaders().getFirst("valid-code");
            String token = form.get("token");
            if (validCode == null || !validCode.equalsIgnoreCase(md5("simba-uc::" + timestamp + "::" + version))
                    || token == null || token.isEmpty()) {
                json = new JSONObject().put("code", 401).put("describe", "校验失败");
            } else {
                json = reply.make(form);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = new byte[4096];
            for (int n; (n = in.read(bytes)) > 0; ) {
                buffer.write(bytes, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static int intOf(String value, int defValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
