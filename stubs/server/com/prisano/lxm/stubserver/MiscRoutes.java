// Part of the stand-in for the app's backend server (see StubServer): feedback, uploads, statistics, config, version, web pages.
package com.prisano.lxm.stubserver;

import static com.prisano.lxm.stubserver.StubServer.db;
import static com.prisano.lxm.stubserver.StubServer.fail;
import static com.prisano.lxm.stubserver.StubServer.o;
import static com.prisano.lxm.stubserver.StubServer.on;
import static com.prisano.lxm.stubserver.StubServer.open;
import static com.prisano.lxm.stubserver.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Stand-in server routes: feedback, upload tokens and the Qiniu upload host itself (form and
 * block uploads; the files are kept and served back by key), image records, statistics (kept),
 * the feature switches, the app version and its package, banners, and the web pages: level,
 * contact, the other pages the app opens, and a stand-in of the app store's rating page.
 */
final class MiscRoutes {
    /** Where uploaded files are served from (any host reaches the server; this one is in the app's code). */
    static final String DOMAIN = "http://files.example/";
    private static final Map<String, byte[]> FILES = new java.util.concurrent.ConcurrentHashMap<>(), BLOCKS = new HashMap<>();

    static void register() {
        on("user/homepage/addCommonFeedBack.do", MiscRoutes::addFeedback);
        on("user/homepage/commonFeedBackList.do", MiscRoutes::feedbacks);
        on("user/homepage/deleteCommonFeedBack.do", MiscRoutes::deleteFeedback);
        on("qiniu/getUpTokenWithKeyAndType1.do", MiscRoutes::token);
        on("qiniu#getUpTokenWithKeyAndType", MiscRoutes::token);
        on("image/addImage.do", r -> {
            db.put("image", o("uid", r.uid(), "url", r.need("url"), "size", r.s("size"), "width", r.s("width"), "height", r.s("height"), "add_time", String.valueOf(db.now())));
            return null;
        });
        open("statistics/addStatistics.do", r -> { db.put("stat", o("uid", r.s("uid"), "params", StubServer.json(r.p))); return null; });
        open("sys/switch_service.do", r -> db.conf.get("switches").deepCopy());
        open("version/queryVersion.do", r -> db.conf.get("version").deepCopy());
        open("app/*", MiscRoutes::appPackage);
        open("user_grade/user_grade.html", MiscRoutes::gradePage);
        open("contact/contact.html", r -> {
            JsonObject cs = db.get("user", str(db.conf, "customer_service_uid"));
            return page("联系我们", "<p>客服：" + str(cs, "username") + "（" + str(cs, "signatrue") + "）</p><p>电话：" + str(cs, "phone") + "</p>");
        });
        // stand-in for the app store's rating page (an outside host)
        open("cgi-bin/qzapps/unified_jump", r -> page("应用评分", "<p>应用 " + r.s("appid") + "</p><p>给这个应用打分：★★★★★</p>"));
        pages();
        open("", MiscRoutes::formUpload);
        open("mkblk/*", r -> block(r, null));
        open("bput/*", r -> block(r, r.path.split("/")[1]));
        open("mkfile/*", MiscRoutes::makeFile);
        open("*file", MiscRoutes::file);
        open("_stub", r -> new StubServer.Raw(200, "text/plain; charset=utf-8", String.valueOf(StubServer.hook(r.action, r.s("arg"))).getBytes(StandardCharsets.UTF_8)));
    }

    static boolean isFile(String path) { return FILES.containsKey(path) || FILES.containsKey(path.replaceAll(".*/", "")); }

    static String url(String key) { return key.isEmpty() || key.startsWith("http") ? key : DOMAIN + key; }

