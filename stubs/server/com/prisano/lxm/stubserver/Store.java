// Part of the stand-in for the app's backend server (see StubServer): its in-memory tables.
package com.prisano.lxm.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's in-memory data: tables of JSON rows keyed by their id field, and marks
 * (likes, views, votes) kept as "kind:id:uid" -> time. Callers hold the server lock.
 */
final class Store {
    /** table -> name of its id field */
    static final Map<String, String> ID = new LinkedHashMap<>();
    static {
        String[] t = {"user", "uid", "archive", "wurid", "group", "tid", "thread", "ttid", "tpost", "tpid",
            "essay", "eid", "ecomm", "ecid", "activity", "aid", "acomm", "acid", "join", "auid",
            "vote", "vid", "vcomm", "vcid", "fortune", "ftid", "fpost", "fpid", "astrologer", "aid",
            "service", "sid", "evaluation", "evid", "order", "order_id", "consult", "cid", "coupon", "coupon_id",
            "problem", "pid", "craps", "rcrid", "message", "mid", "notice", "nid", "feedback", "fid",
            "upload", "key", "ad", "atid", "task", "tiid", "goldtrade", "gtid", "appoint", "oid", "social", "smid", "image", "imid", "stat", "stid"};
        for (int i = 0; i < t.length; i += 2) ID.put(t[i], t[i + 1]);
    }

    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> marks = new LinkedHashMap<>();
    /** Operator settings from the seed that are no table (version, switches, ...). */
    final JsonObject conf = new JsonObject();
    private long next = 1000, clock;

    /** Loads the seed: arrays named like a table fill it, the rest are settings; "now+7d" / "now-2d" become ms times. */
    void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!ID.containsKey(e.getKey())) { conf.add(e.getKey(), e.getValue()); continue; }
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject r = row.getAsJsonObject();
                for (Map.Entry<String, JsonElement> f : r.entrySet()) {
                    String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
                    if (v.matches("now[+-]\\d+d")) f.setValue(new com.google.gson.JsonPrimitive(String.valueOf(
                            System.currentTimeMillis() / 3_600_000L * 3_600_000L + Long.parseLong(v.substring(3, v.length() - 1)) * 86_400_000L)));
                }
                put(e.getKey(), r);
            }
        }
    }

    String newId() { return String.valueOf(next++); }

    /** Milliseconds now, strictly rising, so that rows keep their order. */
    long now() { return clock = Math.max(clock + 1, System.currentTimeMillis()); }

    private Map<String, JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new LinkedHashMap<>()); }

    /** Stores the row, giving it a new id when it has none; returns it. */
    JsonObject put(String table, JsonObject row) {
        String idKey = ID.get(table);
        if (!row.has(idKey)) row.addProperty(idKey, newId());
        t(table).put(StubServer.str(row, idKey), row);
        return row;
    }

    JsonObject get(String table, String id) { return id == null ? null : t(table).get(id); }

    /** The row, or a failure with the given message. */
    JsonObject need(String table, String id, boolean dotDo) {
        JsonObject row = get(table, id);
        if (row == null) throw StubServer.fail(dotDo ? "FA_NOT_EXIST" : "0", "不存在: " + table + " " + id);
        return row;
    }

    List<JsonObject> all(String table) { return new ArrayList<>(t(table).values()); }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table).values()) if (p.test(row)) out.add(row);
        return out;
    }

    /** Rows whose field equals the value, in the order they were stored. */
    List<JsonObject> where(String table, String field, String value) {
        return where(table, r -> value.equals(StubServer.str(r, field)));
    }

    JsonObject first(String table, String field, String value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject remove(String table, String id) { return t(table).remove(id); }

    // ---- marks ----

    boolean marked(String kind, String id, String uid) { return marks.containsKey(kind + ":" + id + ":" + uid); }

    void mark(String kind, String id, String uid) { marks.putIfAbsent(kind + ":" + id + ":" + uid, now()); }

    void unmark(String kind, String id, String uid) { marks.remove(kind + ":" + id + ":" + uid); }

    /** Flips the mark; returns true when it is now set. */
    boolean toggle(String kind, String id, String uid) {
        if (marked(kind, id, uid)) { unmark(kind, id, uid); return false; }
        mark(kind, id, uid);
        return true;
    }

    /** uid -> time of the marks of one item, oldest first. */
    Map<String, Long> marks(String kind, String id) {
        Map<String, Long> out = new LinkedHashMap<>();
        String prefix = kind + ":" + id + ":";
        marks.forEach((k, v) -> { if (k.startsWith(prefix)) out.put(k.substring(prefix.length()), v); });
        return out;
    }

    int count(String kind, String id) { return marks(kind, id).size(); }
}
