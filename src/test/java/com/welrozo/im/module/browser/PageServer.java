/*
 * Minimal HTTP server on the loopback address. It answers each request from an in-memory map of
 * paths to bodies and returns 404 for any path not in the map. Register pages with page() before
 * the browser asks for them. url() builds addresses with the port the system actually assigned.
 * close() stops the server at once.
 */
package com.welrozo.im.module.browser;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Web pages and files for browser tests, served on 127.0.0.1 (path -> body).
 */
public class PageServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, byte[]> pages = new HashMap<>();

    public PageServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            // The lookup uses only the path, so /a?x=1 serves the body registered for /a.
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows, which suits the empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public PageServer page(String path, String body) {
        // Registering the same path again replaces the earlier body.
        pages.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops without waiting for open exchanges to finish.
        server.stop(0);
    }
}
