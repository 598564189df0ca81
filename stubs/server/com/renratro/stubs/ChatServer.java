package com.renratro.stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.handler.ClientHead;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.corundumstudio.socketio.transport.NamespaceClient;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's chat server (Socket.IO), which can't be had here: a netty-socketio server
 * on 127.0.0.1 that keeps each user's messages in memory. A socket joins the room of a user
 * (joinRoom); what the user or support sends (sendMessage, or a file posted to the back end) is
 * stored and pushed to that room as receiveMessage; userMessages answers a page of the history
 * with the counts, readMessages marks the other side's messages read, unreadMessagesCount answers
 * the counts, and typing_start is passed on to the rest of the room as typing.
 */
public class ChatServer {

    /** messages of one userMessages page */
    static final int PAGE_SIZE = 20;

    private static ChatServer running;

    private final SocketIOServer server;
    private final int port;
    private final BackEnd backEnd;
    /** user id to the user's messages, oldest first */
    private final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();
    /** uploaded files by their path on the back end */
    private final Map<String, byte[]> files = new HashMap<>();
    /** sends the noops that answer a client's polls while it upgrades to a websocket */
    private final ScheduledExecutorService noops = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "chat-server-noops");
        thread.setDaemon(true);
        return thread;
    });

    private ChatServer(BackEnd backEnd) throws IOException {
        this.backEnd = backEnd;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("joinRoom", Map.class, (client, data, ack) -> client.joinRoom(room(data)));
        server.addEventListener("userMessages", Map.class, (client, data, ack) ->
                client.sendEvent("userMessages", userMessages(userId(data), Integer.parseInt(String.valueOf(data.get("page"))))));
        server.addEventListener("sendMessage", Map.class, (client, data, ack) ->
                add(userId(data), "text", (String) data.get("message"), "", data));
        server.addEventListener("readMessages", Map.class, (client, data, ack) -> read(userId(data), (String) data.get("from")));
        server.addEventListener("unreadMessagesCount", Map.class, (client, data, ack) -> ack.sendAckData(counts(userId(data))));
        server.addEventListener("typing_start", Map.class, (client, data, ack) ->
                server.getRoomOperations(room(data)).sendEvent("typing", client, data));
        server.addPingListener(this::answerPollsWhileUpgrading);
        backEnd.on("POST", "api/v7/file_chat.json", this::postFile);
        server.start();
    }

    /**
     * A client's websocket probe comes as a ping while it still polls. The library answers it with
     * one noop on the polling transport, which the poll that the client made before it saw the
     * probe's answer can take; the client's next poll then gets no answer, and the upgrade waits
     * for it with all that the client sends meanwhile (a message, typing, the history's request)
     * until that poll times out a minute later. As the real server does, a noop goes to the
     * polling transport every 100 ms until the client has upgraded or gone, or the upgrade's time
     * is up.
     */
    private void answerPollsWhileUpgrading(SocketIOClient client) {
        ClientHead head = ((NamespaceClient) client).getBaseClient();
        if (head.getCurrentTransport() != Transport.POLLING) {
            return;
        }
        ScheduledFuture<?>[] repeat = new ScheduledFuture<?>[1];
        repeat[0] = noops.scheduleAtFixedRate(() -> {
            if (head.getCurrentTransport() == Transport.POLLING && head.isConnected()) {
                head.send(new Packet(PacketType.NOOP), Transport.POLLING);
            } else {
                repeat[0].cancel(false);
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
        noops.schedule(() -> repeat[0].cancel(false), server.getConfiguration().getUpgradeTimeout(), TimeUnit.MILLISECONDS);
    }

    /** Starts the chat server once for this process, beside the back end that takes its uploads. */
    public static synchronized ChatServer start(BackEnd backEnd) throws IOException {
        if (running == null) {
            running = new ChatServer(backEnd);
        }
        return running;
    }

    public static ChatServer running() {
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** The user's messages, oldest first. */
    public synchronized List<Map<String, Object>> messages(int userId) {
        return new ArrayList<>(messages.computeIfAbsent(userId, id -> new ArrayList<>()));
    }

    /** A file uploaded to the chat, by its URL. */
    public synchronized byte[] file(String url) {
        return files.get(url.substring(backEnd.url().length()));
    }

    private static int userId(Map<?, ?> data) {
        return Integer.parseInt(String.valueOf(data.get("user_id")));
    }

    private static String room(Map<?, ?> data) {
        return "user_" + userId(data);
    }

    /**
     * Stores a message of the user's chat, sent by the user or by support as "from" says (its
     * own side has read it), and pushes it to the user's room.
     */
    synchronized Map<String, Object> add(int userId, String type, String text, String file, Map<?, ?> data) {
        String from = "admin".equals(data.get("from")) ? "admin" : "user";
        String now = timestamp();
        Map<String, Object> read = new LinkedHashMap<>();
        read.put("user", String.valueOf(from.equals("user")));
        read.put("admin", String.valueOf(from.equals("admin")));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("_id", UUID.randomUUID().toString().replace("-", ""));
        message.put("type", type);
        message.put("message", text);
        message.put("file", file);
        message.put("location", new ArrayList<String>());
        message.put("from", from);
        message.put("read", read);
        message.put("user_id", userId);
        message.put("admin_id", data.get("admin_id") != null ? Integer.parseInt(String.valueOf(data.get("admin_id"))) : 0);
        message.put("user_name", data.get("user_name") != null ? data.get("user_name") : "");
        message.put("admin_name", data.get("admin_name") != null ? data.get("admin_name") : "");
        message.put("createdAt", now);
        message.put("updatedAt", now);
        message.put("__v", 0);
        messages.computeIfAbsent(userId, id -> new ArrayList<>()).add(message);
        server.getRoomOperations("user_" + userId).sendEvent("receiveMessage", Map.of("data", message));
        return message;
    }

    /**
     * One page of the user's history, oldest first: page 1 is the latest PAGE_SIZE messages, page
     * 2 the ones before them, and so on; count is the number of all messages.
     */
    synchronized Map<String, Object> userMessages(int userId, int page) {
        List<Map<String, Object>> all = messages.computeIfAbsent(userId, id -> new ArrayList<>());
        int end = Math.max(all.size() - (page - 1) * PAGE_SIZE, 0);
        Map<String, Object> reply = counts(userId);
        reply.put("count", all.size());
        reply.put("error", "");
        reply.put("message", "success");
        reply.put("data", new ArrayList<>(all.subList(Math.max(end - PAGE_SIZE, 0), end)));
        return reply;
    }

    /** Marks the messages of the other side read by "from" ("user" or "admin"). */
    synchronized void read(int userId, String from) {
        for (Map<String, Object> message : messages.computeIfAbsent(userId, id -> new ArrayList<>())) {
            ((Map<String, Object>) message.get("read")).put("admin".equals(from) ? "admin" : "user", "true");
        }
    }

    /** How many messages the user and support have not read. */
    synchronized Map<String, Object> counts(int userId) {
        int user = 0, admin = 0;
        for (Map<String, Object> message : messages.computeIfAbsent(userId, id -> new ArrayList<>())) {
            Map<?, ?> read = (Map<?, ?>) message.get("read");
            user += "true".equals(read.get("user")) ? 0 : 1;
            admin += "true".equals(read.get("admin")) ? 0 : 1;
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("user_unread_count", user);
        counts.put("admin_unread_count", admin);
        return counts;
    }

    /**
     * A photo or voice note of the signed-in user (multipart fields file, user_id, user_name):
     * stored, then sent into the chat as a message of type image or audio whose file is its URL.
     */
    private BackEnd.Reply postFile(BackEnd.Request request) {
        if (backEnd.user(request) == null) {
            return BackEnd.unauthorized();
        }
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        if (!type.contains("boundary=")) {
            return new BackEnd.Reply(422, Map.of("status", "error", "message", "no file"));
        }
        readMultipart(request.body, type.substring(type.indexOf("boundary=") + 9), fields, parts);
        if (!parts.containsKey("file") || fields.get("file") == null || fields.get("user_id") == null) {
            return new BackEnd.Reply(422, Map.of("status", "error", "message", "no file"));
        }
        String name = fields.get("file");
        String path = "uploads/chat/" + UUID.randomUUID() + "_" + name;
        synchronized (this) {
            files.put(path, parts.get("file"));
        }
        String kind = name.toLowerCase(Locale.ENGLISH).matches(".*\\.(m4a|mp3|aac|3gp|wav)") ? "audio" : "image";
        Map<String, Object> message = add(Integer.parseInt(fields.get("user_id")), kind, "", backEnd.url() + path,
                Map.of("from", "user", "user_name", fields.getOrDefault("user_name", "")));
        return BackEnd.ok(Map.of("status", "success", "data", message));
    }

    /**
     * Splits a multipart body: text fields go into fields, and each file part's bytes into parts
     * with its file name as the field's value.
     */
    static void readMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> parts) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                fields.put(name, fileName);
                parts.put(name, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String timestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
