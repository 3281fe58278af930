// Part of the stand-in for the app's backend server (see StubServer): one parsed request.
package com.prisano.lxm.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/** One request to the stand-in server: path, action, merged parameters and the logged-in user. */
final class Req {
    final String path, action;
    final boolean dotDo;
    /** Query, form, multipart fields and the JSON envelope's body, merged (later ones win). */
    final Map<String, String> p = new LinkedHashMap<>();
    /** The user whose uid and login key (tk / loginkey) the request carries, or null. */
    final JsonObject me;
    /** Extra top-level reply fields. */
    final JsonObject top = new JsonObject();
    byte[] file;
    /** The request body as it came. */
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Req(HttpExchange ex) throws Exception {
        String raw = ex.getRequestURI().getRawPath();
        path = raw == null ? "" : raw.replaceAll("/+", "/").replaceAll("^/|/$", "");
        dotDo = path.endsWith(".do");
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        form(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String type = headers.getOrDefault("content-type", "");
        String uid = null, key = null;
        if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (type.contains("json") || type.isEmpty() && body.length > 0 && body[0] == '{') {
            JsonObject env = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            uid = StubServer.str(env, "uid");
            key = StubServer.str(env, "tk");
            put(env);
            if (env.has("body") && env.get("body").isJsonObject()) put(env.getAsJsonObject("body"));
        } else if (type.isEmpty() || type.contains("form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
        if (uid == null) { uid = s("uid"); key = s("loginkey").isEmpty() ? s("tk") : s("loginkey"); }
        JsonObject u = StubServer.db.get("user", uid);
        me = u != null && !key.isEmpty() && key.equals(StubServer.str(u, "loginkey")) ? u : null;
        String a = s("a").isEmpty() ? s("op") : s("a");
        action = a.isEmpty() ? s("action") : a;
    }

    private void put(JsonObject o) {
        for (Entry<String, JsonElement> e : o.entrySet())
            if (!e.getKey().equals("body") && !e.getValue().isJsonNull())
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    /** URL decoding that keeps a stray '%' (comment texts arrive unencoded). */
    static String decode(String s) {
        StringBuilder out = new StringBuilder();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
                continue;
            }
            if (b.size() > 0) { out.append(new String(b.toByteArray(), StandardCharsets.UTF_8)); b.reset(); }
            out.append(c == '+' ? ' ' : c);
        }
        return out.append(new String(b.toByteArray(), StandardCharsets.UTF_8)).toString();
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) file = bytes;
            else p.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** The parameter, or "" when absent. */
    String s(String k) { String v = p.get(k); return v == null ? "" : v; }

    int i(String k, int def) {
        try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The logged-in user's uid. */
    String uid() { return me == null ? "" : StubServer.str(me, "uid"); }

    /** The named parameter, which must not be empty. */
    String need(String k) {
        String v = s(k);
        if (v.isEmpty()) throw StubServer.fail(dotDo ? "FA_PARAM" : "9000", "缺少参数 " + k);
        return v;
    }
}
