// Stand-in for the study app's API server: answers /api/* of the local server from stubs/server/data/study.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session is the request's "cert" header, looked up in users.json (cert to user). Answers
 * {"code","msg","data"}: /api/learn/records (the user's records from records.json, none when not
 * logged in), /api/user/info (401 when not logged in), /api/app/config (config.json),
 * /api/service/customer (service.json), /api/download/sts (a token for one video, logged-in users),
 * /api/download/file?vid&amp;token (videos/VID.mp4 for a token issued for it); the live room:
 * /api/live/room?coursewareId (live.json), /api/live/chatroom?liveRoomId (the ChatSocket address),
 * /api/agreement/course?courseId (agreements.json less those signed), /api/agreement/sign?courseId
 * (the signature that UserApi answers then),
 * /api/live/share?courseId (share.json), /api/share/success, /api/video/progress?time (body: the
 * progress; kept per user and courseware).
 */
public final class StudyApi {
    private static final File DATA = new File(System.getProperty("server.data", "stubs/server/data"), "study");

    private static final java.util.List<String> LOGGED_IN = java.util.Arrays.asList("/api/live/chatroom", "/api/agreement/course",
            "/api/agreement/sign", "/api/video/progress", "/api/download/sts");
    /** Signed agreements (user/agreement), signatures (user/course), shares per course, saved progress (user/courseware). */
    private static final java.util.Set<String> signed = ConcurrentHashMap.newKeySet();
    static final Map<String, JsonObject> signatures = new ConcurrentHashMap<>();
    private static final Map<String, Integer> shares = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> progress = new ConcurrentHashMap<>();
    /** Issued STS tokens: token to the video id it opens. */
    private static final Map<String, String> stsTokens = new ConcurrentHashMap<>();

    private StudyApi() {
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject user = json("users.json").getAsJsonObject().getAsJsonObject(String.valueOf(ex.getRequestHeaders().getFirst("cert")));
        Map<String, String> q = LocalServer.form(ex.getRequestURI().getRawQuery());
        if (path.equals("/api/download/file")) {
            File video = new File(DATA, "videos/" + new File(String.valueOf(q.get("vid"))).getName() + ".mp4");
            boolean ok = q.get("vid") != null && q.get("vid").equals(stsTokens.get(q.get("token"))) && video.isFile();
            byte[] body = ok ? Files.readAllBytes(video.toPath()) : new byte[0];
            ex.sendResponseHeaders(ok ? 200 : 403, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "ok");
        if (path.equals("/api/learn/records")) {
            JsonElement records = user == null ? null : json("records.json").getAsJsonObject().get(user.get("id").getAsString());
            reply.add("data", records == null ? new JsonArray() : records);
        } else if (path.equals("/api/user/info")) {
            if (user == null) {
                reply.addProperty("code", 401);
                reply.addProperty("msg", "未登录");
            }
            reply.add("data", user);
        } else if (path.equals("/api/app/config")) {
            reply.add("data", json("config.json"));
        } else if (path.equals("/api/service/customer")) {
            reply.add("data", json("service.json"));
        } else if (path.equals("/api/live/room")) {
            JsonElement room = json("live.json").getAsJsonObject().get(String.valueOf(q.get("coursewareId")));
            if (room == null) {
                reply.addProperty("code", 404);
                reply.addProperty("msg", "课件不存在");
            }
            reply.add("data", room);
        } else if (path.equals("/api/live/chatroom") && user != null) {
            JsonObject room = new JsonObject();
            room.addProperty("chatRoomUrl", ChatSocket.address(q.get("liveRoomId"), user.get("id").getAsString()));
            room.addProperty("timestamp", System.currentTimeMillis());
            reply.add("data", room);
        } else if (path.equals("/api/agreement/course") && user != null) {
            JsonArray unsigned = new JsonArray();
            JsonElement all = json("agreements.json").getAsJsonObject().get(String.valueOf(q.get("courseId")));
            for (JsonElement a : all == null ? new JsonArray() : all.getAsJsonArray()) {
                if (!signed.contains(user.get("id").getAsString() + "/" + a.getAsJsonObject().get("id").getAsString())) unsigned.add(a);
            }
            reply.add("data", unsigned);
        } else if (path.equals("/api/agreement/sign") && user != null) {
            JsonElement all = json("agreements.json").getAsJsonObject().get(String.valueOf(q.get("courseId")));
            JsonObject sign = new JsonObject();
            sign.addProperty("courseId", q.get("courseId"));
            for (JsonElement a : all == null ? new JsonArray() : all.getAsJsonArray()) {
                signed.add(user.get("id").getAsString() + "/" + a.getAsJsonObject().get("id").getAsString());
                sign.add("agreementId", a.getAsJsonObject().get("id"));
            }
            sign.addProperty("signTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            signatures.put(user.get("id").getAsString() + "/" + q.get("courseId"), sign);
        } else if (path.equals("/api/live/share")) {
            reply.add("data", json("share.json").getAsJsonObject().get(String.valueOf(q.get("courseId"))));
        } else if (path.equals("/api/share/success")) {
            shares.merge(String.valueOf(q.get("courseId")), 1, Integer::sum);
        } else if (path.equals("/api/video/progress") && user != null) {
            JsonObject saved = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            saved.addProperty("time", Integer.parseInt(q.get("time")));
            progress.put(user.get("id").getAsString() + "/" + saved.get("coursewareId").getAsString(), saved);
        } else if (path.equals("/api/download/sts") && user != null) {
            String token = UUID.randomUUID().toString();
            stsTokens.put(token, q.get("vodId"));
            JsonObject sts = new JsonObject();
            sts.addProperty("vid", q.get("vodId"));
            sts.addProperty("accessKeyId", "STS." + user.get("id").getAsString());
            sts.addProperty("accessKeySecret", UUID.randomUUID().toString());
            sts.addProperty("securityToken", token);
            reply.add("data", sts);
        } else {
            reply.addProperty("code", user == null && LOGGED_IN.contains(path) ? 401 : 404);
            reply.addProperty("msg", "no such api");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The progress a user saved for a courseware (its fields and "time"), or null. */
    public static JsonObject savedProgress(String userId, String coursewareId) {
        return progress.get(userId + "/" + coursewareId);
    }

    private static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }
}
