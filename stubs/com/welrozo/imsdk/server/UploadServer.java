// Stand-in for the IM file upload server: on 127.0.0.1, stores each POSTed body as a file
// (POST <path>?uid=..&name=..[&hash=..]) and answers {"url": "http://127.0.0.1:<port>/files/<id>"};
// GET /files/<id> serves the stored file.
package com.welrozo.imsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class UploadServer {

    private final HttpServer mServer;
    private final File mDir;

    private UploadServer(int port, File dir) throws IOException {
        mDir = dir;
        mDir.mkdirs();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Listens on 127.0.0.1:port, keeping the files in dir.
     */
    public static UploadServer start(int port, File dir) throws IOException {
        return new UploadServer(port, dir);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
                File file = new File(mDir, new File(path.substring("/files/".length())).getName());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else if ("POST".equals(exchange.getRequestMethod())) {
                // Only name is read from the query in this stub; uid and hash are ignored, and the
                // file is stored under a random id joined to the last path part of name.
                String name = query(exchange, "name");
                String id = UUID.randomUUID().toString().replace("-", "") + "_" + (name == null ? "file" : new File(name).getName());
                try (InputStream in = exchange.getRequestBody()) {
                    Files.copy(in, new File(mDir, id).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                byte[] body = ("{\"url\":\"http://127.0.0.1:" + getPort() + "/files/" + id + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
