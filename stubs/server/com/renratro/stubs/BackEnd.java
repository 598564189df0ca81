package com.renratro.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.UUID;

/**
 * Stand-in for the app's back end, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the app's calls from its seed data (stubs/data/seed.json, and a data file of
 * each area) and its own state. start() picks a free port and points the app at it through the
 * "renratro.server" setting. Each area's answers are in its own class (HomeApi, SearchApi,
 * CartApi, AppointmentApi, AccountApi).
 */
public class BackEnd {

    /** One call: the method, path, query and form fields, and the headers. */
    public static class Request {
        public final String method, path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonObject json;
        public byte[] body;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A query or form field, or a top-level field of a JSON body. */
        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json != null ? json.get(name) : null;
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    /** A reply: the status and the body, turned into JSON (a String body is a page, sent as HTML). */
    public static class Reply {
        public final int status;
        public final Object body;
        /** headers of the reply, sent with their names as written here */
        public final Map<String, String> headers = new LinkedHashMap<>();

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
    private final Map<String, JsonObject> areaData = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** access token to user id */
    private final Map<String, Integer> sessions = new HashMap<>();
    private final HttpServer server;
    private final Gson gson = new Gson();

    private BackEnd() throws IOException {
        seed = data("seed");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        HomeApi.register(this);
        SearchApi.register(this);
        CartApi.register(this);
        AppointmentApi.register(this);
        AccountApi.register(this);
        server.start();
    }

    /** Starts the server once for this process and points the app's base URL at it. */
    public static synchronized BackEnd start() throws IOException {
        if (running == null) {
            running = new BackEnd();
            System.setProperty("renratro.server", running.url());
            ChatServer chat = ChatServer.start(running);
            System.setProperty("renratro.chat", chat.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A data file of stubs/data, by its name without ".json", read once. */
    public synchronized JsonObject data(String name) {
        return areaData.computeIfAbsent(name, n -> {
            try (InputStream in = BackEnd.class.getResourceAsStream("/" + n + ".json")) {
                return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The item of a seed list with this id, or null. */
    public JsonObject find(String list, int id) {
        for (JsonElement item : seed.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** Adds the answer to "METHOD path", the path without its leading slash. */
    public void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** A new access token for the user. */
    public synchronized String openSession(int userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    public synchronized void closeSession(Request request) {
        sessions.remove(request.headers.get("access-token"));
    }

    /** The signed-in user of the call (from its access-token header), or null for a guest or a bad token. */
    public synchronized JsonObject user(Request request) {
        Integer id = sessions.get(request.headers.get("access-token"));
        return id == null ? null : find("users", id);
    }

    public static Reply unauthorized() {
        return new Reply(401, Map.of("status", "error", "message", "unauthorized", "errors", new String[]{"unauthorized"}));
    }

    public static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1));
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        readParams(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = exchange.getRequestBody().readAllBytes();
        String body = new String(request.body, StandardCharsets.UTF_8);
        if (body.startsWith("{")) {
            request.json = gson.fromJson(body, JsonObject.class);
        } else if (!request.headers.getOrDefault("content-type", "").startsWith("multipart/")) {
            readParams(body, request.params);
        }
        Route route = routes.get(request.method + " " + request.path);
        if (route == null) {
            // a path that ends in a key of its own (a receipt's hash): the route of the path up to its last "/"
            route = routes.get(request.method + " " + request.path.substring(0, request.path.lastIndexOf('/') + 1));
        }
        Reply reply;
        try {
            reply = route != null ? route.answer(request) : new Reply(404, Map.of("status", "error", "message", "not found"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, Map.of("status", "error", "message", String.valueOf(e)));
        }
        boolean page = reply.body instanceof String;
        byte[] out = (page ? (String) reply.body : gson.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (!reply.headers.isEmpty()) {
            writeHeaders(exchange, reply.headers);
        }
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * The app reads some reply headers by their exact lower-case names ("access-token"), while
     * HttpServer's headers capitalise every name: these go into its map as they are (the test JVM
     * opens jdk.httpserver's package for this, see the pom).
     */
    @SuppressWarnings("unchecked")
    private static void writeHeaders(HttpExchange exchange, Map<String, String> headers) {
        try {
            java.lang.reflect.Field map = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            map.setAccessible(true);
            Map<String, java.util.List<String>> raw = (Map<String, java.util.List<String>>) map.get(exchange.getResponseHeaders());
            headers.forEach((name, value) -> raw.put(name, new java.util.ArrayList<>(java.util.List.of(value))));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
