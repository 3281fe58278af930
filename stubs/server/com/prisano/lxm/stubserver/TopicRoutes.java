// Part of the stand-in for the app's backend server (see StubServer): topics, comments, likes, home feed.
package com.prisano.lxm.stubserver;

import static com.prisano.lxm.stubserver.StubServer.db;
import static com.prisano.lxm.stubserver.StubServer.fail;
import static com.prisano.lxm.stubserver.StubServer.num;
import static com.prisano.lxm.stubserver.StubServer.o;
import static com.prisano.lxm.stubserver.StubServer.on;
import static com.prisano.lxm.stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Stand-in server routes: topics, their comments and likes, the like lists and the home feed. */
final class TopicRoutes {

    /** A comment thread under items of one kind (topics, essays, events, fortune posts). */
    static final class Talk {
        final String table, cid, item, itemTable, nested, rp, time, like;
        final int xType;

        Talk(String table, String cid, String itemTable, String item, String nested, String rp, String time, int xType) {
            this.table = table; this.cid = cid; this.itemTable = itemTable; this.item = item; this.nested = nested;
            this.rp = rp; this.time = time; this.like = "like-" + table; this.xType = xType;
        }

        /**
         * Stores a comment on the item, or a reply when parent names a comment; toUid "me" = the
         * sender. A reply goes to toUid when that one wrote in the parent comment's thread, else
         * to the parent comment's author.
         */
        JsonObject add(Req r, String itemId, String parent, String toUid, String content, List<String> images) {
            JsonObject it = db.need(itemTable, itemId, r.dotDo);
            JsonObject p = parent.isEmpty() ? null : db.get(table, parent);
            if (p != null && !str(p, "parent").isEmpty()) p = db.get(table, str(p, "parent"));
            if (content.trim().isEmpty()) throw fail(r.dotDo ? "FA_PARAM" : "0", "内容不能为空");
            String to = "me".equals(toUid) ? r.uid() : toUid, top = p == null ? "" : str(p, cid);
            String rp = p != null && db.where(table, x -> (top.equals(str(x, cid)) || top.equals(str(x, "parent"))) && to.equals(str(x, "uid"))).isEmpty() ? str(p, "uid") : to;
            JsonObject c = db.put(table, o(item, itemId, "uid", r.uid(), "content", content, "parent", p == null ? "" : str(p, cid),
                    "rp_uid", p == null ? "" : rp, "lst_image", images, "update_time", db.now()));
            if (xType >= 0) MessageRoutes.social(p == null ? str(it, "uid") : rp, r.uid(), xType, itemId, title(it), p == null ? 1 : 2, content, str(c, cid));
            return c;
        }

        /** A comment (type 1) or a reply (type 2, to the comment parentKey names), as the *.do screens post them. */
        Object post(Req r, String parentKey) {
            add(r, r.need(item), "2".equals(r.s("type")) ? r.s(parentKey) : "", r.s("toUid"), r.s("content"), new ArrayList<>());
            return null;
        }

        /** Likes (true), unlikes (false) or flips (null) the item; xType >= 0 tells its author. */
        Object likeItem(Req r, Boolean like, int xType) {
            JsonObject it = db.need(itemTable, r.need(item), r.dotDo);
            TopicRoutes.like(r, "like-" + itemTable, str(it, item), like, str(it, "uid"), xType, title(it));
            return null;
        }

        /** Adds the item's views, likes, is_like and replies to v; returns v. */
        JsonObject counts(JsonObject v, String id, String viewer) {
            v.addProperty("views", String.valueOf(db.count("view-" + itemTable, id)));
            v.addProperty("likes", String.valueOf(db.count("like-" + itemTable, id)));
            v.addProperty("is_like", db.marked("like-" + itemTable, id, viewer) ? "1" : "0");
            v.addProperty("replies", String.valueOf(count(id)));
            return v;
        }

        /** The id that stands for the item itself where a comment id is expected (a comment "on the item"). */
        String root(JsonObject item) {
            if (!item.has("root")) item.addProperty("root", db.newId());
            return str(item, "root");
        }

        /** A comment on the item whose root id this is, or a reply to the comment with this id. */
        JsonObject addTo(Req r, String id, String content) {
            JsonObject item = db.first(itemTable, "root", id);
            if (item != null) return add(r, str(item, this.item), "", "", content, new ArrayList<>());
            JsonObject c = db.need(table, id, r.dotDo);
            return add(r, str(c, this.item), id, "", content, new ArrayList<>());
        }

