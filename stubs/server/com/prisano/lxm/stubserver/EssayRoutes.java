// Part of the stand-in for the app's backend server (see StubServer): essays, votes, fortune posts.
package com.prisano.lxm.stubserver;

import static com.prisano.lxm.stubserver.StubServer.db;
import static com.prisano.lxm.stubserver.StubServer.fail;
import static com.prisano.lxm.stubserver.StubServer.num;
import static com.prisano.lxm.stubserver.StubServer.o;
import static com.prisano.lxm.stubserver.StubServer.on;
import static com.prisano.lxm.stubserver.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in server routes: essays, votes and fortune posts, with their comments and likes. */
final class EssayRoutes {
    static final TopicRoutes.Talk ESSAY = new TopicRoutes.Talk("ecomm", "ecid", "essay", "eid", "lst_sub_comm", "rc_username", "add_time", 1);
    static final TopicRoutes.Talk FORTUNE = new TopicRoutes.Talk("fpost", "fpid", "fortune", "ftid", "lst_fortune_post", "rp_username", "update_time", -1);

    static void register() {
        on("essayPost/list.do", EssayRoutes::essays);
        on("essayPost/detailExt.do", EssayRoutes::essay);
        on("essayPost/addEssayPost.do", r -> { // a reply goes to the author of the comment or reply that rcid names
            String rc = "2".equals(r.s("type")) ? r.s("rcid") : "";
            ESSAY.add(r, r.need("eid"), rc, str(db.get("ecomm", rc), "uid"), r.s("content"), new ArrayList<>());
            return null;
        });
        on("essayPost/deleteEssayPost.do", r -> { ESSAY.delete(r, r.need("ecid")); return null; });
        on("essayPost/addLikeAndCancel.do", r -> ESSAY.likeItem(r, null, 1));
        on("essayPost/addLikeCommAndCancel.do", r -> TopicRoutes.likeComment(r, ESSAY, r.need("ecid"), null));
        on("essayPost/listLikeUser.do", r -> o("lst_essay_like_user", TopicRoutes.users("like-essay", db.need("essay", r.need("eid"), true).get("eid").getAsString())));

        on("vote/getVoteDetail.do", EssayRoutes::vote);
        on("vote/addVoteParticipate.do", r -> {
            JsonObject v = db.need("vote", r.need("vid"), true);
            if (voted(v, r.uid()) != null) throw fail("FA_VOTED", "已经投过票了");
            boolean known = false;
            for (JsonElement op : v.getAsJsonArray("options")) known |= str(op.getAsJsonObject(), "voId").equals(r.s("voId"));
            if (!known) throw fail("FA_NOT_EXIST", "选项不存在");
            db.mark("vote-" + str(v, "vid"), r.s("voId"), r.uid());
            List<JsonObject> options = options(v, r.uid());
            return o("voteOptionsList", options, "voteList", options);
        });
        on("vote/addVoteComment.do", r -> {
            JsonObject v = db.need("vote", r.need("vid"), true);
            JsonObject parent = r.s("replyVcid").isEmpty() ? null : db.need("vcomm", r.s("replyVcid"), true);
            db.put("vcomm", o("vid", str(v, "vid"), "comment_uid", r.uid(), "content", r.need("content"), "reply_vcid", parent == null ? "" : str(parent, "vcid"),
                    "reply_uid", parent == null ? "" : r.s("replyUid").isEmpty() ? str(parent, "comment_uid") : r.s("replyUid"), "createTime", db.now()));
            return null;
        });
        on("vote/addPraise.do", r -> {
            JsonObject c = db.need("vcomm", r.need("vcid"), true);
            db.toggle("praise", str(c, "vcid"), r.uid());
            return null;
        });

        on("fortune/thread#detail", EssayRoutes::fortune);
        on("fortune/thread#addLike", r -> FORTUNE.likeItem(r, true, -1));
        on("fortune/thread#cancelLike", r -> FORTUNE.likeItem(r, false, -1));
        on("fortune/post#add", r -> { FORTUNE.addTo(r, r.need("fpid"), r.s("content")); return null; });
        on("fortune/post#addLike", r -> TopicRoutes.likeComment(r, FORTUNE, r.need("fpid"), true));
        on("fortune/post#cancelLike", r -> TopicRoutes.likeComment(r, FORTUNE, r.need("fpid"), false));
        on("fortune/post#listWithFpid", r -> o("lst_fortune_post", FORTUNE.replies(r.need("fpid"), r.uid(), false)));
    }

