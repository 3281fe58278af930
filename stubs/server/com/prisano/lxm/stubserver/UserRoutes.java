// Part of the stand-in for the app's backend server (see StubServer): users, sessions and profiles.
package com.prisano.lxm.stubserver;

import static com.prisano.lxm.stubserver.StubServer.db;
import static com.prisano.lxm.stubserver.StubServer.fail;
import static com.prisano.lxm.stubserver.StubServer.num;
import static com.prisano.lxm.stubserver.StubServer.o;
import static com.prisano.lxm.stubserver.StubServer.on;
import static com.prisano.lxm.stubserver.StubServer.open;
import static com.prisano.lxm.stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/** Stand-in server routes: users and sessions, SMS codes, profile, level, settings, my posts. */
final class UserRoutes {
    static final String GUEST = "6", MEMBER = "3", ASTROLOGER = "2";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE = 10 * 60_000L;

    static void register() {
        open("user/guest/login.do", UserRoutes::guest);
        open("user/register/vcode.do", r -> sendCode(r, "1002", "1003", true));
        open("user/vcodeNew.do", r -> sendCode(r, "1002", null, false));
        open("user/pwd/reset/doVcode.do", r -> sendCode(r, "1001", "1002", false));
        open("user/authCode.do", r -> sendCode(r, "1002", null, false));
        open("user/verifyCode.do", r -> { checkCode(r, r.s("vcode"), "FA_VCODE", "FA_VCODE"); return null; });
        open("user/register/phone.do", UserRoutes::registerPhone);
        open("user/login/phone.do", UserRoutes::loginPhone);
        open("user/pwd/reset/setPasswd.do", r -> {
            JsonObject u = byPhone(r.s("phone"));
            if (u == null) throw fail("1002", "该手机号未注册");
            checkCode(r, r.s("vcode"), "2002", "2003");
            u.addProperty("passwd", r.need("new_passwd"));
            return null;
        });
        open("user/thirdLogin.do", UserRoutes::thirdLogin);
        on("user/bindPhone.do", UserRoutes::bindPhone);
        on("user/bindPhoneNew.do", UserRoutes::bindPhone);
        on("user/invite_code.do#apply", r -> { r.me.addProperty("invite_code", r.need("invite_code_number")); return null; });
        on("user/getUserInfo.do", r -> {
            JsonObject u = r.me, self = AstroRoutes.self(r.uid());
            JsonObject v = profile(u);
            v.addProperty("bornAddress", str(u, "born_address"));
            v.addProperty("maritalStatus", str(u, "marital_status"));
            v.addProperty("userGroupLogo", str(v, "user_group_logo"));
            if (self != null) { v.addProperty("wuid", str(self, "wuid")); v.addProperty("wurid", str(self, "wurid")); }
            return v;
        });
        on("user/queryUserBaseInfo.do", r -> {
            JsonObject u = db.need("user", r.need("uid"), true), v = profile(u);
            v.addProperty("sex", (int) num(u, "sex"));
            v.addProperty("maritalStatus", (int) num(u, "marital_status"));
            v.addProperty("bornAddress", str(u, "born_address"));
            return v;
        });
        on("user/info/update.do", UserRoutes::updateInfo);
        on("user/avatar/update.do", UserRoutes::avatar);
        on("user/homepage/home.do", r -> o("obj_user", profile(r.me)));
        on("user/homepage/getUserGrade.do", UserRoutes::grade);
        on("user/homepage/user.do", r -> o("obj_user", profile(db.need("user", r.need("fuid"), r.dotDo))));
        on("user/homepage/threadListWithFuid.do", UserRoutes::threadsOf);
        on("personal/queryMyPublished.do", UserRoutes::myPublished);
        on("user/homepage/getUserConf.do", r -> o("obj_user_conf", o("is_push", str(r.me, "is_push").isEmpty() ? "1" : str(r.me, "is_push"))));
        on("user/homepage/updateUserConf.do", r -> { r.me.addProperty("is_push", r.need("is_push")); return null; });
        on("golds/queryGoldsTaskInfos.do", UserRoutes::tasks);
        on("golds/makeGoldTask.do", UserRoutes::makeTask);
    }

    // ---- sessions ----

    private static JsonObject login(JsonObject u) {
        u.addProperty("loginkey", UUID.randomUUID().toString().replace("-", ""));
        return o("uid", str(u, "uid"), "gid", str(u, "gid"), "loginkey", str(u, "loginkey"), "status", str(u, "status"));
    }

    private static Object guest(Req r) {
        String uuid = r.s("uuid").isEmpty() ? "device-" + db.newId() : r.s("uuid");
        JsonObject u = null;
        for (JsonObject x : db.where("user", "uuid", uuid)) if (GUEST.equals(str(x, "gid"))) u = x;
        if (u == null) u = db.put("user", o("gid", GUEST, "status", "0", "uuid", uuid, "username", "游客" + db.newId()));
        return login(u);
    }