        void delete(Req r, String id) {
            JsonObject c = db.need(table, id, r.dotDo), owner = db.get(itemTable, str(c, item));
            if (!str(c, "uid").equals(r.uid()) && !str(owner, "uid").equals(r.uid())) throw fail(r.dotDo ? "FA_NOT_OWNER" : "0", "只能删除自己的评论");
            for (JsonObject reply : db.where(table, "parent", id)) db.remove(table, str(reply, cid));
            db.remove(table, id);
        }

        /** Top-level comments of the item, newest first. */
        List<JsonObject> top(String itemId) {
            List<JsonObject> l = db.where(table, c -> itemId.equals(str(c, item)) && str(c, "parent").isEmpty());
            java.util.Collections.reverse(l);
            return l;
        }

        int count(String itemId) { return db.where(table, item, itemId).size(); }

        /** A comment as the lists show it, with its replies under `nested`. */
        JsonObject view(JsonObject c, String viewer) {
            String id = str(c, cid), itemAuthor = str(db.get(itemTable, str(c, item)), "uid");
            JsonObject v = UserRoutes.by(o(cid, id, item, str(c, item), "content", str(c, "content"), "lst_image", c.get("lst_image"),
                    "likes", String.valueOf(db.count(like, id)), "is_like", db.marked(like, id, viewer) ? "1" : "0",
                    "rp_uid", str(c, "rp_uid"), rp, str(db.get("user", str(c, "rp_uid")), "username"),
                    "is_author", str(c, "uid").equals(itemAuthor) ? "1" : "0", "is_author_thread", str(c, "uid").equals(itemAuthor) ? "1" : "0",
                    "replies", String.valueOf(db.where(table, "parent", id).size()), time, time.equals("add_time") ? (Object) num(c, "update_time") : str(c, "update_time")), str(c, "uid"));
            List<JsonObject> sub = new ArrayList<>();
            for (JsonObject s : db.where(table, "parent", id))
                sub.add(o(cid, str(s, cid), "uid", str(s, "uid"), "username", str(db.get("user", str(s, "uid")), "username"), "rp_uid", str(s, "rp_uid"),
                        rp, str(db.get("user", str(s, "rp_uid")), "username"), "content", str(s, "content")));
            v.add(nested, StubServer.arr(sub));
            return v;
        }

