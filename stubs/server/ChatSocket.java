// Stand-in for the live room's chat server: a WebSocket server (Java-WebSocket) on 127.0.0.1 keeping channels by path.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * ws://127.0.0.1:&lt;port&gt;/CHANNEL?uid=USER. Every frame sent is {"code":200,"data":MESSAGE}.
 * On join the channel gets cmd "1" (the user entered) with the online count; on leave cmd "4".
 * A heartbeat (cmd "6") is answered to its sender with cmd "6"; any other message is relayed to
 * the whole channel with channelId, online and forbidden (1 when the user is muted) filled in.
 * push() sends a server message (notice "3", question "9", kick "7", ...) to a channel.
 */
public final class ChatSocket extends WebSocketServer {
    private static ChatSocket running;
    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final Set<String> muted = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);

    private ChatSocket() {
        super(new InetSocketAddress(LocalServer.HOST, 0));
        setReuseAddr(true);
    }

    static synchronized void begin() throws InterruptedException {
        end();
        running = new ChatSocket();
        running.start();
        running.started.await(5, TimeUnit.SECONDS);
    }

    static synchronized void end() throws InterruptedException {
        if (running != null) {
            running.stop(1000);
            running = null;
        }
    }

    /** The socket address of a channel for one user. */
    public static synchronized String address(String channel, String uid) {
        return "ws://" + LocalServer.HOST + ":" + running.getPort() + "/" + channel + "?uid=" + uid;
    }

    /** Sends a server message (fields of a chat message) to everyone in the channel. */
    public static void push(String channel, JsonObject message) {
        running.toChannel(channel, message);
    }

    /** How many sockets are open in the channel. */
    public static int online(String channel) {
        return running.channels.getOrDefault(channel, Set.of()).size();
    }

    /** Mutes (or unmutes) a user: their relayed messages then carry forbidden 1. */
    public static void mute(String uid, boolean on) {
        if (on) running.muted.add(uid); else running.muted.remove(uid);
    }

    private static String[] parts(WebSocket conn) {
        URI uri = URI.create(conn.getResourceDescriptor());
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        return new String[]{uri.getPath().substring(1), query.startsWith("uid=") ? query.substring(4) : ""};
    }

    private void toChannel(String channel, JsonObject message) {
        Set<WebSocket> members = channels.getOrDefault(channel, Set.of());
        message.addProperty("channelId", channel);
        message.addProperty("online", members.size());
        for (WebSocket member : members) send(member, message);
    }

    private static void send(WebSocket conn, JsonObject message) {
        JsonObject frame = new JsonObject();
        frame.addProperty("code", 200);
        frame.add("data", message);
        if (conn.isOpen()) conn.send(frame.toString());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] p = parts(conn);
        channels.computeIfAbsent(p[0], k -> ConcurrentHashMap.newKeySet()).add(conn);
        JsonObject join = new JsonObject();
        join.addProperty("cmd", "1");
        join.addProperty("msgType", 0);
        join.addProperty("userId", p[1]);
        join.addProperty("content", "进入直播间");
        join.addProperty("time", System.currentTimeMillis());
        toChannel(p[0], join);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String channel = parts(conn)[0];
        Set<WebSocket> members = channels.get(channel);
        if (members != null && members.remove(conn)) {
            JsonObject left = new JsonObject();
            left.addProperty("cmd", "4");
            left.addProperty("time", System.currentTimeMillis());
            toChannel(channel, left);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        String[] p = parts(conn);
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String cmd = message.has("cmd") && !message.get("cmd").isJsonNull() ? message.get("cmd").getAsString() : "";
        if (cmd.equals("6")) {
            JsonObject pong = new JsonObject();
            pong.addProperty("cmd", "6");
            pong.addProperty("content", "pong");
            pong.addProperty("time", System.currentTimeMillis());
            send(conn, pong);
            return;
        }
        message.addProperty("userId", p[1]);
        message.addProperty("forbidden", muted.contains(p[1]) ? 1 : 0);
        toChannel(p[0], message);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