    static JsonObject byPhone(String phone) { return phone.isEmpty() ? null : db.first("user", "phone", phone); }

    /** Makes and keeps a code for the phone ("sends" the SMS); badRange / taken / notFound codes refuse. */
    private static Object sendCode(Req r, String badRange, String taken, boolean takenIfExists) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw fail(badRange, "暂不支持该号码段");
        if (taken != null && takenIfExists == (byPhone(phone) != null)) throw fail(taken, takenIfExists ? "该手机号已注册" : "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        StubServer.smsSent(phone, code + "@" + db.now());
        return o("msg", "验证码已发送");
    }

    /** Checks the code kept for the phone: wrong -> wrongCode, too old -> expiredCode; a code works once. */
    static void checkCode(Req r, String vcode, String wrongCode, String expiredCode) {
        String kept = StubServer.smsKept(r.s("phone"));
        if (kept == null || vcode.isEmpty() || !kept.startsWith(vcode + "@")) throw fail(wrongCode, "验证码错误");
        if (db.now() - Long.parseLong(kept.substring(kept.indexOf('@') + 1)) > CODE_LIFE) throw fail(expiredCode, "验证码已过期");
        StubServer.smsSent(r.s("phone"), null);
    }

    private static Object registerPhone(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw fail("1002", "暂不支持该号码段");
        if (byPhone(phone) != null) throw fail("1003", "该手机号已注册");
        checkCode(r, r.s("vcode"), "3002", "3001");
        JsonObject u = r.me != null && GUEST.equals(str(r.me, "gid")) ? r.me : db.put("user", new JsonObject());
        u.addProperty("gid", MEMBER);
        u.addProperty("status", "2");
        u.addProperty("phone", phone);
        u.addProperty("passwd", r.need("passwd"));
        if (str(u, "username").isEmpty() || str(u, "username").startsWith("游客")) u.addProperty("username", "用户" + phone.substring(7));
        AstrologerRoutes.welcomeCoupons(str(u, "uid"));
        return login(u);
    }

    private static Object loginPhone(Req r) {
        JsonObject u = byPhone(r.s("phone"));
        if (u == null) throw fail("FA_NOT_EXIST", "该手机号未注册");
        if (!str(u, "passwd").equals(r.s("passwd"))) throw fail("FA_FAILED_PASSWD", "密码错误");
        JsonObject v = login(u);
        v.addProperty("status", str(u, "phone").isEmpty() ? 0 : 1);
        v.add("self_relation", o("self_relation", AstroRoutes.self(str(u, "uid")) == null ? 0 : 1));
        return v;
    }

    private static Object thirdLogin(Req r) {
        String type = r.need("third_type"), openid = r.need("openid");
        JsonObject u = null;
        for (JsonObject x : db.where("user", "openid", openid)) if (type.equals(str(x, "third_type"))) u = x;
        if (u == null) u = db.put("user", o("gid", MEMBER, "status", "2", "third_type", type, "openid", openid,
                "username", r.s("nickname"), "sex", r.s("sex"), "avatar", r.s("image"), "birth", StubServer.birthText(r.s("birth_time")), "born_address", r.s("birth_location")));
        JsonObject v = login(u);
        v.addProperty("regMark", str(u, "phone").isEmpty() ? "1" : "0");
        return v;
    }

    private static Object bindPhone(Req r) {
        JsonObject other = byPhone(r.s("phone"));
        if (other != null && other != r.me) throw fail("1003", "该手机号已被绑定");
        checkCode(r, r.s("vcode"), "3002", "3001");
        r.me.addProperty("phone", r.s("phone"));
        return null;
    }

    // ---- profile ----

    private static Object updateInfo(Req r) {
        if (r.p.containsKey("username") && r.s("username").trim().isEmpty()) throw fail("1002", "昵称不合法");
        String[][] fields = {{"username", "username"}, {"sex", "sex"}, {"marital_status", "marital_status"}, {"birth", "birth"},
            {"address", "address"}, {"born_address", "born_address"}, {"signatrue", "signatrue"}};
        for (String[] f : fields) if (r.p.containsKey(f[0])) r.me.addProperty(f[1], f[0].equals("birth") ? StubServer.birthText(r.s("birth")) : r.s(f[0]));
        AstroRoutes.profileChanged(r.me);
        return null;
    }

    private static Object avatar(Req r) {
        String name = r.s("filename").isEmpty() ? r.need("fileName") : r.s("filename");
        r.me.addProperty("avatar", name.startsWith("http") ? name : MiscRoutes.DOMAIN + name);
        return o("avatar", str(r.me, "avatar"));
    }

