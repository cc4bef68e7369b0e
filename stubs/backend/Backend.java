/*
 * Stand-in for the app's own servers (the business API at ConstDef.baseUrl and zyzxServerUrl),
 * which cannot be had here. It listens on 127.0.0.1 only, serves the endpoints that the app's jobs
 * call with the paths, parameters and JSON shapes of the app's Retrofit interface and beans, and
 * keeps what requests create in memory. The classes, class plans, lessons, replays and tasks come
 * from data.json beside this file. The one value it makes up is the verification code, which the
 * setting backend.verifyCode (a system property, or the BACKEND_VERIFY_CODE environment variable)
 * gives. Start it before the app and point the app at url() through the system property
 * zxx.environment (ConstDef).
 */
package backend;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    /** What one request carries: its query, form or JSON fields, and the caller's token. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public String token;
        /** The request's body as sent (a JSON array, or the bytes of an upload). */
        public byte[] body = new byte[0];

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }
    }

    public interface Route {
        Object answer(Call call);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    final JsonObject data;
    final Accounts accounts;
    final Classes classes;
    final Streaming streaming;
    final ObjectStore objectStore;
    final Xuntang xuntang;
    private final Bundles bundles;
    /**
     * What the teacher runs now in a class plan's room beside data.json's schedule, as the
     * teacher's console tells the server when it pushes an activity: by plan id, each kind's
     * heartbeat entry (speaking_test, conversation_test, vote ...).
     */
    public final Map<String, Map<String, Object>> running = new java.util.concurrent.ConcurrentHashMap<>();

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        accounts = new Accounts(this);
        objectStore = new ObjectStore();
        new Lessons(this);
        classes = new Classes(this);
        streaming = new Streaming(this);
        new Rooms(this);
        new Settings(this);
        new Activities(this);
        new Wechat(this);
        new ClassJoins(this);
        new PreCourse(this);
        new Coins(this);
        new Multitests(this);
        new MicQueue(this);
        new RobotHelper(this);
        xuntang = new Xuntang(this);
        new Parents(this);
        new Answers(this);
        bundles = new Bundles(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The Kibana log lines that the app has sent, in order. */
    public List<JsonElement> kibanaLogs() {
        return streaming.logs();
    }

    /** host:port of the build server's FTP server, for the setting zxx.rnBundleFtp. */
    public String rnBundleFtp() {
        return bundles.address();
    }

    /** The statistics batches that the app has sent, each as "path body", in order. */
    public List<String> statisticsBatches() {
        return streaming.statisticsBatches();
    }

    /** The object store that the upload tokens name, for the setting zxx.ossUrl. */
    public String objectStoreUrl() {
        return objectStore.url();
    }

    public void stop() {
        objectStore.stop();
        server.stop(0);
    }

    /** The verification code that the setting gives. */
    static String verifyCode() {
        String code = System.getProperty("backend.verifyCode", System.getenv("BACKEND_VERIFY_CODE"));
        return code == null || code.isEmpty() ? "1234" : code;
    }

    /** A path that ends with '/' (other than the root) routes every path under it that no nearer route takes. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** One page (numbered from 1) of a list. */
    static <T> List<T> page(List<T> all, String pageNo, String size) {
        int count = Integer.parseInt(size);
        int from = Math.min(all.size(), (Integer.parseInt(pageNo) - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "ok");
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath().replaceAll("/+", "/"));
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        call.body = body;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (body.length > 0 && type != null && type.contains("form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        call.token = call.params.get("access_token");
        Route route = routes.get(call.path);
        for (int end = call.path.lastIndexOf('/'); route == null && end > 0; end = call.path.lastIndexOf('/', end - 1)) {
            route = routes.get(call.path.substring(0, end + 1));
        }
        int status = route == null ? 404 : 200;
        Object answer;
        try {
            answer = route == null ? fail(404, "no such endpoint: " + call.path) : route.answer(call);
        } catch (RuntimeException e) {
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] reply = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + backend.url());
    }
}
