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

/**
 * The session is the request's "cert" header, looked up in users.json (cert to user). Answers
 * {"code","msg","data"}: /api/learn/records (the user's records from records.json, none when not
 * logged in), /api/user/info (401 when not logged in), /api/app/config (config.json),
 * /api/service/customer (service.json).
 */
final class StudyApi {
    private static final File DATA = new File(System.getProperty("server.data", "stubs/server/data"), "study");

    private StudyApi() {
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject user = json("users.json").getAsJsonObject().getAsJsonObject(String.valueOf(ex.getRequestHeaders().getFirst("cert")));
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
        } else {
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no such api");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }
}
