// Part of the stand-in for the app's backend server (see StubServer): events and sign-ups.
package com.prisano.lxm.stubserver;

import static com.prisano.lxm.stubserver.StubServer.db;
import static com.prisano.lxm.stubserver.StubServer.fail;
import static com.prisano.lxm.stubserver.StubServer.num;
import static com.prisano.lxm.stubserver.StubServer.o;
import static com.prisano.lxm.stubserver.StubServer.on;
import static com.prisano.lxm.stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in server routes: events, their comments, likes, sign-ups and participants. */
final class EventRoutes {
    static final TopicRoutes.Talk EVENT = new TopicRoutes.Talk("acomm", "acid", "activity", "aid", "lst_activity_comm", "rp_username", "update_time", 2);

    static void register() {
        on("activityPost/indexActivityPost.do", EventRoutes::list);
        on("activityPost/detailActivityPost.do", EventRoutes::detail);
        on("activityPost/addActivityPost.do", r -> EVENT.post(r, "acid"));
        on("activity/comm#add", r -> { EVENT.addTo(r, r.need("acid"), r.s("content")); return null; });
        on("activityPost/deleteActivityPost.do", r -> { EVENT.delete(r, r.need("acid")); return null; });
        on("activityPost/listWithAcid.do", r -> o("lst_activity_comm", EVENT.replies(r.need("acid"), r.uid(), true)));
        on("activityPost/addLikeActivityComm.do", r -> TopicRoutes.likeComment(r, EVENT, r.need("acid"), true));
        on("activityPost/cancelLikeActivityComm.do", r -> TopicRoutes.likeComment(r, EVENT, r.need("acid"), false));
        on("activity/comm#addLike", r -> TopicRoutes.likeComment(r, EVENT, r.need("acid"), true));
        on("activity/comm#cancelLike", r -> TopicRoutes.likeComment(r, EVENT, r.need("acid"), false));
        on("activityPost/addLikeActivityCommAndCancel.do", r -> EVENT.likeItem(r, null, -1));
        on("activityPost/listJoinUser.do", r -> o("lst_activity_join_user", joined(r.need("aid"))));
        on("activityPost/join.do", EventRoutes::join);
    }

    /** A sign-up counts once it needs no payment or one of its orders is paid. */
    static boolean confirmed(JsonObject join) {
        if (num(db.get("activity", str(join, "aid")), "price") <= 0) return true;
        return !db.where("order", o -> str(join, "auid").equals(str(o, "biz_id")) && "PAYED".equals(str(o, "pay_status"))).isEmpty();
    }

    private static JsonObject signUp(String aid, String uid) {
        for (JsonObject j : db.where("join", "aid", aid)) if (str(j, "uid").equals(uid)) return j;
        return null;
    }

    private static List<JsonObject> joined(String aid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : db.where("join", "aid", aid))
            if (confirmed(j)) out.add(o("uid", str(j, "uid"), "username", str(j, "username"), "avatar", str(db.get("user", str(j, "uid")), "avatar"), "add_time", str(j, "add_time")));
        return out;
    }

    /** joins: who signed up (想参加), joineds: whose sign-up counts (已参加); the seed's places is the limit. */
    static JsonObject item(JsonObject a) {
        JsonObject v = StubServer.pick(a, "aid", "title", "summary", "address", "contact", "cantact_person", "cover_img", "start_time", "end_time", "price");
        v.addProperty("joins", String.valueOf(db.where("join", "aid", str(a, "aid")).size()));
        v.addProperty("joineds", String.valueOf(joined(str(a, "aid")).size()));
        return v;
    }

    private static Object list(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : TopicRoutes.last(db.all("activity"), Integer.MAX_VALUE)) out.add(item(a));
        return o("lst_activity", out);
    }

    private static Object detail(Req r) {
        JsonObject a = db.need("activity", r.need("aid"), r.dotDo);
        String aid = str(a, "aid");
        db.mark("view-activity", aid, r.uid());
        JsonObject v = item(a);
        v.addProperty("acid", EVENT.root(a));
        JsonObject mine = signUp(aid, r.uid());
        v.addProperty("join_process", mine != null && confirmed(mine) ? "1" : "0"); // 1: signed up (the page greys its button)
        v.addProperty("content", str(a, "content"));
        v.addProperty("update_time", str(a, "update_time"));
        v.add("lst_image", a.has("lst_image") ? a.get("lst_image").deepCopy() : StubServer.arr(List.of()));
        EVENT.counts(v, aid, r.uid());
        v.add("lst_activity_view_reord", StubServer.arr(TopicRoutes.users("view-activity", aid)));
        v.add("lst_activity_comm", StubServer.arr(EVENT.views(EVENT.top(aid), r.uid())));
        v.add("lst_activity_hot_comm", StubServer.arr(EVENT.hot(aid, r.uid())));
        return o("obj_activity", v);
    }

    /** Signs the user up (the dialog checked the phone by SMS code first); the reply's top-level auid is the order's biz_id. */
    private static Object join(Req r) {
        JsonObject a = db.need("activity", r.need("aid"), r.dotDo);
        if (num(a, "end_time") > 0 && num(a, "end_time") < db.now()) throw fail("FA_ACTIVITY_END", "活动已结束");
        JsonObject j = signUp(str(a, "aid"), r.uid());
        if (j != null && confirmed(j)) throw fail("FA_JOINED", "已经报过名了");
        if (j == null && num(a, "places") > 0 && joined(str(a, "aid")).size() >= num(a, "places")) throw fail("FA_FULL", "名额已满");
        if (j == null) j = db.put("join", o("aid", str(a, "aid"), "uid", r.uid(), "add_time", String.valueOf(db.now())));
        a.addProperty("joins", String.valueOf(db.where("join", "aid", str(a, "aid")).size())); // the feed and profile lists read it here
        for (String k : new String[]{"username", "sex", "birth", "phone", "address", "born_address"}) j.addProperty(k, r.s(k));
        r.top.addProperty("auid", str(j, "auid"));
        return new JsonObject();
    }
}
