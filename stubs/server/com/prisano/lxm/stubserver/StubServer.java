// Stand-in for the app's backend server, which can't be had: a JDK HttpServer on 127.0.0.1 that the
// app reaches through the JVM's proxy properties; started by the tests and by the start (README).
package com.prisano.lxm.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (test scope): every app-server host the code names, the
 * fixed IP of AppConfig.apiHost, the https hosts and the Qiniu upload host. One in-memory JDK
 * HttpServer on 127.0.0.1 that the app reaches through the JVM proxy properties (start() sets
 * them), routing on the path and the a= / op= action whatever the host. Operator content comes
 * from stubs/server/seed.json. Replies: *.do paths {code:"S_OK",msg,seq,ts,var,data}, the others
 * {code:"1",msg,data,var}. Each *Routes class registers its routes with on("path[#action]", handler)
 * (login key needed) or open(...); a handler returns the payload, a Raw reply or null, and refuses
 * with throw fail(code, msg). Tests start it through com.prisano.lxm.testing.AppTest.
 */
public final class StubServer {
    /** A route: returns the payload (var/data), a {@link Raw} reply, or null for none. */
    interface Handler { Object handle(Req r) throws Exception; }

    /** A refusal: the reply carries this code and message. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** A reply sent as it is (not in an envelope). */
    static final class Raw {
        final int status; final String type; final byte[] body; final Map<String, String> headers = new HashMap<>();
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static final Gson GSON = new Gson();
    static final Store db = new Store();
    private static final Map<String, Object[]> ROUTES = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static HttpServer http;
    private static TlsFront tls;
    /** While set (test hook "down"), every request is answered 503, as by a front whose server is down. */
    private static volatile boolean down;