    static int level(JsonObject u) { return 1 + (int) (exp(u) / 50); }

    /** Experience: 10 per topic, comment and vote the user made. */
    static long exp(JsonObject u) {
        String uid = str(u, "uid");
        int n = 0;
        for (String t : new String[]{"thread", "tpost", "ecomm", "acomm", "fpost"}) n += db.where(t, "uid", uid).size();
        return 10L * (n + db.where("vcomm", "comment_uid", uid).size());
    }

    static String levelLogo(int level) { return MiscRoutes.DOMAIN + "level/" + level + ".png"; }

    /** Sun sign 1 (Aries) .. 12 (Pisces) of a birth time, 0 when unknown. */
    static int sign(String birth) {
        long ms = StubServer.birthMs(birth);
        if (ms == 0) return 0;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        int[] starts = {321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        for (int i = starts.length - 1; i >= 0; i--) if (md >= starts[i]) return i + 1;
        return md >= 220 ? 12 : md >= 120 ? 11 : 10;
    }

    static String signLogo(int sign) { return MiscRoutes.DOMAIN + "sign/" + sign + ".png"; }

    /** The fields lists show for a user (author of a post, comment, message ...). */
    static JsonObject brief(String uid) {
        JsonObject u = db.get("user", uid);
        if (u == null) u = o("uid", uid, "username", "");
        int sign = sign(str(u, "birth")), level = level(u);
        return o("uid", uid, "username", str(u, "username"), "avatar", str(u, "avatar"), "sex", str(u, "sex"), "gid", str(u, "gid"),
                "user_group_logo", levelLogo(level), "levelLogo", levelLogo(level), "constellation_logo", signLogo(sign), "constellation", String.valueOf(sign));
    }

    /** Adds the author fields of uid to the row; returns the row. */
    static JsonObject by(JsonObject row, String uid) {
        brief(uid).entrySet().forEach(e -> { if (!row.has(e.getKey())) row.add(e.getKey(), e.getValue()); });
        return row;
    }

    static JsonObject profile(JsonObject u) {
        String birth = str(u, "birth"), uid = str(u, "uid");
        int sign = sign(birth), level = level(u);
        long ms = StubServer.birthMs(birth);
        int age = ms == 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(StubServer.fmt(ms, "yyyy"));
        JsonObject v = StubServer.pick(u, "uid", "username", "avatar", "sex", "birth", "address", "born_address", "signatrue", "phone", "gid", "marital_status", "user_cover_img");
        v.addProperty("age", String.valueOf(age));
        v.addProperty("constellation", sign);
        v.addProperty("constellation_logo", signLogo(sign));
        v.addProperty("grade", String.valueOf(level));
        v.addProperty("user_group_logo", levelLogo(level));
        v.addProperty("post_count", String.valueOf(db.where("thread", "uid", uid).size()));
        return v;
    }

    private static Object grade(Req r) {
        int level = level(r.me);
        long exp = exp(r.me), next = level * 50L;
        JsonObject v = o("uid", r.uid(), "username", str(r.me, "username"), "avatar", str(r.me, "avatar"), "user_group_logo", levelLogo(level),
                "exp", String.valueOf(exp), "current_level", level, "next_level", level + 1, "next_level_exp_lower", next, "distance", next - exp,
                "next_group_name", "LV" + (level + 1), "next_user_group_logo", levelLogo(level + 1), "current_percent_exp", String.valueOf((exp % 50) * 2));
        return o("obj_user", v);
    }

    private static Object threadsOf(Req r) {
        JsonObject u = db.need("user", r.need("fuid"), r.dotDo);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = db.where("thread", "uid", str(u, "uid"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject t = mine.get(i);
            long time = num(t, "update_time");
            rows.add(o("ttid", str(t, "ttid"), "tid", str(t, "tid"), "type", "1", "summary", str(t, "summary"),
                    "group_name", str(db.get("group", str(t, "tid")), "group_name"), "day", StubServer.fmt(time, "dd"), "month", StubServer.fmt(time, "MM"),
                    "likes", String.valueOf(db.count("like-thread", str(t, "ttid"))), "replies", String.valueOf(db.where("tpost", "ttid", str(t, "ttid")).size())));
        }
        JsonObject v = profile(u);
        v.addProperty("threads", String.valueOf(rows.size()));
        v.add("lst_user_thread", StubServer.arr(StubServer.page(rows, r)));
        return o("obj_user", v);
    }

    /** Everything the user wrote: topics (with the count of astrologers' comments), and comments on topics, essays, events, votes and fortune posts. */
    private static Object myPublished(Req r) {
        String uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.where("thread", "uid", uid))
            out.add(o("type", "topic", "childType", "topicthread", "ttid", str(t, "ttid"), "summary", str(t, "summary"), "content", str(t, "content"),
                    "createTime", num(t, "update_time"), "cover_img", t.has("lst_image") && t.getAsJsonArray("lst_image").size() > 0 ? t.getAsJsonArray("lst_image").get(0).getAsString() : "",
                    "group_name", str(db.get("group", str(t, "tid")), "group_name"), "likes", String.valueOf(db.count("like-thread", str(t, "ttid"))),
                    "replies", String.valueOf(db.where("tpost", "ttid", str(t, "ttid")).size()), "views", String.valueOf(db.count("view-thread", str(t, "ttid"))),
                    "astrologerPostCount", TopicRoutes.astrologerPosts(str(t, "ttid")).size()));
        for (JsonObject c : db.where("tpost", "uid", uid)) {
            JsonObject t = db.get("thread", str(c, "ttid"));
            out.add(o("type", "topic", "childType", "topicthreadcomment", "ttid", str(c, "ttid"), "content", str(c, "content"), "summary", str(t, "summary"), "createTime", num(c, "update_time")));
        }
        for (JsonObject c : db.where("ecomm", "uid", uid)) {
            JsonObject e = db.get("essay", str(c, "eid"));
            out.add(o("type", "essaycomment", "eid", str(c, "eid"), "content", str(c, "content"), "title", str(e, "title"), "summary", str(e, "summary"), "cover_img", str(e, "cover_img"), "createTime", num(c, "update_time")));
        }
        for (JsonObject c : db.where("acomm", "uid", uid)) {
            JsonObject a = db.get("activity", str(c, "aid"));
            out.add(o("type", "activitycomment", "aid", str(c, "aid"), "content", str(c, "content"), "title", str(a, "title"), "summary", str(a, "summary"), "cover_img", str(a, "cover_img"),
                    "joins", str(a, "joins"), "joineds", String.valueOf(db.where("join", "aid", str(c, "aid")).size()), "createTime", num(c, "update_time")));
        }
        for (JsonObject c : db.where("vcomm", "comment_uid", uid)) {
            JsonObject v = EssayRoutes.voteSummary(db.get("vote", str(c, "vid")), uid);
            v.addProperty("type", "votecomment");
            v.addProperty("vcid", str(c, "vcid"));
            v.addProperty("content", str(c, "content"));
            v.addProperty("createTime", num(c, "createTime"));
            out.add(v);
        }
        for (JsonObject c : db.where("fpost", "uid", uid)) {
            JsonObject f = db.get("fortune", str(c, "ftid"));
            out.add(o("type", "fortunecomment", "ftid", str(c, "ftid"), "content", str(c, "content"), "title", str(f, "title"), "summary", str(f, "summary"), "cover_img", str(f, "cover_img"), "createTime", num(c, "update_time")));
        }
        out.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
        return o("resultList", out);
    }

    // ---- gold tasks ----

    /** The mark of a done task: a daily task's mark names the day. */
    private static String taskMark(JsonObject task) { return "task" + ("1".equals(str(task, "daily")) ? StubServer.fmt(db.now(), "yyyyMMdd") : ""); }

    private static Object tasks(Req r) {
        List<JsonObject> daily = new ArrayList<>(), once = new ArrayList<>();
        for (JsonObject t : db.all("task")) {
            JsonObject v = StubServer.pick(t, "tiid", "taskName", "taskType", "jumpType", "addGoldCount");
            v.addProperty("uid", r.uid());
            v.addProperty("taskStatus", db.marked(taskMark(t), str(t, "tiid"), r.uid()) ? "2" : "1");
            ("1".equals(str(t, "daily")) ? daily : once).add(v);
        }
        return o("golds", String.valueOf(num(r.me, "golds")), "taskInfoDayList", daily, "taskInfoList", once);
    }

    private static Object makeTask(Req r) {
        JsonObject t = db.need("task", r.need("tiid"), true);
        if (db.marked(taskMark(t), str(t, "tiid"), r.uid())) throw fail("FA_TASK_DONE", "任务已完成");
        db.mark(taskMark(t), str(t, "tiid"), r.uid());
        long golds = num(r.me, "golds") + num(t, "addGoldCount");
        r.me.addProperty("golds", String.valueOf(golds));
        db.put("goldtrade", o("uid", r.uid(), "trade_title", str(t, "taskName"), "trade_type", "1", "trade_number", str(t, "addGoldCount"),
                "balance", String.valueOf(golds), "create_time", String.valueOf(db.now())));
        return o("addGoldCount", str(t, "addGoldCount"), "golds", String.valueOf(golds));
    }
}
