package com.renratro.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's back end, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the app's calls from its seed data (stubs/data/seed.json) and its own state.
 * start() picks a free port and points the app at it through the "renratro.server" setting.
 */
public class BackEnd {

    /** One call: the method, path, query and form fields, and the auth headers. */
    public static class Request {
        public final String method, path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A reply: the status and the body, turned into JSON. */
    public static class Reply {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Route {
        Reply answer(Request request);
    }

    private static BackEnd running;

    public final JsonObject seed;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final Gson gson = new Gson();

    private BackEnd() throws IOException {
        try (InputStream in = BackEnd.class.getResourceAsStream("/seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once for this process and points the app's base URL at it. */
    public static synchronized BackEnd start() throws IOException {
        if (running == null) {
            running = new BackEnd();
            System.setProperty("renratro.server", running.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds the answer to "METHOD path", the path without its leading slash. */
    public void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1));
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        readParams(exchange.getRequestURI().getRawQuery(), request.params);
        readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.params);
        Route route = routes.get(request.method + " " + request.path);
        Reply reply = route != null ? route.answer(request) : new Reply(404, Map.of("status", "error", "message", "not found"));
        byte[] body = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty() || raw.startsWith("{")) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
