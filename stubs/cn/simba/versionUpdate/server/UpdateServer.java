/*
 * Stand-in for the app's update service (a remote server that can't be had here): an HTTP server on
 * 127.0.0.1 that answers the latest version it holds as {versionCode, versionName, content, downloadUrl}.
 */
package cn.simba.versionUpdate.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class UpdateServer {
    private final HttpServer server;
    private final JSONObject latest = new JSONObject();

    public UpdateServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = latest.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void setLatestVersion(int versionCode, String versionName, String content, String downloadUrl) throws Exception {
        latest.put("versionCode", versionCode).put("versionName", versionName)
                .put("content", content).put("downloadUrl", downloadUrl);
    }

    public void stop() {
        server.stop(0);
    }
}
