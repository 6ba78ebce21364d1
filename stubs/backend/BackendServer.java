/*
 * The WeChat OAuth paths here read only code, access_token and openid, and ignore appid, secret
 * and grant_type, unlike WeChat, which checks them.
 */
package backend;

import com.google.gson.Gson;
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
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (main.example, backend.example, flash-sale.example, shop/payment hosts)
 * and WeChat's OAuth API, which can't be had here: a plain HTTP server on a free loopback port. Each path
 * (the URL path without the leading slash, GET and POST alike) has a handler; its result is answered in
 * the app's envelope {"code":"0","msg":"成功","data":...}, or as is when it is {@link #raw} (errors,
 * WeChat's own JSON). Data comes from seed.json (named collections) and writes stay in memory for the
 * server's life. Members are known by the "token" header; an unknown path answers code 10404.
 * Point the app at it with the system property ygzj.api = {@link #url()}.
 */
public class BackendServer {

    /** A path's answer: the data of a success envelope, or a {@link #raw} answer. */
    public interface Handler {
        Object handle(Request r);
    }

    /** An answer sent as is, not wrapped in the envelope. */
    public static final class Raw {
        final JsonElement json;

        Raw(JsonElement json) {
            this.json = json;
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    /** The seed's collections, changed by the app's writes. */
    final JsonObject store;
    final Map<String, Handler> paths = new HashMap<>();
    /** token header -> member */
    final Map<String, JsonObject> members = new HashMap<>();
    /** WeChat access_token -> WeChat user */
    private final Map<String, JsonObject> wxTokens = new HashMap<>();

    private BackendServer() throws IOException {
        store = seed("seed.json");
        // each part of the app brings its own seed file and paths
        for (String area : AREAS) {
            JsonObject seed = seed(area + ".json");
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                // a collection that several parts seed holds all their items
                if (store.has(e.getKey()) && e.getValue().isJsonArray()) {
                    store.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    store.add(e.getKey(), e.getValue());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        paths();
        Guide.add(this);
        Home.add(this);
        ScanPay.add(this);
        Goods.add(this);
        Shops.add(this);
        GetHome.add(this);
        Circle.add(this);
        Service.add(this);
        Park.add(this);
        CreditMall.add(this);
        Mine.add(this);
        Orders.add(this);
        Wallet.add(this);
    }

    private static final String[] AREAS = {"guide", "home", "scanpay", "goods", "shops", "gethome", "circle",
            "service", "park", "creditmall", "mine", "orders", "wallet"};

    private static JsonObject seed(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            return new JsonObject();
        }
        try {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The paths the app calls. */
    private void paths() {
        paths.put("version/latestVersion", r -> {
            JsonObject latest = null;
            for (JsonElement e : r.list("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("type").getAsString().equals(r.param("type")) && (latest == null
                        || Double.parseDouble(v.get("version").getAsString()) > Double.parseDouble(latest.get("version").getAsString()))) {
                    latest = v;
                }
            }
            return latest;
        });

        // 微信 OAuth：code 换 access_token，再取用户信息（微信自己的 JSON，不套信封）
        paths.put("sns/oauth2/access_token", r -> {
            // Here one code can be exchanged any number of times, each time for a new
            // access_token, and the answer has no refresh_token or scope. WeChat accepts a code
            // only once and returns both fields.
            for (JsonElement e : r.list("wxUsers")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("code").getAsString().equals(r.param("code"))) {
                    String accessToken = UUID.randomUUID().toString();
                    wxTokens.put(accessToken, u);
                    JsonObject o = new JsonObject();
                    o.addProperty("access_token", accessToken);
                    // The token stays valid in wxTokens for the server's whole life, whereas
                    // WeChat stops accepting an access_token once expires_in seconds have passed.
                    o.addProperty("expires_in", 7200);
                    o.add("openid", u.get("openid"));
                    o.add("unionid", u.get("unionid"));
                    return raw(o);
                }
            }
            return wxError(40029, "invalid code");
        });
        paths.put("sns/userinfo", r -> {
            JsonObject u = wxTokens.get(r.param("access_token"));
            if (u == null || !u.get("openid").getAsString().equals(r.param("openid"))) {
                return wxError(40001, "invalid credential, access_token is invalid or not latest");
            }
            JsonObject o = u.deepCopy();
            o.remove("code");
            return raw(o);
        });
    }

    /** What a path answers for the logged-in member. */
    public interface MemberHandler {
        Object handle(JsonObject member);
    }

    /** Answers for the member the token names, or the app's 401 when nobody is logged in. */
    public static Object member(Request r, MemberHandler handler) {
        JsonObject m = r.member();
        return m == null ? error("401", "登录失效") : handler.handle(m);
    }

    public static Raw raw(JsonElement json) {
        return new Raw(json);
    }

    /** An answer sent as plain text (a poster path answers the image address so). */
    public static Raw text(String text) {
        return new Raw(new JsonPrimitive(text));
    }

    /** An error envelope in the app's form; BaseCallback shows msg for codes above 10000. */
    public static Raw error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return raw(o);
    }

    private static Raw wxError(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return raw(o);
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request(this, ex.getRequestURI().getPath().replaceFirst("^/", ""),
                ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("token"));
        Handler h = paths.get(r.path);
        if (h == null && r.path.indexOf('/') > 0) {
            // 对象存储的上传 PUT /<目录>/<文件>：按目录登记为 "<目录>/*"
            h = paths.get(r.path.substring(0, r.path.indexOf('/')) + "/*");
        }
        Object answer;
        try {
            answer = h == null ? error("10404", "接口不存在: " + r.path) : h.handle(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = error("500", e.toString());
        }
        JsonElement json;
        if (answer instanceof Raw) {
            json = ((Raw) answer).json;
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("code", "0");
            o.addProperty("msg", "成功");
            o.add("data", answer == null ? null : GSON.toJsonTree(answer));
            json = o;
        }
        byte[] out = (json.isJsonPrimitive() ? json.getAsString() : GSON.toJson(json)).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        if (r.issuedToken != null) {
            ex.getResponseHeaders().set("token", r.issuedToken);
        }
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** One call of the app: its parameters, body and member. */
    public static final class Request {
        private final BackendServer server;
        public final String path;
        public final Map<String, String> query;
        /** application/x-www-form-urlencoded fields */
        public final Map<String, String> form;
        /** The parsed JSON body (@Body calls), JsonNull otherwise. */
        public final JsonElement body;
        /** The "token" header, "" when absent. */
        public final String token;
        /** The body as sent (multipart uploads). */
        public final byte[] bytes;
        String issuedToken;

        Request(BackendServer server, String path, String rawQuery, String contentType, byte[] bytes, String token) {
            this.server = server;
            this.bytes = bytes;
            String text = new String(bytes, StandardCharsets.UTF_8);
            this.path = path;
            this.query = decode(rawQuery);
            boolean isForm = contentType != null && contentType.contains("x-www-form-urlencoded");
            boolean isJson = contentType != null && contentType.contains("json") && !text.trim().isEmpty();
            this.form = isForm ? decode(text) : new HashMap<String, String>();
            this.body = isJson ? new JsonParser().parse(text) : JsonNull.INSTANCE;
            this.token = token == null ? "" : token;
        }

        /** A named parameter from the query, the form or the JSON body's top level; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (body.isJsonObject() && body.getAsJsonObject().has(name) && !body.getAsJsonObject().get(name).isJsonNull()) {
                return body.getAsJsonObject().get(name).getAsString();
            }
            return null;
        }

        /** A collection of the store, created empty when the seed has none. */
        public JsonArray list(String name) {
            if (!server.store.has(name)) {
                server.store.add(name, new JsonArray());
            }
            return server.store.getAsJsonArray(name);
        }

        /** The member the token header names, or null. */
        public JsonObject member() {
            return server.members.get(token);
        }

        /** Issues a new token for the member; it is answered in the "token" response header. */
        public String issueToken(JsonObject member) {
            issuedToken = UUID.randomUUID().toString();
            server.members.put(issuedToken, member);
            return issuedToken;
        }

        /** The request's page (1-based "page", default 1) of "size" (default 10) items: {records, total}. */
        public JsonObject page(JsonArray items) {
            int page = param("page") == null ? 1 : Integer.parseInt(param("page"));
            int size = param("size") == null ? 10 : Integer.parseInt(param("size"));
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < items.size() && i < page * size; i++) {
                records.add(items.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("records", records);
            o.addProperty("total", items.size());
            return o;
        }

        private static Map<String, String> decode(String s) {
            Map<String, String> m = new HashMap<>();
            if (s == null || s.isEmpty()) {
                return m;
            }
            try {
                for (String pair : s.split("&")) {
                    int eq = pair.indexOf('=');
                    m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return m;
        }
    }
}