    private static Object essays(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : TopicRoutes.last(db.all("essay"), Integer.MAX_VALUE)) {
            JsonObject v = UserRoutes.by(StubServer.pick(e, "eid", "uid", "title", "summary", "cover_img", "lst_essay_lable"), str(e, "uid"));
            v.addProperty("add_time", str(e, "add_time"));
            v.addProperty("replies", String.valueOf(ESSAY.count(str(e, "eid"))));
            out.add(v);
        }
        return o("lst_essay", StubServer.page(out, r));
    }

    private static Object essay(Req r) {
        JsonObject e = db.need("essay", r.need("eid"), r.dotDo);
        String eid = str(e, "eid");
        db.mark("view-essay", eid, r.uid());
        JsonObject v = UserRoutes.by(StubServer.pick(e, "eid", "uid", "title", "summary", "content", "content_2", "content_3", "image_1", "image_2", "image_3",
                "cover_img", "lst_essay_lable"), str(e, "uid"));
        v.addProperty("add_time", str(e, "add_time"));
        ESSAY.counts(v, eid, r.uid());
        v.add("lst_essay_view_reord", StubServer.arr(TopicRoutes.users("like-essay", eid))); // the likers row shows these
        v.add("lst_essay_comm", StubServer.arr(ESSAY.views(StubServer.page(ESSAY.top(eid), r), r.uid())));
        v.add("lst_hot_essay_comm", StubServer.arr(ESSAY.hot(eid, r.uid())));
        return o("obj_essay", v);
    }

    private static Object fortune(Req r) {
        JsonObject f = db.need("fortune", r.need("ftid"), false);
        String ftid = str(f, "ftid");
        db.mark("view-fortune", ftid, r.uid());
        JsonObject v = UserRoutes.by(StubServer.pick(f, "ftid", "uid", "title", "summary", "content", "content_2", "image_1", "image_2", "cover_img", "update_time"), str(f, "uid"));
        v.addProperty("fpid", FORTUNE.root(f));
        FORTUNE.counts(v, ftid, r.uid());
        v.add("lst_fortune_thread_view_reord", StubServer.arr(TopicRoutes.users("view-fortune", ftid)));
        v.add("lst_fortune_post", StubServer.arr(FORTUNE.views(FORTUNE.top(ftid), r.uid())));
        v.add("lst_hot_fortune_post", StubServer.arr(FORTUNE.hot(ftid, r.uid())));
        return o("obj_fortune_thread", v);
    }

    // ---- votes ----

    /** The option the user chose, or null. */
    private static String voted(JsonObject v, String uid) {
        for (JsonElement op : v.getAsJsonArray("options"))
            if (db.marked("vote-" + str(v, "vid"), str(op.getAsJsonObject(), "voId"), uid)) return str(op.getAsJsonObject(), "voId");
        return null;
    }

    /** Options with the share of votes in percent; voteOptionStatus "0" marks the user's choice. */
    private static List<JsonObject> options(JsonObject v, String uid) {
        int total = total(v);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("options")) {
            JsonObject op = e.getAsJsonObject();
            int n = db.count("vote-" + str(v, "vid"), str(op, "voId"));
            out.add(o("voId", str(op, "voId"), "voteOptionsName", str(op, "voteOptionsName"), "voteNumbers", String.valueOf(total == 0 ? 0 : Math.round(100f * n / total)),
                    "voteOptionStatus", db.marked("vote-" + str(v, "vid"), str(op, "voId"), uid) ? "0" : "1"));
        }
        return out;
    }

    private static int total(JsonObject v) {
        int n = 0;
        for (JsonElement op : v.getAsJsonArray("options")) n += db.count("vote-" + str(v, "vid"), str(op.getAsJsonObject(), "voId"));
        return n;
    }

    /** A vote with its author, counts and options (voteStatus "0" = the user has voted). */
    static JsonObject voteSummary(JsonObject v, String uid) {
        if (v == null) return new JsonObject();
        JsonObject out = UserRoutes.by(StubServer.pick(v, "vid", "uid", "title", "introduction", "image", "isRecommended"), str(v, "uid"));
        out.addProperty("createTime", StubServer.fmt(num(v, "createTime"), "yyyy-MM-dd"));
        out.addProperty("voteStatus", voted(v, uid) == null ? "1" : "0");
        out.addProperty("voteTotalNumbers", String.valueOf(total(v)));
        out.addProperty("commentsNumbers", String.valueOf(db.where("vcomm", "vid", str(v, "vid")).size()));
        List<JsonObject> options = options(v, uid);
        out.add("voteOptionsList", StubServer.arr(options));
        out.add("voteOptions", options.isEmpty() ? new JsonObject() : options.get(0));
        return out;
    }

    private static JsonObject comment(JsonObject c, String uid) {
        JsonObject v = UserRoutes.by(StubServer.pick(c, "vcid", "vid", "comment_uid", "content"), str(c, "comment_uid"));
        v.addProperty("createTime", StubServer.fmt(num(c, "createTime"), "yyyy-MM-dd HH:mm"));
        v.addProperty("praises", String.valueOf(db.count("praise", str(c, "vcid"))));
        v.addProperty("praiseStatus", db.marked("praise", str(c, "vcid"), uid) ? "0" : "1"); // "0" = praised, as the comment holder reads it
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject x : db.where("vcomm", "reply_vcid", str(c, "vcid")))
            replies.add(o("username", str(db.get("user", str(x, "comment_uid")), "username"), "commentUserName", str(db.get("user", str(x, "reply_uid")), "username"), "content", str(x, "content")));
        v.addProperty("replies", String.valueOf(replies.size()));
        v.add("replyCommentList", StubServer.arr(replies));
        return v;
    }

    private static Object vote(Req r) {
        JsonObject v = db.need("vote", r.need("vid"), true);
        db.mark("view-vote", str(v, "vid"), r.uid());
        JsonObject out = voteSummary(v, r.uid());
        out.addProperty("views", String.valueOf(db.count("view-vote", str(v, "vid"))));
        List<JsonObject> top = db.where("vcomm", c -> str(c, "vid").equals(str(v, "vid")) && str(c, "reply_vcid").isEmpty()), news = new ArrayList<>(), hot = new ArrayList<>();
        Collections.reverse(top);
        for (JsonObject c : top) news.add(comment(c, r.uid()));
        for (JsonObject c : news) if (num(c, "praises") > 0) hot.add(c);
        hot.sort((a, b) -> Long.compare(num(b, "praises"), num(a, "praises")));
        out.add("newCommentList", StubServer.arr(news));
        out.add("hotCommentList", StubServer.arr(hot.subList(0, Math.min(3, hot.size()))));
        return out;
    }
}
