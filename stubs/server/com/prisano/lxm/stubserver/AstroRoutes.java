// Part of the stand-in for the app's backend server (see StubServer): archives and astrology replies.
package com.prisano.lxm.stubserver;

import static com.prisano.lxm.stubserver.StubServer.birthMs;
import static com.prisano.lxm.stubserver.StubServer.birthText;
import static com.prisano.lxm.stubserver.StubServer.db;
import static com.prisano.lxm.stubserver.StubServer.fail;
import static com.prisano.lxm.stubserver.StubServer.hash;
import static com.prisano.lxm.stubserver.StubServer.num;
import static com.prisano.lxm.stubserver.StubServer.o;
import static com.prisano.lxm.stubserver.StubServer.on;
import static com.prisano.lxm.stubserver.StubServer.open;
import static com.prisano.lxm.stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server routes: archives (birth-data profiles a user keeps) and the astrology replies.
 * The astrology is a plain stand-in: positions and texts are derived from the birth data and the
 * day (the sun's sign follows the calendar, the rest comes from a hash), never a fixed reply.
 */
final class AstroRoutes {
    static final String[] SIGNS = {"Ari", "Tau", "Gem", "Can", "Leo", "Vir", "Lib", "Sco", "Sag", "Cap", "Aqu", "Pis"};
    static final String[] SIGN_NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] SIGN_WORDS = {"冲劲与开创", "稳定与享受", "好奇与沟通", "守护与情感", "自信与表现", "细致与服务",
        "平衡与合作", "深刻与执着", "自由与探索", "责任与成就", "独立与创新", "包容与想象"};
    static final String[] PLANETS = {"Sun", "Moon", "Merc", "Venu", "Mars", "Jupi", "Satu", "Uran", "Nept", "Plut", "SNode", "NNode"};
    static final String[] PLANET_NAMES = {"太阳", "月亮", "水星", "金星", "火星", "木星", "土星", "天王星", "海王星", "冥王星", "南交点", "北交点"};
    private static final String[] PLANET_WORDS = {"自我与意志", "情绪与安全感", "思考与表达", "爱与价值", "行动与欲望", "扩张与幸运",
        "限制与功课", "变革与突破", "梦想与灵感", "转化与重生", "过去的习惯", "今生的方向"};
    private static final String[] HOUSE_WORDS = {"自我形象", "金钱与价值", "学习与交流", "家庭与根基", "恋爱与创造", "工作与健康",
        "伴侣与合作", "共享资源与深层关系", "远行与信念", "事业与名声", "朋友与愿望", "潜意识与独处"};
    private static final String[] LUCKY = {"出行", "学习", "约会", "整理房间", "运动", "阅读", "签约", "聚会"};
    private static final String[] BAD = {"熬夜", "冲动消费", "争吵", "拖延", "暴饮暴食", "借贷"};
    private static final String[] FLASH = {"非常让你心动", "有点儿心动", "表达友谊", "无感"};
    private static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色"};

    static void register() {
        on("wenwen/queryLuckUserList.do", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : archives(r.uid())) {
                JsonObject v = StubServer.pick(a, "wurid", "wuid", "uid", "name", "relation", "sex", "birth_location", "live_location", "head_portrait");
                v.addProperty("birth", String.valueOf(birthMs(str(a, "birth"))));
                v.addProperty("orderfield", num(a, "orderfield"));
                out.add(v);
            }
            return StubServer.arr(out);
        });
        on("wenwen/queryWenWenUser.do", r -> {
            JsonObject a = own(r, db.get("archive", r.need("wurid")));
            return o("wurid", str(a, "wurid"), "wuid", str(a, "wuid"), "uid", str(a, "uid"), "relation", str(a, "relation"), "sex", str(a, "sex"), "name", str(a, "name"),
                    "headPortrait", str(a, "head_portrait"), "birth", str(a, "birth"), "birthLocation", str(a, "birth_location"), "liveLocation", str(a, "live_location"));
        });
        on("wenwen/addWenWenUser.do", r -> save(r, null));
        on("wenwen/modifyWenWenUser.do", r -> save(r, own(r, db.get("archive", r.need("wurid")))));
        on("wenwen/removeLuckUser.do", r -> { db.remove("archive", str(own(r, db.get("archive", r.need("wurid"))), "wurid")); return null; });
        on("wenwen/queryArchives.do", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : archives(r.uid()))
                out.add(o("wenwen_user_id", str(a, "wuid"), "name", str(a, "name"), "birth", str(a, "birth").replaceAll(":\\d\\d$", ""),
                        "birth_location", str(a, "birth_location"), "live_location", str(a, "live_location")));
            return o("wenwenUserist", out);
        });
        on("wen_livepan/do_astrolog.do", AstroRoutes::chart);
        on("livepan/getplain.do", r -> {
            int p = index(PLANETS, r.s("planet")), s = index(SIGNS, r.s("starsite")), h = Math.max(1, Math.min(12, r.i("house", 1)));
            return o("planet_starsite_msg", PLANET_NAMES[p] + "落在" + SIGN_NAMES[s] + "：你的" + PLANET_WORDS[p] + "带着" + SIGN_WORDS[s] + "的色彩。",
                    "planet_house_msg", PLANET_NAMES[p] + "落在第" + h + "宫：" + PLANET_WORDS[p] + "多表现在" + HOUSE_WORDS[h - 1] + "上。");
        });
        on("astrolog/dice/test.do", r -> {
            int p = index(PLANETS, r.s("planet")), s = index(SIGNS, r.s("starsite")), h = Math.max(1, Math.min(12, r.i("house", 1)));
            return o("planet", PLANETS[p], "planet_name", PLANET_NAMES[p], "planet_msg", "行星" + PLANET_NAMES[p] + "说的是" + PLANET_WORDS[p] + "：这件事的关键在这里。",
                    "starsite", SIGNS[s], "starsite_name", SIGN_NAMES[s], "starsite_msg", "星座" + SIGN_NAMES[s] + "提示以" + SIGN_WORDS[s] + "的方式去做。",
                    "house", h, "house_msg", "第" + h + "宫落在" + HOUSE_WORDS[h - 1] + "：答案与它有关。");
        });
        on("wenwen/queryOurFate.do", AstroRoutes::fate);
        on("wenwen/queryOurLucks.do", r -> {
            JsonObject a = own(r, db.first("archive", "wuid", r.need("wuid")));
            List<JsonObject> days = new ArrayList<>();
            for (int d = -1; d <= 1; d++) days.add(luck(str(a, "birth") + str(a, "birth_location"), str(a, "birth"), db.now() + d * 86_400_000L));
            return o("uid", r.uid(), "username", str(r.me, "username"), "avatar", str(r.me, "avatar"), "ourLuckList", days);
        });
        // a tourist's luck: the app sends the device id as uid, so no login is asked
        open("wenwen/queryTouristsLuck.do", r -> {
            long day = birthMs(r.s("liveDay"));
            return o("ourLuckList", List.of(luck(r.s("birth") + r.s("birthLocation"), r.s("birth"), day == 0 ? db.now() : day)));
        });
    }

    static List<JsonObject> archives(String uid) {
        List<JsonObject> l = db.where("archive", "uid", uid);
        l.sort((a, b) -> Long.compare(num(a, "orderfield"), num(b, "orderfield")));
        return l;
    }

    /** The archive when it is the user's. */
    private static JsonObject own(Req r, JsonObject a) {
        if (a == null || !str(a, "uid").equals(r.uid())) throw fail("FA_NOT_EXIST", "档案不存在");
        return a;
    }

    /** Adds (a == null) or changes an archive; the self archive (relation "0") is one and follows the profile. */
    private static Object save(Req r, JsonObject a) {
        String relation = r.s("relation").isEmpty() && a != null ? str(a, "relation") : r.s("relation");
        JsonObject self = self(r.uid());
        if ("0".equals(relation) && self != null && self != a) throw fail("FA_FAILED_USER_ONESELF_EXTIS", "本人档案已存在");
        if (a == null) {
            if (db.where("archive", "uid", r.uid()).size() >= 10) throw fail("FA_FAILED_ARCHIVES_COUNT", "档案数量已达上限");
            a = db.put("archive", o("uid", r.uid(), "wuid", db.newId(), "orderfield", "0".equals(relation) ? 0 : db.now()));
        }
        String[][] f = {{"username", "name"}, {"sex", "sex"}, {"birthLocation", "birth_location"}, {"liveLocation", "live_location"}, {"headPortrait", "head_portrait"}};
        for (String[] k : f) if (r.p.containsKey(k[0])) a.addProperty(k[1], r.s(k[0]));
        if (r.p.containsKey("birth")) a.addProperty("birth", birthText(r.s("birth")));
        a.addProperty("relation", relation);
        if ("0".equals(relation)) for (String[] k : SELF) r.me.addProperty(k[0], str(a, k[1]));
        return o("wuid", str(a, "wuid"), "wurid", str(a, "wurid"));
    }

    /** Profile field -> self archive field: the two are kept the same both ways. */
    private static final String[][] SELF = {{"birth", "birth"}, {"sex", "sex"}, {"born_address", "birth_location"}, {"address", "live_location"}};

    /** The user's own archive (relation "0"), or null. */
    static JsonObject self(String uid) {
        for (JsonObject a : db.where("archive", "uid", uid)) if ("0".equals(str(a, "relation"))) return a;
        return null;
    }

    /** Called when the profile changes: the self archive takes the new birth data. */
    static void profileChanged(JsonObject u) {
        JsonObject a = self(str(u, "uid"));
        if (a != null) for (String[] k : SELF) a.addProperty(k[1], str(u, k[0]));
    }

    private static int index(String[] names, String name) {
        for (int i = 0; i < names.length; i++) if (names[i].equalsIgnoreCase(name)) return i;
        return 0;
    }

    /** Ecliptic longitude (0 = 0° Aries) of planet i for the birth data. */
    static double longitude(int i, String birth, String place) {
        long ms = birthMs(birth);
        // The sun's longitude is a mean-motion estimate: days since the epoch less 79.3, wrapped
        // into a 365.2422-day year and scaled to 360°, unlike a true solar position, which speeds
        // up and slows down through the year; a birth at epoch 0 gives (−79.3 + 365.2422) × 360 /
        // 365.2422 ≈ 281.8°, sign index 9 (Cap).
        if (i == 0) return ((ms / 86_400_000.0 - 79.3) % 365.2422 + 365.2422) % 365.2422 * 360 / 365.2422;
        // Every other body's longitude is a hash of its name and the birth text, plus the
        // birthplace for all but the Moon, so it changes with the place given, unlike real
        // geocentric longitudes, which depend on the moment alone.
        return hash(PLANETS[i] + birth + (i == 1 ? "" : place), 36000) / 100.0;
    }

    private static Object chart(Req r) {
        String birth = r.need("birth"), place = r.s("birth_location");
        if (birthMs(birth) == 0) throw fail("FA_PARAM", "出生时间格式不对");
        // The ascendant is a hash that also takes the living place, whereas a real ascendant
        // follows from birth time and birthplace only.
        double asc = hash(birth + place + r.s("live_location"), 36000) / 100.0;
        List<JsonObject> signs = new ArrayList<>(), signsOrig = new ArrayList<>(), houses = new ArrayList<>(), housesOrig = new ArrayList<>(),
                planets = new ArrayList<>(), planetsOrig = new ArrayList<>(), phases = new ArrayList<>();
        for (int s = 0; s < 12; s++) {
            signs.add(o("name", SIGNS[s], "degree", (float) frame(s * 30, asc)));
            signsOrig.add(o("name", SIGNS[s], "degree", (float) (s * 30), "cent", 0));
            double cusp = (asc + s * 30) % 360;
            houses.add(o("starsite", SIGNS[(int) (cusp / 30)], "degree", (float) (s * 30)));
            housesOrig.add(o("starsite", SIGNS[(int) (cusp / 30)], "degree", (float) (cusp % 30), "cent", String.valueOf((int) (cusp * 60 % 60))));
        }
        double[] lon = new double[10];
        for (int i = 0; i < 10; i++) {
            lon[i] = longitude(i, birth, place);
            String sign = SIGNS[(int) (lon[i] / 30)], house = String.valueOf(1 + (int) (frame(lon[i], asc) / 30));
            planets.add(o("name", PLANETS[i], "degree", (float) frame(lon[i], asc), "starsite", sign, "house", house));
            planetsOrig.add(o("name", PLANETS[i], "degree", String.valueOf((int) (lon[i] % 30)), "cent", String.valueOf((int) (lon[i] * 60 % 60)), "starsite", sign, "house", house));
        }
        int[] aspects = {0, 60, 90, 120, 180};
        for (int i = 0; i < 10; i++)
            for (int j = i + 1; j < 10; j++) {
                double d = Math.abs(lon[i] - lon[j]);
                d = Math.min(d, 360 - d);
                JsonObject ph = o("planet_base_name", PLANETS[i], "planet_dest_name", PLANETS[j], "planet_base_degree", (float) frame(lon[i], asc), "planet_dest_degree", (float) frame(lon[j], asc));
                boolean any = false;
                for (int a : aspects) {
                    boolean on = Math.abs(d - a) < (a == 0 || a == 180 ? 8 : 6);
                    ph.addProperty("P" + a, on);
                    ph.addProperty("P" + a + "MSG", on ? PLANET_NAMES[i] + "与" + PLANET_NAMES[j] + "成" + a + "度" : "");
                    any |= on;
                }
                if (any) phases.add(ph);
            }
        return o("astrolog", o("livepan", o("starsite_location", signs, "planet_location", planets, "house_location", houses, "phases", phases),
                "livepan_orig", o("starsite_location", signsOrig, "planet_location", planetsOrig, "house_location", housesOrig)));
    }

    /** A longitude measured from the ascendant (the chart's frame), 0..360. */
    private static double frame(double lon, double asc) { return ((lon - asc) % 360 + 360) % 360; }

    /** One day's luck for a person: texts and scores from the birth data and the day. */
    static JsonObject luck(String who, String birth, long day) {
        String seed = who + StubServer.fmt(day, "yyyyMMdd");
        int sun = (int) (longitude(0, birth, "") / 30), moon = (int) (longitude(1, birth, "") / 30), rise = hash(who, 12);
        int sv = 1 + hash(seed + "s", 9), mv = 1 + hash(seed + "m", 9), rv = 1 + hash(seed + "r", 9);
        double avg = Math.round((sv + mv + rv) * 10 / 3.0) / 10.0;
        int h = hash(seed, 12), stars = 1 + hash(seed + "a", 5);
        return o("constellation", o("sun", SIGN_NAMES[sun], "moon", SIGN_NAMES[moon], "raise", SIGN_NAMES[rise], "sun_value", sv, "moon_value", mv, "raise_value", rv, "avg_value", avg),
                "encounter", o("afair_message", "今天的桃花在" + HOUSE_WORDS[h] + "相关的场合出现。", "afair_short_message", "留意" + HOUSE_WORDS[h],
                        "afair_stars", String.valueOf(stars), "afair_monthly_summary", "本月桃花指数" + stars + "星", "afair_url", ""),
                "communication", o("communication_monthly_task_description", "和人交流时多一些" + SIGN_WORDS[(sun + h) % 12] + "。",
                        "communication_short_message", "多些" + SIGN_WORDS[(sun + h) % 12], "communication_monthly_task_message", "", "communication_monthly_task_summary", "",
                        "communication_monthly_task_style_url", ""),
                "refused", o("pollutant_message", "今天要远离" + BAD[hash(seed + "b", BAD.length)] + "。", "pollutant_short_message", "远离" + BAD[hash(seed + "b", BAD.length)],
                        "pollutant_title", "", "pollutant_image_url", ""),
                "lucky", o("lucky", LUCKY[hash(seed + "l", LUCKY.length)], "badlucky", BAD[hash(seed + "b", BAD.length)], "color", COLORS[hash(seed + "c", COLORS.length)]));
    }

    /** The home header's fortune block for the user's own archive (avg_fortune 0 = no archive). */
    static JsonObject headerFortune(JsonObject me) {
        JsonObject self = self(str(me, "uid"));
        JsonObject f = o("total_fortune_user_count", db.all("archive").size(), "avg_fortune", 0, "sun", 0, "moon", 0, "asc", 0, "fortuneStatus", 0);
        if (self == null) return f;
        JsonObject l = luck(str(self, "birth") + str(self, "birth_location"), str(self, "birth"), db.now()), c = l.getAsJsonObject("constellation");
        f.addProperty("avg_fortune", c.get("avg_value").getAsFloat());
        f.addProperty("sun", 1 + (int) (longitude(0, str(self, "birth"), "") / 30));
        f.addProperty("moon", 1 + (int) (longitude(1, str(self, "birth"), "") / 30));
        f.addProperty("asc", 1 + hash(str(self, "birth") + str(self, "birth_location"), 12));
        f.addProperty("fortuneStatus", 1);
        f.addProperty("lucky", str(l.getAsJsonObject("lucky"), "lucky"));
        f.addProperty("backlucky", str(l.getAsJsonObject("lucky"), "badlucky"));
        f.addProperty("color", str(l.getAsJsonObject("lucky"), "color"));
        f.addProperty("afair_tips", str(l.getAsJsonObject("encounter"), "afair_short_message"));
        f.addProperty("communication_tips", str(l.getAsJsonObject("communication"), "communication_short_message"));
        f.addProperty("pollutant_tips", str(l.getAsJsonObject("refused"), "pollutant_short_message"));
        return f;
    }

    private static Object fate(Req r) {
        String a = r.s("name1") + r.s("birth1") + r.s("birthLocation1"), b = r.s("name2") + r.s("birth2") + r.s("birthLocation2");
        if (birthMs(r.s("birth1")) == 0 || birthMs(r.s("birth2")) == 0) throw fail("FA_PARAM", "出生时间格式不对");
        int s1 = (int) (longitude(0, r.s("birth1"), "") / 30), s2 = (int) (longitude(0, r.s("birth2"), "") / 30);
        int value = 40 + (s1 + s2) % 3 * 10 + hash(a + "|" + b, 31), flash = 1 + hash(b + "|" + a, 4);
        String[] results = {"promise", "king", "sheep", "sun"};
        String n1 = r.s("name1"), n2 = r.s("name2");
        return o("fateResult", o("create_time", db.now(), "wuid1", "", "wuid2", "", "afrid", "",
                "attitude1", n1 + "（" + SIGN_NAMES[s1] + "）在感情里看重" + SIGN_WORDS[s1] + "。",
                "attitude2", n2 + "（" + SIGN_NAMES[s2] + "）在感情里看重" + SIGN_WORDS[s2] + "。",
                "role1", SIGN_NAMES[s1], "role2", SIGN_NAMES[s2],
                "emotion", StubServer.GSON.toJson(o("msg1", n1 + "对" + n2 + "的心动程度", "msg2", n2 + "对" + n1 + "的心动程度", "value", value)),
                "flashlove", StubServer.GSON.toJson(o("value", flash, "msg", n1 + "见到" + n2 + "：" + FLASH[flash - 1])),
                "match_rate", String.valueOf(value), "match_msg", SIGN_NAMES[s1] + "与" + SIGN_NAMES[s2] + "的契合度为" + value + "%",
                "problem", "你们需要在" + HOUSE_WORDS[hash(a + b, 12)] + "上多沟通。",
                "love_view_point_1", n1 + "的爱情观：" + SIGN_WORDS[s1], "love_view_point_2", n2 + "的爱情观：" + SIGN_WORDS[s2],
                "result_value", results[hash(a + b, 4)]));
    }
}