        List<JsonObject> views(List<JsonObject> rows, String viewer) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows) out.add(view(c, viewer));
            return out;
        }

        /** The three most liked comments (with at least one like). */
        List<JsonObject> hot(String itemId, String viewer) {
            List<JsonObject> l = StubServer.filter(top(itemId), c -> db.count(like, str(c, cid)) > 0);
            l.sort(Comparator.comparingInt((JsonObject c) -> -db.count(like, str(c, cid))));
            return views(l.subList(0, Math.min(3, l.size())), viewer);
        }

        /** A comment and the replies under it, for the full reply list. */
        List<JsonObject> replies(String id, String viewer, boolean dotDo) {
            JsonObject c = db.need(table, id, dotDo);
            List<JsonObject> out = new ArrayList<>();
            out.add(view(c, viewer));
            for (JsonObject s : db.where(table, "parent", id)) out.add(view(s, viewer));
            return out;
        }
    }

    static final Talk TOPIC = new Talk("tpost", "tpid", "thread", "ttid", "lst_topic_post", "rp_username", "update_time", 0);

    static String title(JsonObject item) {
        String t = str(item, "title");
        return t.isEmpty() ? str(item, "summary") : t;
    }

    /** uid, username, avatar and add_time of each user who marked the item (likers, readers). */
    static List<JsonObject> users(String kind, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : db.marks(kind, id).entrySet())
            out.add(o("uid", e.getKey(), "username", str(db.get("user", e.getKey()), "username"), "avatar", str(db.get("user", e.getKey()), "avatar"), "add_time", String.valueOf(e.getValue())));
        java.util.Collections.reverse(out);
        return out;
    }

    static void register() {
        on("topic/thread#add", TopicRoutes::addThread);
        on("topic#random", r -> o("lst_topic", groups()));
        on("topic/getTopicThreads.do", r -> o("lst_topic_thread", items(StubServer.before(db.all("thread"), "update_time", r.s("minTime"), 10), r.uid())));
        on("topic/thread/detail.do", TopicRoutes::detail);
        on("topic/thread/delete.do", TopicRoutes::deleteThread);
        on("topic/thread/listLikeUser.do", r -> o("lst_topic_thread_like_user", StubServer.page(users("like-thread", db.need("thread", r.need("ttid"), true).get("ttid").getAsString()), r)));
        on("topicPost/addLikeAndCancel.do", r -> TOPIC.likeItem(r, null, 0));
        on("topicPost/addTopicPost.do", r -> TOPIC.post(r, "tpid"));
        on("topic/post#add", r -> { TOPIC.addTo(r, r.need("tpid"), r.s("content")); return null; });
        on("topicPost/deleteTopicPost.do", r -> { TOPIC.delete(r, r.need("tpid")); return null; });
        on("topicPost/listWithTpid.do", r -> o("lst_topic_post", TOPIC.replies(r.need("tpid"), r.uid(), true)));
        on("topic/thread/addLikeAndCancelComm.do", r -> likeComment(r, TOPIC, r.need("tpid"), null));
        on("topic/post#addLike", r -> likeComment(r, TOPIC, r.need("tpid"), true));
        on("topic/post#cancelLike", r -> likeComment(r, TOPIC, r.need("tpid"), false));
        on("topic/getAppNewPrimaryRecommands.do", TopicRoutes::feed);
    }

    /** A new topic from the post screen (images named imageN / image_N, the uploaded keys); answers the topic as the lists show it. */
    private static Object addThread(Req r) {
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 9; i++) if (!r.s("image_" + i).isEmpty()) images.add(MiscRoutes.url(r.s("image_" + i)));
        String content = r.s("content"), tid = r.s("tid").isEmpty() ? str(db.all("group").get(0), "tid") : r.s("tid");
        if (content.trim().isEmpty()) throw fail("0", "内容不能为空");
        db.need("group", tid, false);
        JsonObject t = db.put("thread", o("tid", tid, "uid", r.uid(), "content", content, "summary", content.length() > 60 ? content.substring(0, 60) : content,
                "lst_image", images, "update_time", db.now()));
        return item(t, r.uid());
    }

    static List<JsonObject> groups() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.all("group")) {
            JsonObject v = StubServer.pick(g, "tid", "group_name", "group_logo", "introduction");
            v.addProperty("posts", String.valueOf(db.where("thread", "tid", str(g, "tid")).size()));
            out.add(v);
        }
        return out;
    }

    /** A topic as the lists show it. */
    static JsonObject item(JsonObject t, String viewer) {
        String ttid = str(t, "ttid");
        JsonObject g = db.get("group", str(t, "tid"));
        return UserRoutes.by(TOPIC.counts(o("ttid", ttid, "tid", str(t, "tid"), "group_name", str(g, "group_name"), "group_logo", str(g, "group_logo"),
                "summary", str(t, "summary"), "content", str(t, "content"), "lst_image", t.get("lst_image").deepCopy(),
                "update_time", str(t, "update_time")), ttid, viewer), str(t, "uid"));
    }

    static List<JsonObject> items(List<JsonObject> rows, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows) out.add(item(t, viewer));
        return out;
    }

    private static Object detail(Req r) {
        JsonObject t = db.need("thread", r.need("ttid"), r.dotDo);
        String ttid = str(t, "ttid");
        db.mark("view-thread", ttid, r.uid());
        JsonObject v = item(t, r.uid()), author = db.get("user", str(t, "uid"));
        int sign = UserRoutes.sign(str(author, "birth"));
        v.addProperty("level", author == null ? 1 : UserRoutes.level(author));
        v.addProperty("constellation", sign);
        v.addProperty("tpid", TOPIC.root(t));
        v.add("lst_topic_thread_view_reord", StubServer.arr(users("like-thread", ttid))); // the likers row shows these
        v.add("lst_topic_post", StubServer.arr(TOPIC.views(StubServer.page(TOPIC.top(ttid), r), r.uid())));
        v.add("lst_hot_topic_post", StubServer.arr(TOPIC.hot(ttid, r.uid())));
        v.add("lst_astrologer_topic_post", StubServer.arr(TOPIC.views(astrologerPosts(ttid), r.uid())));
        return o("obj_topic_thread", v);
    }

    /** The topic's comments (not replies) by astrologers, newest first. */
    static List<JsonObject> astrologerPosts(String ttid) {
        return StubServer.filter(TOPIC.top(ttid), c -> UserRoutes.ASTROLOGER.equals(str(db.get("user", str(c, "uid")), "gid")));
    }

    private static Object deleteThread(Req r) {
        JsonObject t = db.need("thread", r.need("ttid"), r.dotDo);
        if (!str(t, "uid").equals(r.uid())) throw fail(r.dotDo ? "FA_NOT_OWNER" : "0", "只能删除自己的话题");
        for (JsonObject c : db.where("tpost", "ttid", str(t, "ttid"))) db.remove("tpost", str(c, "tpid"));
        db.remove("thread", str(t, "ttid"));
        return null;
    }

    /** Sets (true), clears (false) or flips (null) a like; a new like tells the author (interactive message). */
    static void like(Req r, String kind, String id, Boolean like, String author, int xType, String what) {
        if (like == null) like = !db.marked(kind, id, r.uid());
        if (like && !db.marked(kind, id, r.uid())) {
            db.mark(kind, id, r.uid());
            if (xType >= 0) MessageRoutes.social(author, r.uid(), xType, id, what, 0, "", id);
        } else if (!like) db.unmark(kind, id, r.uid());
    }

    /** Likes (true), unlikes (false) or flips (null) a comment. */
    static Object likeComment(Req r, Talk t, String cid, Boolean like) {
        JsonObject c = db.need(t.table, cid, r.dotDo);
        like(r, t.like, cid, like, str(c, "uid"), -1, "");
        return null;
    }

    /** Home tab: profile, today's fortune and recommendations built from the stored events, essays and topics. */
    private static Object feed(Req r) {
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject a : last(db.all("activity"), 2)) {
            long start = num(a, "start_time");
            rec.add(o("jump_type", 4, "params", str(a, "aid"), "title", str(a, "title"), "show_title", str(a, "title"), "subtitle", str(a, "summary"),
                    "image", str(a, "cover_img"), "address", str(a, "address"), "content", str(a, "summary"), "add_time", StubServer.fmt(num(a, "update_time"), "yyyy-MM-dd HH:mm:ss"),
                    "begin_time", StubServer.fmt(start, "HH:mm:ss"), "end_time", StubServer.fmt(num(a, "end_time"), "HH:mm:ss"),
                    "next_show", "活动时间", "next_show_time", StubServer.fmt(start, "MM-dd HH:mm"), "joins", (int) num(a, "joins"),
                    "likes", db.count("like-activity", str(a, "aid")), "replies", EventRoutes.EVENT.count(str(a, "aid")), "is_like", db.marked("like-activity", str(a, "aid"), r.uid()) ? 1 : 0));
        }
        for (JsonObject e : last(db.all("essay"), 3)) {
            JsonObject author = UserRoutes.brief(str(e, "uid"));
            rec.add(o("jump_type", 5, "params", str(e, "eid"), "title", str(e, "title"), "show_title", str(e, "title"), "subtitle", str(e, "summary"),
                    "image", str(e, "cover_img"), "content", str(e, "summary"), "add_time", StubServer.fmt(num(e, "add_time"), "yyyy-MM-dd HH:mm:ss"),
                    "uid", str(e, "uid"), "username", str(author, "username"), "userimage", str(author, "avatar"), "likes", db.count("like-essay", str(e, "eid")),
                    "replies", EssayRoutes.ESSAY.count(str(e, "eid")), "views", db.count("view-essay", str(e, "eid")), "is_like", db.marked("like-essay", str(e, "eid"), r.uid()) ? 1 : 0));
        }
        List<JsonObject> topics = db.all("thread");
        topics.sort(Comparator.comparingInt((JsonObject t) -> -db.count("like-thread", str(t, "ttid"))));
        for (JsonObject t : topics.subList(0, Math.min(2, topics.size()))) {
            JsonObject author = UserRoutes.brief(str(t, "uid"));
            JsonArray images = t.getAsJsonArray("lst_image");
            rec.add(o("jump_type", 1, "params", str(t, "ttid"), "title", title(t), "content", str(t, "content"), "image", images.size() > 0 ? images.get(0).getAsString() : "",
                    "add_time", StubServer.fmt(num(t, "update_time"), "yyyy-MM-dd HH:mm:ss"), "uid", str(t, "uid"), "username", str(author, "username"),
                    "userimage", str(author, "avatar"), "likes", db.count("like-thread", str(t, "ttid")), "replies", TOPIC.count(str(t, "ttid")),
                    "is_like", db.marked("like-thread", str(t, "ttid"), r.uid()) ? 1 : 0));
        }
        for (JsonObject ad : MiscRoutes.ads("home"))
            rec.add(o("jump_type", 0, "params", str(ad, "params"), "title", str(ad, "title"), "image", str(ad, "image"), "add_time", StubServer.fmt(db.now(), "yyyy-MM-dd HH:mm:ss")));
        return o("profile", o("username", str(r.me, "username"), "image", str(r.me, "avatar")), "fortune", AstroRoutes.headerFortune(r.me), "recommands", rec);
    }

    /** The newest n rows, newest first. */
    static List<JsonObject> last(List<JsonObject> rows, int n) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0 && out.size() < n; i--) out.add(rows.get(i));
        return out;
    }
}
