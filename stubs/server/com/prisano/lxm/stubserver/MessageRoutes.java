// Part of the stand-in for the app's backend server (see StubServer): chat, message centre, notices.
package com.prisano.lxm.stubserver;

import static com.prisano.lxm.stubserver.StubServer.db;
import static com.prisano.lxm.stubserver.StubServer.fail;
import static com.prisano.lxm.stubserver.StubServer.num;
import static com.prisano.lxm.stubserver.StubServer.o;
import static com.prisano.lxm.stubserver.StubServer.on;
import static com.prisano.lxm.stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: chat messages between users, the message centre, interactive messages
 * (likes, comments and replies on the user's posts), system messages, order notices, hot
 * recommendations and unread counts.
 */
final class MessageRoutes {
    private static final Map<String, String> NOTICE_TEXT = Map.of("new_order_notice", "你有一个新订单", "pay_notice", "订单已付款",
            "service_start_notice", "服务已开始", "service_end_notice", "服务已结束", "pay_cancel", "订单已取消");

    static void register() {
        on("usermessage/detail.do", MessageRoutes::history);
        on("user/message#detail", MessageRoutes::history);
        on("usermessage/send.do", MessageRoutes::send);
        on("user/message#send", MessageRoutes::send);
        on("usermessage/delete.do", MessageRoutes::delete);
        on("user/message#delete", MessageRoutes::delete);
        on("user/message/delete.do", MessageRoutes::deleteConversation);
        on("user/message#list", r -> {
            // the old message list names the other party of each row in its receive_* fields
            List<JsonObject> rows = conversations(r.uid());
            for (JsonObject v : rows) if (r.uid().equals(str(v, "receive_uid"))) for (String k : new String[]{"uid", "username", "avatar"}) v.addProperty("receive_" + k, str(v, "send_" + k));
            return o("lst_user_message", rows);
        });
        on("usermessage/queryAllSocialMessage.do", MessageRoutes::centre);
        on("usermessage/getAllUnReadMessageCount.do", r -> o("unReadCount", String.valueOf(unread(r.uid()))));
        on("socialMessage/queryAllSocialMessage.do", r -> o("resultList", socials(r, false)));
        on("socialMessage/queryUnReadSocialMessage.do", r -> o("resultList", socials(r, true)));
        on("notice/addNotice.do", r -> {
            JsonObject c = db.need("consult", r.need("cid"), true);
            if (!str(c, "uid").equals(r.uid()) && !str(c, "aid").equals(r.uid())) throw fail("FA_NOT_OWNER", "不是你的订单");
            db.put("notice", o("uid", r.uid(), "receive_id", r.need("receive_id"), "poid", r.s("poid"), "cid", r.s("cid"), "sid", r.s("sid"),
                    "system_type", r.s("system_type"), "notice_type", r.s("notice_type"), "read_status", "0", "create_time", String.valueOf(db.now())));
            return new JsonObject();
        });
        on("notice/queryNoticeList.do", r -> o("orderNoticeList", notices(r.uid(), r.s("minTime"))));
        on("notice/updateNoticeReadStatus.do", r -> {
            for (JsonObject n : db.where("notice", "receive_id", r.uid())) n.addProperty("read_status", "1");
            return new JsonObject();
        });
        on("notice/querySystemMessageList.do", r -> o("systemMessageList", systemMessages(r.uid(), r.s("minTime"))));
        on("hotRecommend/queryHotRecommend.do", r -> o("resultList", StubServer.page(hot(), r)));
    }

    /** An interactive message: from liked / commented (0 like, 1 comment, 2 reply) on to's post. */
    static void social(String to, String from, int xType, String xid, String xContent, int socialType, String content, String id) {
        if (to.isEmpty() || to.equals(from)) return;
        db.put("social", o("uid", to, "send_uid", from, "x_type", String.valueOf(xType), "xid", xid, "x_content", xContent, "social_type", String.valueOf(socialType),
                "content", content, "id", id, "read_status", "0", "add_time", String.valueOf(db.now())));
    }

    private static boolean between(JsonObject m, String a, String b) {
        return str(m, "send_uid").equals(a) && str(m, "receive_uid").equals(b) || str(m, "send_uid").equals(b) && str(m, "receive_uid").equals(a);
    }

    private static JsonObject message(JsonObject m, String viewer) {
        JsonObject s = db.get("user", str(m, "send_uid")), t = db.get("user", str(m, "receive_uid"));
        JsonObject v = StubServer.pick(m, "mid", "send_uid", "receive_uid", "content", "content_type", "content_length", "update_time");
        v.addProperty("uid", viewer);
        v.addProperty("send_username", str(s, "username"));
        v.addProperty("send_avatar", str(s, "avatar"));
        v.addProperty("receive_username", str(t, "username"));
        v.addProperty("receive_avatar", str(t, "avatar"));
        v.addProperty("send_time", str(m, "update_time"));
        v.addProperty("receive_time", str(m, "update_time"));
        v.addProperty("isFail", false);
        v.addProperty("isReceive", viewer.equals(str(m, "receive_uid")));
        return v;
    }

    /** The 50 (num) messages with fuid before minTime, oldest first; reading them marks them read. */
    private static Object history(Req r) {
        String fuid = r.need("fuid"), me = r.uid();
        List<JsonObject> all = db.where("message", m -> between(m, me, fuid) && !m.has("deleted_by_" + me));
        List<JsonObject> rows = StubServer.before(all, "update_time", r.s("minTime"), Math.max(1, r.i("num", 50)));
        Collections.reverse(rows);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            if (me.equals(str(m, "receive_uid"))) m.addProperty("read", "1");
            out.add(message(m, me));
        }
        return o("lst_user_message", out);
    }

    private static Object send(Req r) {
        JsonObject to = db.need("user", r.need("fuid"), r.dotDo);
        String type = r.s("content_type").isEmpty() ? "text" : r.s("content_type");
        if (!type.matches("text|img|audio")) throw fail(r.dotDo ? "FA_PARAM" : "0", "不支持的消息类型");
        JsonObject m = db.put("message", o("send_uid", r.uid(), "receive_uid", str(to, "uid"), "content", r.need("content"), "content_type", type,
                "content_length", r.s("content_length").isEmpty() ? "0" : r.s("content_length"), "update_time", String.valueOf(db.now()), "read", "0"));
        return o("mid", str(m, "mid"));
    }

    private static JsonObject mine(Req r) {
        JsonObject m = db.need("message", r.need("mid"), r.dotDo);
        if (!str(m, "send_uid").equals(r.uid()) && !str(m, "receive_uid").equals(r.uid())) throw fail(r.dotDo ? "FA_NOT_OWNER" : "0", "不是你的消息");
        return m;
    }

    /** Deletes one message for the user (the chat's long press). */
    private static Object delete(Req r) {
        mine(r).addProperty("deleted_by_" + r.uid(), "1");
        return null;
    }

    /** Deletes for the user the whole conversation the message belongs to (the message centre's swipe). */
    private static Object deleteConversation(Req r) {
        JsonObject m = mine(r);
        for (JsonObject x : db.where("message", x -> between(x, str(m, "send_uid"), str(m, "receive_uid")))) x.addProperty("deleted_by_" + r.uid(), "1");
        return null;
    }

    private static int unread(String uid) {
        return db.where("message", m -> uid.equals(str(m, "receive_uid")) && !"1".equals(str(m, "read"))).size() + unreadSocial(uid) + unreadNotices(uid);
    }

    private static int unreadSocial(String uid) { return db.where("social", m -> uid.equals(str(m, "uid")) && "0".equals(str(m, "read_status"))).size(); }

    private static int unreadNotices(String uid) { return db.where("notice", n -> uid.equals(str(n, "receive_id")) && "0".equals(str(n, "read_status"))).size(); }

    /** The latest message with each partner, newest first; num = unread from that partner. */
    private static List<JsonObject> conversations(String me) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : db.where("message", m -> (me.equals(str(m, "send_uid")) || me.equals(str(m, "receive_uid"))) && !m.has("deleted_by_" + me)))
            last.put(me.equals(str(m, "send_uid")) ? str(m, "receive_uid") : str(m, "send_uid"), m);
        List<JsonObject> out = new ArrayList<>();
        last.forEach((partner, m) -> {
            JsonObject v = message(m, me);
            int n = db.where("message", x -> partner.equals(str(x, "send_uid")) && me.equals(str(x, "receive_uid")) && !"1".equals(str(x, "read"))).size();
            v.addProperty("num", String.valueOf(n));
            v.addProperty("unReadCount", String.valueOf(n));
            out.add(v);
        });
        out.sort((a, b) -> Long.compare(num(b, "update_time"), num(a, "update_time")));
        return out;
    }

    private static List<JsonObject> socials(Req r, boolean unreadOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : TopicRoutes.last(db.where("social", "uid", r.uid()), Integer.MAX_VALUE)) {
            if (unreadOnly && !"0".equals(str(s, "read_status"))) continue;
            JsonObject v = UserRoutes.by(StubServer.pick(s, "id", "xid", "x_type", "x_content", "social_type", "content", "send_uid", "add_time", "read_status"), str(s, "send_uid"));
            v.addProperty("receive_uid", r.uid());
            v.addProperty("update_time", str(s, "add_time"));
            out.add(v);
            s.addProperty("read_status", "1");
        }
        return unreadOnly ? out : StubServer.page(out, r);
    }

    private static List<JsonObject> notices(String uid, String minTime) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : StubServer.before(db.where("notice", "receive_id", uid), "create_time", minTime, 20)) {
            JsonObject v = StubServer.pick(n, "uid", "receive_id", "poid", "cid", "sid", "system_type", "notice_type", "read_status", "create_time");
            JsonObject c = db.get("consult", str(n, "cid")), craps = db.get("craps", str(c, "rcrid"));
            v.addProperty("onid", str(n, "nid"));
            v.addProperty("name", str(db.get("service", str(n, "sid")), "name"));
            v.addProperty("content", NOTICE_TEXT.getOrDefault(str(n, "notice_type"), str(n, "notice_type")));
            for (String k : new String[]{"problem_content", "planet", "starsite", "house"}) v.addProperty(k, str(craps, k));
            v.addProperty("update_time", str(n, "create_time"));
            out.add(v);
        }
        return out;
    }

    /** System messages: one for each coupon the user was given. */
    private static List<JsonObject> systemMessages(String uid, String minTime) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : StubServer.before(db.where("coupon", "uid", uid), "begin", minTime, 20))
            out.add(o("acaid", str(c, "coupon_id"), "uid", uid, "type", "coupon", "message_type", "coupon", "xid", str(c, "coupon_id"), "coupon_name", str(c, "coupon_name"),
                    "coupon_limit", str(c, "coupon_limit"), "coupon_largest", str(c, "coupon_largest"), "coupon_use_tools", str(c, "coupon_description"),
                    "summary", "你获得了一张优惠券：" + str(c, "coupon_name"), "add_time", str(c, "begin"), "update_time", str(c, "begin")));
        return out;
    }

    /** Hot recommendations: the newest essays (type 2) and events (type 3). */
    private static List<JsonObject> hot() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : db.all("essay"))
            out.add(o("hrid", "e" + str(e, "eid"), "xid", str(e, "eid"), "type", "2", "summary", str(e, "title"), "image", str(e, "cover_img"),
                    "add_time", str(e, "add_time"), "update_time", str(e, "add_time")));
        for (JsonObject a : db.all("activity"))
            out.add(o("hrid", "a" + str(a, "aid"), "xid", str(a, "aid"), "type", "3", "summary", str(a, "title"), "image", str(a, "cover_img"), "add_time", str(a, "update_time"),
                    "update_time", str(a, "update_time"), "optional_para1", str(a, "start_time"), "optional_para3", str(a, "address")));
        out.sort((a, b) -> Long.compare(num(b, "update_time"), num(a, "update_time")));
        return out;
    }

    /** The message centre: newest interactive message, hot item, chats, coupon and order notices, the service account's chat. */
    private static Object centre(Req r) {
        String me = r.uid(), service = str(db.conf, "customer_service_uid");
        List<JsonObject> chats = conversations(me), serviceChat = new ArrayList<>();
        for (JsonObject c : chats) if (service.equals(str(c, "send_uid")) || service.equals(str(c, "receive_uid"))) serviceChat.add(c);
        List<JsonObject> social = new ArrayList<>(), coupons = systemMessages(me, ""), orders = notices(me, "");
        for (JsonObject s : TopicRoutes.last(db.where("social", "uid", me), 1)) social.add(UserRoutes.by(StubServer.pick(s, "id", "xid", "x_type", "x_content", "social_type", "content", "send_uid", "add_time"), str(s, "send_uid")));
        for (JsonObject s : social) { s.addProperty("update_time", str(s, "add_time")); s.addProperty("unReadCount", String.valueOf(unreadSocial(me))); }
        List<JsonObject> hot = hot();
        return o("socialResultList", social, "hotRecommendResultList", hot.subList(0, Math.min(1, hot.size())), "userMessageList", chats,
                "couponNotice", o("unReadCount", String.valueOf(coupons.size()), "systemMessageList", coupons),
                "orderNotice", o("unReadCount", String.valueOf(unreadNotices(me)), "orderNoticeList", orders),
                "customServiceMessage", o("unReadCount", serviceChat.isEmpty() ? "0" : str(serviceChat.get(0), "num"), "message", serviceChat));
    }
}
