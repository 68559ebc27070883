package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (no real one can be had here): serves the endpoints of ApiService on 127.0.0.1
 * from an in-memory store seeded from seed.json, with the envelope {code, msg, message, data} the app reads.
 * The user is the one whose token the request's "token" header carries.
 */
public class ApiServer {

    /** Answers one call: returns the envelope's data, or throws Fail for a non-zero code. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A non-zero answer: code and message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is, without the envelope. */
    public static class Bare {
        final Object body;

        public Bare(Object body) {
            this.body = body;
        }
    }

    /** One request: query, JSON body, multipart bytes, headers, and the user of its token. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] raw;
        final Store store;
        private final String base;
        private JsonObject body;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw, Store store,
             String base) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            this.store = store;
            this.base = base;
        }

        /** The absolute URL of a path on this server (for covers, pages and downloads the app loads). */
        public String url(String path) {
            return base + path;
        }

        public JsonObject body() {
            if (body == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                JsonElement e = text.startsWith("{") ? JsonParser.parseString(text) : null;
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        public String str(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key, int def) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsInt();
        }

        public String q(String key) {
            return query.get(key);
        }

        public int qi(String key, int def) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The token's user, or null. */
        public Store.User userOrNull() {
            return store.userByToken(header("token"));
        }

        /** The token's user; a request without a valid token fails with 1001002. */
        public Store.User user() {
            Store.User u = userOrNull();
            if (u == null) {
                throw new Fail(1001002, "Please log in again");
            }
            return u;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths that answer HTTP 500 for now: a test's way to take part of the server down. */
    public final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        AccountApi.register(this);
        ShelfApi.register(this);
        DiscoverApi.register(this);
        SearchApi.register(this);
        BookApi.register(this);
        ReaderApi.register(this);
        MineApi.register(this);
        PayApi.register(this);
        AuthorApi.register(this);
        WebApi.register(this);
        ServiceApi.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server with a fresh store on 127.0.0.1 (port 0 = any free one). */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer server = new ApiServer(http, Store.seeded());
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** The handler registered so far on the path (an area that shares a path hands other calls on to it), or null. */
    public Handler handler(String method, String path) {
        return routes.get(method + " " + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Call call = new Call(ex.getRequestMethod(), path, parseQuery(ex.getRequestURI().getRawQuery()), headers,
                readAll(ex.getRequestBody()), store, baseUrl());
        if (path.startsWith("img/")) {
            byte[] png = Images.png(path);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
            return;
        }
        Handler handler = routes.get(call.method + " " + path);
        Object out;
        int status = 200;
        if (down.contains(path)) {
            status = 500;
            out = envelope(500, "Server error", null);
        } else if (handler == null) {
            status = 404;
            out = envelope(404, "No such endpoint: " + path, null);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(call);
                }
                out = data instanceof Bare ? ((Bare) data).body : envelope(0, "success", data);
            } catch (Fail f) {
                out = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = envelope(500, String.valueOf(e), null);
            }
        }
        System.out.println("[api] " + call.method + " /" + path + (call.query.isEmpty() ? "" : " " + call.query) + " -> "
                + (out instanceof Map ? ((Map<?, ?>) out).get("code") : "bare"));
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