    /** Starts the server once per class loader, points the JVM proxies at it; returns its port. */
    public static synchronized int start() throws Exception {
        if (http == null) {
            db.load(JsonParser.parseString(new String(Files.readAllBytes(seedFile()), StandardCharsets.UTF_8)).getAsJsonObject());
            UserRoutes.register(); AstroRoutes.register(); TopicRoutes.register(); EssayRoutes.register();
            EventRoutes.register(); AstrologerRoutes.register(); MessageRoutes.register(); MiscRoutes.register();
            System.setProperty("sun.net.httpserver.nodelay", "true");
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            http.createContext("/", StubServer::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            http.start();
            tls = new TlsFront(http.getAddress().getPort());
        }
        String host = InetAddress.getLoopbackAddress().getHostAddress(), port = String.valueOf(port());
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", String.valueOf(tls.port()));
        System.setProperty("stubserver.port", port);
        return port();
    }

    public static int port() { return http.getAddress().getPort(); }

    /** Test hook (also GET _stub?a=...): "sms" phone -> the last code sent; "table" name -> its rows as JSON; "down" true/false. */
    public static String hook(String what, String arg) {
        if ("down".equals(what)) { down = Boolean.parseBoolean(arg); return null; }
        synchronized (db) {
            if ("sms".equals(what)) return SMS.get(arg) == null ? null : SMS.get(arg).replaceAll("@.*", "");
            if ("table".equals(what)) return GSON.toJson(arr(db.all(arg)));
            throw new IllegalArgumentException(what);
        }
    }

    private static Path seedFile() throws Exception {
        String p = System.getProperty("stubserver.seed");
        if (p != null) return Paths.get(p);
        Path here = Paths.get("stubs/server/seed.json");
        if (Files.exists(here)) return here;
        // target/test-classes -> project folder
        Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return classes.getParent().getParent().resolve("stubs/server/seed.json");
    }

    static void smsSent(String phone, String code) { SMS.put(phone, code); }

    static String smsKept(String phone) { return SMS.get(phone); }

    // ---- routes ----

    /** Registers a route that needs a valid login key; path may carry "#action". */
    static void on(String path, Handler h) { ROUTES.put(path, new Object[]{h, false}); }

    /** Registers a route open to requests without a login. */
    static void open(String path, Handler h) { ROUTES.put(path, new Object[]{h, true}); }

    private static void serve(HttpExchange ex) throws IOException {
        if (down) { ex.sendResponseHeaders(503, -1); ex.close(); return; }
        Req r = null;
        Object out;
        try {
            r = new Req(ex);
            if (Boolean.getBoolean("stubserver.log")) System.err.println("[stub] " + ex.getRequestMethod() + " " + r.path + " " + r.action + " " + r.p);
            Object[] route = ROUTES.get(r.path + "#" + r.action);
            if (route == null) route = ROUTES.get(r.path);
            if (route == null) route = ROUTES.get(r.path.replaceAll("/.*", "") + "/*");
            if (route == null && "GET".equals(ex.getRequestMethod()) && (MiscRoutes.isFile(r.path) || r.path.matches(".*\\.(?!do$)\\w+$|(level|sign)/.*")))
                route = ROUTES.get("*file");
            if (route == null) {
                System.err.println("[stub] no route: " + ex.getRequestMethod() + " " + r.path + " a=" + r.action);
                out = new JsonObject();
            } else synchronized (db) {
                // 9003: the code every GET screen sends to login (several read 9002 as a malformed request)
                if (!(Boolean) route[1] && r.me == null) throw new Fail(r.dotDo ? "FA_FAILED_LOGINKEY" : "9003", "请先登录");
                out = ((Handler) route[0]).handle(r);
            }
            if (!(out instanceof Raw)) out = envelope(r, r.dotDo ? "S_OK" : "1", "", out == null ? new JsonObject() : (JsonElement) out);
        } catch (Fail f) {
            out = envelope(r, f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(r, r != null && r.dotDo ? "FA_ERROR" : "0", String.valueOf(e), null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    private static JsonObject envelope(Req r, String code, String msg, JsonElement payload) {
        JsonObject o = o("code", code, "msg", msg, "seq", r == null ? "" : r.s("seq"), "ts", String.valueOf(System.currentTimeMillis()));
        if (payload != null) { pictures(payload); o.add("var", payload); o.add("data", payload); }
        if (r != null) r.top.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** Avatars and icons are never empty (the app loads them as they come): an empty one gets a placeholder picture. */
    private static void pictures(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) pictures(x);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            if (f.getKey().matches("(?i).*avatar|userimage|.*logo") && f.getValue().isJsonPrimitive() && f.getValue().getAsString().isEmpty())
                f.setValue(new com.google.gson.JsonPrimitive(MiscRoutes.DOMAIN + "default/" + f.getKey() + ".png"));
            else pictures(f.getValue());
        }
    }

    // ---- JSON helpers ----

    /** An object from key, value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) return arr((Collection<?>) v);
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(json(i));
        return a;
    }

    /** A copy of the named fields of src; a missing text field is "" (lists, lst_*, are left out). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy()); else if (!k.startsWith("lst_")) o.addProperty(k, "");
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        try { return Long.parseLong(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static Fail fail(String code, String msg) { return new Fail(code, msg); }

    // ---- times and pages ----

    static String fmt(long ms, String pattern) { return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms)); }

    /** A birth time sent as "yyyy-MM-dd HH:mm[:ss]" or as ms -> ms (0 when unreadable). */
    static long birthMs(String birth) {
        if (birth.matches("\\d{9,}")) return Long.parseLong(birth);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(birth).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A birth time as the text the profile keeps: "yyyy-MM-dd HH:mm:ss", or "" */
    static String birthText(String birth) { long ms = birthMs(birth); return ms == 0 ? "" : fmt(ms, "yyyy-MM-dd HH:mm:ss"); }

    /** Rows start..start+num-1 (start/num from the request, num defaulting to 20). */
    static <T> List<T> page(List<T> rows, Req r) {
        int start = Math.max(0, r.i("start", 0)), num = r.i("num", 20);
        if (num <= 0) num = 20;
        return rows.subList(Math.min(start, rows.size()), (int) Math.min(rows.size(), (long) start + num));
    }

    /** Newest first, older than minTime (ms; empty or "0" = from the newest), at most n rows. */
    static List<JsonObject> before(List<JsonObject> rows, String timeKey, String minTime, int n) {
        long min = minTime.matches("\\d+") && !minTime.equals("0") ? Long.parseLong(minTime) : Long.MAX_VALUE;
        List<JsonObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0 && out.size() < n; i--) if (num(rows.get(i), timeKey) < min) out.add(rows.get(i));
        return out;
    }

    static List<JsonObject> filter(List<JsonObject> rows, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) if (p.test(row)) out.add(row);
        return out;
    }

    /** A stable number in 0..n-1 made from the text (the stand-in astrology derives its answers so). */
    static int hash(String text, int n) { return Math.floorMod(text.hashCode() * 31 + 7, n); }
}
