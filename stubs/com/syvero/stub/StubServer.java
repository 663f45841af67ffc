// Stands in for the app's servers (home page API, real-name audit API, e-card API, image host):
// a local HTTP proxy target that answers their endpoints from stub-data.json.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    private static final String HOME_HOST = "test-api.homepage.example";
    static final String AUTH_HOST = "test-auth.service.example";
    private static final String CARD_HOST = "test-card.service.example";
    private static final String IMG_HOST = "img.homepage.example";

    /**
     * The endpoints of one part of the app, each in a class of its own beside this one: an answer
     * for a request of its own, null for any other.
     */
    interface Part {
        Reply route(String host, String path, JsonObject in, String token) throws IOException;
    }

    private static final List<Part> PARTS = Arrays.asList(new FrameStub(), new WlanStub(), new BeaconStub(), new JjhStub(), new GovernmentStub(), new MineStub(), new ToplineStub(), new ForumStub());

    private static HttpServer server;
    static JsonObject data;
    private static final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private static final Map<String, JsonObject> contents = new LinkedHashMap<>();
    private static final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private static volatile List<String> ownMenu;

    /** An answer: HTTP 404 when body is null, else 200 with the given type. */
    static class Reply {
        final byte[] body;
        final String type;

        Reply(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    public static synchronized int start() {
        if (server != null) {
            return server.getAddress().getPort();
        }
        data = loadData();
        collect(data.get("home"));
        collect(data.get("services"));
        collect(data.get("cardTrends"));
        collect(data.getAsJsonObject("topline").get("lists"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start", e);
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static JsonObject loadData() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) {
                throw new IllegalStateException("class path resource /stub-data.json is missing");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stub-data.json", e);
        }
    }

    /** Indexes every app (first one per appId) and every headline or news item with a content text. */
    private static void collect(JsonElement e) {
        if (e == null) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collect(item);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("appId") && !apps.containsKey(o.get("appId").getAsString())) {
                apps.put(o.get("appId").getAsString(), o);
            }
            if (o.has("contentId") && o.has("content")) {
                contents.put(o.get("contentId").getAsString(), o);
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                collect(entry.getValue());
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = uri.getHost() == null ? "" : uri.getHost();
            }
            host = host.replaceFirst(":\\d+$", "").toLowerCase();
            JsonObject in = params(uri.getRawQuery(), readAll(exchange.getRequestBody()));
            reply = route(host, uri.getPath(), in, exchange.getRequestHeaders().getFirst("personToken"));
        } catch (IOException | RuntimeException e) {
            reply = new Reply(null, null);
        }
        if (reply.body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(200, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** The query parameters and, for a JSON object body, its members. */
    private static JsonObject params(String query, byte[] body) throws IOException {
        JsonObject in = new JsonObject();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                in.addProperty(key, value);
            }
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            try {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        in.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: the endpoint sees no body members
            }
        }
        return in;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Reply route(String host, String path, JsonObject in, String token) throws IOException {
        for (Part part : PARTS) {
            Reply reply = part.route(host, path, in, token);
            if (reply != null) {
                return reply;
            }
        }
        if (HOME_HOST.equals(host)) {
            return home(path, in);
        } else if (AUTH_HOST.equals(host)) {
            return auth(path, in, token);
        } else if (CARD_HOST.equals(host) && "/ecard/external/queryMasterEcard".equals(path)) {
            return ecard(text(in, "toonCode"));
        } else if (IMG_HOST.equals(host) && path.matches("/[A-Za-z0-9_-]+\\.png(_\\d+)*")) {
            // an address ending in _width_height_quality_mode asks for a resized image: sent as stored
            InputStream img = StubServer.class.getResourceAsStream("/images" + path.replaceFirst("\\.png.*", ".png"));
            return img == null ? new Reply(null, null) : new Reply(readAll(img), "image/png");
        }
        return new Reply(null, null);
    }

    private static Reply home(String path, JsonObject in) {
        JsonObject home = data.getAsJsonObject("home");
        switch (path) {
            case "/homepage/info":
                String phone = text(in, "uphone");
                if (!phone.isEmpty() && userBy("mobile", phone) == null) {
                    return fail(1001, "用户不存在");
                }
                return ok(home);
            case "/user/getToonApps":
                JsonArray groups = new JsonArray();
                String type = text(in, "groupType");
                for (JsonElement group : data.getAsJsonArray("services")) {
                    if (type.isEmpty() || type.trim().equals(text(group.getAsJsonObject(), "groupId"))) {
                        groups.add(group);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("appGroups", groups);
                return ok(result);
            case "/user/queryJuheDataInfo":
                return ok(data.get("life"));
            case "/user/getNavSearchContent":
                return ok(data.get("searchHint"));
            case "/background":
                return ok(data.get("background"));
            case "/server/selfMenu":
                List<String> ids = new ArrayList<>();
                for (String id : text(in, "ids").split(",")) {
                    if (!id.trim().isEmpty()) {
                        if (!apps.containsKey(id.trim())) {
                            return fail(1003, "应用不存在");
                        }
                        ids.add(id.trim());
                    }
                }
                ownMenu = ids;
                return ok(new JsonPrimitive("ok"));
            case "/server/clickApp":
                String id = text(in, "id");
                if (!apps.containsKey(id)) {
                    return fail(1003, "应用不存在");
                }
                return ok(new JsonPrimitive(String.valueOf(clicks.merge(id, 1, Integer::sum))));
            case "/menuState":
                List<String> menu = ownMenu;
                return ok(new JsonPrimitive(menu == null ? "" : String.join(",", menu)));
            case "/user/search":
                JsonArray found = new JsonArray();
                String keyword = text(in, "keyword");
                for (JsonObject app : apps.values()) {
                    if (!keyword.isEmpty() && (text(app, "appTitle").contains(keyword)
                            || text(app, "appSubTitle").contains(keyword))) {
                        found.add(app);
                    }
                }
                return ok(found);
            case "/content/detail":
                JsonObject content = contents.get(text(in, "contentId"));
                if (content == null) {
                    return fail(1004, "内容不存在");
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("contentId", text(content, "contentId"));
                detail.addProperty("title", text(content, "title"));
                detail.addProperty("content", text(content, "content"));
                return ok(detail);
            default:
                return new Reply(null, null);
        }
    }

    private static Reply auth(String path, JsonObject in, String token) {
        String key;
        if ("/autoAudit/queryUserAuditInfo".equals(path)) {
            key = "auditInfo";
        } else if ("/autoAudit/queryUserAuditStatus".equals(path)) {
            key = "auditStatus";
        } else {
            return new Reply(null, null);
        }
        JsonObject user = userBy("mobile", text(in, "mobile"));
        if (user == null) {
            return fail(1001, "用户不存在");
        }
        if (token == null || !token.equals(text(user, "personToken"))) {
            return fail(1002, "登录已失效，请重新登录");
        }
        JsonObject result = new JsonObject();
        result.add("data", user.get(key));
        return ok(result);
    }

    private static Reply ecard(String toonCode) {
        String decoded;
        try {
            decoded = new String(Base64.getUrlDecoder().decode(toonCode.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return fail(1005, "卡信息不存在");
        }
        int colon = decoded.indexOf(':');
        if (colon > 0 && colon < decoded.length() - 1) {
            JsonObject user = userBy("toonNo", decoded.substring(colon + 1));
            if (user != null && decoded.substring(0, colon).equals(text(user.getAsJsonObject("auditInfo"), "myECardAppId"))) {
                JsonObject result = new JsonObject();
                result.addProperty("virtuaNumber", text(user, "virtuaNumber"));
                return ok(result);
            }
        }
        return fail(1005, "卡信息不存在");
    }

    /** The user whose mobile (top level) or toonNo (in auditInfo) equals the value. */
    static JsonObject userBy(String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonObject holder = user.has(key) ? user : user.getAsJsonObject("auditInfo");
            if (value.equals(text(holder, key))) {
                return user;
            }
        }
        return null;
    }

    static Reply ok(JsonElement payload) {
        return envelope(0, "success", payload);
    }

    static Reply fail(int code, String message) {
        return envelope(code, message, JsonNull.INSTANCE);
    }

    private static Reply envelope(int code, String message, JsonElement payload) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        body.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return new Reply(body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }
}