    /** Operator banners of one place (home, astrologer) from the seed. */
    static List<JsonObject> ads(String place) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : db.where("ad", "place", place)) out.add(StubServer.pick(ad, "atid", "image", "title", "sub_title", "type", "jump_type", "params"));
        return out;
    }

    // ---- web pages ----

    static StubServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The other pages the app opens in WebActivity, whatever the host: fixed operator pages, the
     * find-object radar and the heart card, whose results come from the user and the
     * day; their links use the app's hooks (findobj/share, .jpg pictures, op=money, lxm://close-title).
     */
    private static void pages() {
        String[][] fixed = {{"privacy_policy/privacy_policy.html", "隐私政策", "我们只为提供服务而保存你填写的资料与发布的内容，不会提供给他人。"},
            {"share/star_manual/index.html", "星盘说明书", "星盘由出生时间与地点算出：行星落在哪个星座、哪个宫位，说明性格与人生的不同方面。"},
            {"dice_introduction/index.html", "占星骰子入门", "三颗骰子分别是行星、星座和宫位：先想好一个问题，再掷骰，三者合起来就是答案。"},
            {"star/index.html", "我的星座", "太阳、月亮与上升星座，是了解自己的三把钥匙。"}};
        for (String[] f : fixed) open(f[0], r -> page(f[1], "<p>" + f[2] + "</p><p><a href=\"lxm://close-title\">关闭</a></p>"));
        String[] things = {"钥匙", "钱包", "手机", "耳机"};
        open("findobj/home.html", r -> {
            StringBuilder b = new StringBuilder("<p>丢了什么？</p>");
            for (String t : things) b.append("<p><a href=\"result.html?obj=").append(t).append("\">").append(t).append("</a></p>");
            return page("寻物雷达", b.toString());
        });
        open("findobj/result.html", r -> {
            String obj = r.need("obj"), pro = (30 + StubServer.hash(obj + StubServer.fmt(db.now(), "yyyyMMdd"), 65)) + "%";
            return page("寻物雷达", "<p>" + obj + "：找回概率 " + pro + "</p><p><a href=\"radar.jpg\">保存雷达图</a></p>"
                    + "<p><a href=\"share?proValue=" + pro + "25&obj=" + obj + "\">分享给朋友</a></p>");
        });
        open("wenwen/index.html", r -> page("心运卡", "<p><a href=\"card.html\">抽一张今天的心运卡</a></p>"));
        open("wenwen/card.html", r -> {
            int card = 1 + StubServer.hash(r.uid() + StubServer.fmt(db.now(), "yyyyMMdd"), 22);
            return page("心运卡", "<p>今天的心运卡：第 " + card + " 张</p><p><a href=\"card_" + card + ".jpg\">保存卡片</a></p>"
                    + "<p><a href=\"give?op=money&money=6&sence=heartcard\">打赏 6 元</a></p>");
        });
    }

    /** The level page of the user the query names (uid and loginkey). */
    private static Object gradePage(Req r) {
        if (r.me == null) return page("我的等级", "<p>请先登录</p>");
        int level = UserRoutes.level(r.me);
        long exp = UserRoutes.exp(r.me);
        return page("我的等级", "<p>" + str(r.me, "username") + "：LV" + level + "</p><p>经验 " + exp + "，距 LV" + (level + 1) + " 还差 " + (level * 50L - exp) + "</p>");
    }

    /** The package of the published version (version_url): a stand-in zip that names the version. */
    private static Object appPackage(Req r) throws Exception {
        JsonObject v = db.conf.getAsJsonObject("version");
        if (!str(v, "version_url").endsWith("/" + r.path)) return new StubServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.json"));
            zip.write(StubServer.GSON.toJson(v).getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Raw(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    // ---- feedback ----

    private static Object addFeedback(Req r) {
        JsonObject f = o("uid", r.uid(), "content", r.need("content"), "add_time", String.valueOf(db.now()));
        for (int i = 1; i <= 6; i++) f.addProperty("image_" + i, url(r.s("image_" + i)));
        db.put("feedback", f);
        return null;
    }

    private static Object feedbacks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : TopicRoutes.last(db.where("feedback", "uid", r.uid()), Integer.MAX_VALUE)) out.add(f.deepCopy());
        return o("lst_common_feedback", out);
    }

    private static Object deleteFeedback(Req r) {
        JsonObject f = db.need("feedback", r.need("fid"), r.dotDo);
        if (!str(f, "uid").equals(r.uid())) throw fail(r.dotDo ? "FA_NOT_OWNER" : "0", "不是你的反馈");
        db.remove("feedback", str(f, "fid"));
        return null;
    }

    // ---- Qiniu ----

    private static String b64(String s) { return Base64.getUrlEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /** An upload token for the key: AK:sign:base64url({scope,deadline}), good for an hour. */
    private static Object token(Req r) {
        String key = r.need("key"), policy = b64(StubServer.GSON.toJson(o("scope", "lxm:" + key, "deadline", db.now() / 1000 + 3600, "uid", r.uid())));
        return o("token", "stubak:" + b64(Integer.toHexString(policy.hashCode())) + ":" + policy, "domain", DOMAIN);
    }

    private static StubServer.Raw qiniu(int status, JsonObject body) {
        StubServer.Raw raw = new StubServer.Raw(status, "application/json", StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        raw.headers.put("X-Reqid", "stub" + db.newId());
        return raw;
    }

    /** The token's policy when it is well formed, signed by token() and not expired; else null. */
    private static JsonObject policy(String token) {
        String[] p = token.split(":");
        if (p.length != 3 || !p[1].equals(b64(Integer.toHexString(p[2].hashCode())))) return null;
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return StubServer.num(policy, "deadline") * 1000 < db.now() ? null : policy;
    }

    private static Object keep(String key, byte[] bytes, JsonObject policy) {
        if (policy == null || !str(policy, "scope").equals("lxm:" + key)) return qiniu(401, o("error", "bad token"));
        FILES.put(key, bytes);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        String hash = Long.toHexString(crc.getValue());
        db.put("upload", o("key", key, "size", bytes.length, "hash", hash, "uid", str(policy, "uid")));
        return qiniu(200, o("key", key, "hash", hash));
    }

    private static Object formUpload(Req r) {
        if (r.file == null) return qiniu(400, o("error", "no file"));
        return keep(r.s("key"), r.file, policy(r.s("token")));
    }

    private static String auth(Req r) { return r.headers.getOrDefault("authorization", "").replaceFirst("^UpToken ", ""); }

    /** mkblk/<size> starts a block, bput/<ctx>/<offset> adds a chunk; the reply carries the chunk's crc32. */
    private static Object block(Req r, String ctx) {
        if (policy(auth(r)) == null) return qiniu(401, o("error", "bad token"));
        byte[] chunk = r.body;
        String id = ctx == null ? "ctx" + db.newId() : ctx;
        byte[] old = BLOCKS.getOrDefault(id, new byte[0]), all = new byte[old.length + chunk.length];
        System.arraycopy(old, 0, all, 0, old.length);
        System.arraycopy(chunk, 0, all, old.length, chunk.length);
        BLOCKS.put(id, all);
        CRC32 crc = new CRC32();
        crc.update(chunk);
        return qiniu(200, o("ctx", id, "checksum", "", "crc32", crc.getValue(), "offset", all.length, "host", "http://upload.qiniu.com"));
    }

    /** mkfile/<size>/key/<base64 key>: the body lists the block contexts in order. */
    private static Object makeFile(Req r) {
        String[] parts = r.path.split("/");
        String key = "";
        for (int i = 2; i + 1 < parts.length; i += 2) if ("key".equals(parts[i])) key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) if (BLOCKS.containsKey(ctx.trim())) all.writeBytes(BLOCKS.remove(ctx.trim()));
        return keep(key, all.toByteArray(), policy(auth(r)));
    }

    /** Uploaded files by key; any other image path gets a plain placeholder picture. */
    private static Object file(Req r) throws Exception {
        String key = r.path.contains("/") && !FILES.containsKey(r.path) ? r.path.substring(r.path.lastIndexOf('/') + 1) : r.path;
        byte[] bytes = FILES.containsKey(r.path) ? FILES.get(r.path) : FILES.get(key);
        if (bytes != null) return new StubServer.Raw(200, key.endsWith(".png") ? "image/png" : key.matches(".*\\.(amr|mp3|aac)$") ? "audio/mpeg" : "image/jpeg", bytes);
        if (!r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$") && !r.path.matches("(level|sign)/.*")) return new StubServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int color = 0x404040 | r.path.hashCode() & 0xBFBFBF;
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw(200, "image/png", out.toByteArray());
    }
}
