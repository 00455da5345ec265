// Stand-in for the study API's user part: orders, invoices, addresses and agreement signatures, from stubs/server/data/study.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user is the request's "cert" header (users.json); without one every answer is 401.
 * GET /api/order/list?type&page&pageSize (orders.json; type 0 = all), GET /api/invoice/detail?invoiceNo
 * (invoices.json, its location from addresses.json), POST /api/invoice/address invoiceNo, locationId
 * (kept in memory while the server runs), GET /api/address/list, GET /api/agreement/signature?courseId
 * (agreement_signs.json or a signing since the start: the user's signature, or no data while unsigned).
 */
final class UserApi {
    static final String[] PATHS = {"/api/order/", "/api/invoice/", "/api/address/", "/api/agreement/signature"};
    private static final File DATA = new File(System.getProperty("server.data", "stubs/server/data"), "study");
    /** invoiceNo to the locationId that an address update set. */
    private static final Map<String, String> invoiceLocations = new ConcurrentHashMap<>();

    private UserApi() {
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST")) q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject user = json("users.json").getAsJsonObject().getAsJsonObject(String.valueOf(ex.getRequestHeaders().getFirst("cert")));
        JsonObject reply = new JsonObject();
        if (user == null) {
            send(ex, reply(reply, 401, "未登录"));
            return;
        }
        String id = user.get("id").getAsString();
        reply(reply, 200, "ok");
        if (path.equals("/api/order/list")) {
            int type = Integer.parseInt(q.getOrDefault("type", "0"));
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
            JsonArray matching = new JsonArray();
            for (JsonElement o : list("orders.json", id)) {
                if (type == 0 || o.getAsJsonObject().get("type").getAsInt() == type) matching.add(o);
            }
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < page * size && i < matching.size(); i++) pageRows.add(matching.get(i));
            reply.add("data", pageRows);
        } else if (path.equals("/api/invoice/detail")) {
            JsonObject invoice = find(list("invoices.json", id), "invoiceNo", q.get("invoiceNo"));
            if (invoice == null) {
                reply(reply, 404, "发票不存在");
            } else {
                invoice = invoice.deepCopy();
                String locationId = invoiceLocations.getOrDefault(invoice.get("invoiceNo").getAsString(), invoice.get("locationId").getAsString());
                invoice.add("location", find(list("addresses.json", id), "locationId", locationId));
                reply.add("data", invoice);
            }
        } else if (path.equals("/api/invoice/address")) {
            if (find(list("invoices.json", id), "invoiceNo", q.get("invoiceNo")) == null
                    || find(list("addresses.json", id), "locationId", q.get("locationId")) == null) {
                reply(reply, 404, "发票或地址不存在");
            } else {
                invoiceLocations.put(q.get("invoiceNo"), q.get("locationId"));
            }
        } else if (path.equals("/api/address/list")) {
            reply.add("data", list("addresses.json", id));
        } else if (path.equals("/api/agreement/signature")) {
            JsonObject agreement = json("agreement_signs.json").getAsJsonObject().getAsJsonObject(String.valueOf(q.get("courseId")));
            JsonElement signTime = agreement == null ? null : agreement.getAsJsonObject("signed").get(id);
            if (signTime != null) {
                JsonObject sign = new JsonObject();
                sign.addProperty("courseId", q.get("courseId"));
                sign.add("agreementId", agreement.get("agreementId"));
                sign.add("signTime", signTime);
                reply.add("data", sign);
            } else {
                reply.add("data", StudyApi.signatures.get(id + "/" + q.get("courseId")));
            }
        } else {
            reply(reply, 404, "no such api");
        }
        send(ex, reply);
    }

    private static JsonObject reply(JsonObject reply, int code, String msg) {
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) return row.getAsJsonObject();
        }
        return null;
    }

    /** The user's rows of a data file keyed by user id. */
    private static JsonArray list(String name, String userId) throws IOException {
        JsonElement rows = json(name).getAsJsonObject().get(userId);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    private static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
