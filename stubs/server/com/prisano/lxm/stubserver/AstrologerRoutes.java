// Part of the stand-in for the app's backend server (see StubServer): astrologers, services, orders, pay, coupons, dice.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server routes: astrologers and their services and evaluations, appointments, consult
 * orders and pay orders through their states, coupons, and the dice question bank and records.
 * Payment is a stand-in that never confirms: an order stays unpaid (INIT, then READY once a pay
 * request was made) unless its fee is 0 (or test code marks it paid).
 */
final class AstrologerRoutes {
    private static final long DAY = 86_400_000L;

    static void register() {
        on("astrologer/list.do", AstrologerRoutes::list);
        on("astrologer/queryAstrologerDetail.do", AstrologerRoutes::detail);
        on("astrologer/queryAstrologerServiceDetail.do", r -> service(db.need("service", r.need("sid"), true)));
        on("evaluation/queryEvaluationList.do", r -> o("evaluationList", evaluations(StubServer.before(db.where("evaluation", "aid", r.need("aid")), "create_time", r.s("minTime"), 10))));
        on("astrologerCustomerService/queryAstrologerCustomerService.do", r -> {
            JsonObject u = db.need("user", str(db.conf, "customer_service_uid"), true);
            return StubServer.pick(u, "uid", "username", "avatar");
        });
        on("astrologer/appoint.do", r -> {
            JsonObject s = db.need("service", r.need("sid"), true);
            JsonObject a = db.put("appoint", o("uid", r.uid(), "aid", str(s, "aid"), "sid", str(s, "sid"), "username", r.s("username"), "birth", r.s("birth"),
                    "born_address", r.s("born_address"), "address", r.s("address"), "tel", r.s("tel"), "question", r.s("question"), "add_time", db.now()));
            return o("oid", str(a, "oid"));
        });
        on("evaluation/addEvaluation.do", AstrologerRoutes::evaluate);

        on("payOrder/genPayOrder.do", AstrologerRoutes::genOrder);
        on("payOrder/payPayOrder.do", AstrologerRoutes::pay);
        on("payOrder/payOrderList.do", AstrologerRoutes::payList);
        on("payOrder/closeOrder.do", r -> { cancel(r, order(r)); return null; });
        on("payOrder/deletePayOrder.do", AstrologerRoutes::deleteOrder);
        on("pay_order.do#del", AstrologerRoutes::deleteOrder);

        on("consult/addConsult.do", r -> {
            JsonObject s = db.need("service", r.need("sid"), true);
            JsonObject c = db.put("consult", o("uid", r.uid(), "aid", str(s, "aid"), "sid", str(s, "sid"), "rcrid", r.s("rcrid"), "coupon_id", r.s("coupon_id"),
                    "coupon_price", r.s("coupon_price"), "poid", "", "service_status", "unservice", "evaluation_status", "unevaluation", "add_time", db.now()));
            return o("cid", str(c, "cid"));
        });
        on("consult/queryConsultList.do", AstrologerRoutes::consults);
        on("consult/queryConsult.do", AstrologerRoutes::consult);
        on("consult/updateConsult.do", AstrologerRoutes::updateConsult);

        on("couponPost/querycouponList.do", r -> o("couponList", coupons(r.uid(), price(r.s("price")), true)));
        on("couponPost/queryMycouponList.do", r -> o("couponList", coupons(r.uid(), -1, false)));
        on("coupon.do", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : coupons(r.uid(), -1, true))
                out.add(o("coupon_id", str(c, "coupon_id"), "coupon_type", str(c, "coupon_type"), "coupon_number", str(c, "coupon_number"), "coupon_value", str(c, "coupon_value"),
                        "coupon_begin_date", StubServer.fmt(num(c, "begin"), "yyyy-MM-dd"), "coupon_end_date", StubServer.fmt(num(c, "period_validity"), "yyyy-MM-dd"),
                        "coupon_description", str(c, "coupon_description")));
            return o("coupon_page_index", "0", "coupon_list", out);
        });
        on("astrologer/distributionAstrologerServiceCoupon.do", r -> serviceCoupons(r, db.need("service", str(db.conf, "dice_sid"), true)));
        on("astrologer/astrologerServiceCoupon.do", r -> serviceCoupons(r, db.need("service", r.need("sid"), true)));

        on("craps/queryProblemList.do", r -> {
            Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
            for (JsonObject p : db.all("problem")) byType.computeIfAbsent(str(p, "problem_type"), k -> new ArrayList<>()).add(problem(p));
            List<JsonObject> out = new ArrayList<>();
            byType.forEach((type, list) -> out.add(o("problem_type", type, "problemList", list)));
            return o("problemResultList", out);
        });
        on("craps/queryProblemBarrageList.do", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.all("problem")) out.add(problem(p));
            return o("problemBarrageList", out);
        });
        on("craps/addCrapsRecord.do", r -> {
            JsonObject p = db.get("problem", r.s("associated_id"));
            if (p != null) p.addProperty("test_count", num(p, "test_count") + 1);
            JsonObject c = db.put("craps", o("uid", r.uid(), "problem_type", r.s("problem_type"), "associated_id", r.s("associated_id"), "problem_content", r.need("problem_content"),
                    "planet", r.need("planet"), "starsite", r.need("starsite"), "house", r.need("house"), "create_time", db.now()));
            return o("rcrid", str(c, "rcrid"));
        });
        on("craps/queryCrapsRecords.do", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : TopicRoutes.last(db.where("craps", "uid", r.uid()), Integer.MAX_VALUE)) out.add(c.deepCopy());
            return o("crapsRecordList", out);
        });
    }

    // ---- astrologers ----

    /** Orders of the astrologer's services that were paid. */
    private static int orders(String aid) {
        int n = 0;
        for (JsonObject ord : db.where("order", "pay_status", "PAYED")) if (aid.equals(aidOf(ord))) n++;
        return n;
    }

    private static Object list(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db.all("astrologer")) {
            JsonObject u = db.get("user", str(a, "uid"));
            List<JsonObject> labels = new ArrayList<>();
            for (JsonElement l : a.getAsJsonArray("labels")) labels.add(o("aclid", String.valueOf(labels.size() + 1), "lable_name", l.getAsString()));
            out.add(o("aid", str(a, "aid"), "username", str(u, "username"), "avatar", str(u, "avatar"), "field", str(a, "field"), "lst_astrologer_lable", labels,
                    "likes", String.valueOf(db.where("evaluation", e -> str(e, "aid").equals(str(a, "aid")) && num(e, "star_level") >= 4).size()), "orders", String.valueOf(orders(str(a, "aid")))));
        }
        return o("lst_astrologer", StubServer.page(out, r), "lst_common_advertisement", MiscRoutes.ads("astrologer"));
    }

    static JsonObject service(JsonObject s) {
        JsonObject v = StubServer.pick(s, "sid", "aid", "name", "descripe", "time", "detail", "process", "service_img_url", "service_type", "appoint_type");
        v.addProperty("price", (int) num(s, "price"));
        v.addProperty("payment_type", (int) num(s, "payment_type"));
        v.addProperty("order_count", db.where("order", "attach", str(s, "sid") + "-" + str(s, "aid")).size());
        v.addProperty("username", str(db.get("user", str(s, "aid")), "username"));
        return v;
    }

    private static List<JsonObject> evaluations(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows) {
            JsonObject u = db.get("user", str(e, "uid")), s = db.get("service", str(e, "sid"));
            boolean anonymous = "anonymous".equals(str(e, "status"));
            out.add(o("username", anonymous ? "匿名用户" : str(u, "username"), "avatar", anonymous ? "" : str(u, "avatar"), "name", str(s, "name"), "service_type", str(s, "service_type"),
                    "star_level", str(e, "star_level"), "evaluation_content", str(e, "evaluation_content"), "create_time", num(e, "create_time"), "status", str(e, "status"), "poid", str(e, "poid")));
        }
        return out;
    }

    private static Object detail(Req r) {
        JsonObject a = db.need("astrologer", r.need("aid"), true), u = db.get("user", str(a, "uid"));
        List<JsonObject> services = new ArrayList<>(), published = new ArrayList<>();
        for (JsonObject s : db.where("service", "aid", str(a, "aid"))) services.add(service(s));
        for (JsonObject t : db.where("thread", "uid", str(a, "uid")))
            published.add(o("type", "topic", "ttid", str(t, "ttid"), "title", TopicRoutes.title(t), "summary", str(t, "summary"), "content", str(t, "content"), "createTime", num(t, "update_time")));
        for (JsonObject e : db.where("essay", "uid", str(a, "uid")))
            published.add(o("type", "essay", "eid", str(e, "eid"), "title", str(e, "title"), "summary", str(e, "summary"), "cover_img", str(e, "cover_img"), "createTime", num(e, "add_time")));
        published.sort((x, y) -> Long.compare(num(y, "createTime"), num(x, "createTime")));
        JsonObject astro = o("username", str(u, "username"), "avatar", str(u, "avatar"), "field", str(a, "field"), "sex", (int) num(u, "sex"), "lableList", a.get("labels"),
                "video_url", str(a, "video_url"), "video_preimg", str(a, "video_preimg"), "url_status", str(a, "video_url").isEmpty() ? "avatar" : "videoUrl");
        List<JsonObject> evals = db.where("evaluation", "aid", str(a, "aid"));
        Collections.reverse(evals);
        return o("astrologer", astro, "serviceList", services, "evaluationList", evaluations(evals.subList(0, Math.min(3, evals.size()))), "astrologerPublishedList", published);
    }

    private static Object evaluate(Req r) {
        JsonObject c = db.need("consult", r.need("cid"), true);
        if (!str(c, "uid").equals(r.uid())) throw fail("FA_NOT_OWNER", "不是你的订单");
        if (!"serviced".equals(str(c, "service_status"))) throw fail("FA_NOT_SERVICED", "服务尚未结束");
        if ("evaluationed".equals(str(c, "evaluation_status"))) throw fail("FA_EVALUATED", "已经评价过了");
        int stars = r.i("star_level", 0);
        if (stars < 1 || stars > 5) throw fail("FA_PARAM", "请选择星级");
        db.put("evaluation", o("aid", str(c, "aid"), "sid", str(c, "sid"), "cid", str(c, "cid"), "poid", str(c, "poid"), "uid", r.uid(), "star_level", String.valueOf(stars),
                "evaluation_content", r.s("evaluation_content"), "status", r.s("status"), "create_time", db.now()));
        c.addProperty("evaluation_status", "evaluationed");
        return null;
    }

    // ---- coupons ----

    /** Gives a new user the welcome coupons of the seed (conf welcome_coupons). */
    static void welcomeCoupons(String uid) {
        if (!db.where("coupon", "uid", uid).isEmpty() || !db.conf.has("welcome_coupons")) return;
        for (JsonElement t : db.conf.getAsJsonArray("welcome_coupons")) {
            JsonObject c = t.getAsJsonObject().deepCopy();
            c.addProperty("uid", uid);
            c.addProperty("use_status", "0");
            c.addProperty("begin", db.now());
            c.addProperty("period_validity", db.now() + num(c, "days") * DAY);
            c.addProperty("coupon_number", "C" + Integer.toHexString((uid + db.now()).hashCode()).toUpperCase(Locale.US));
            db.put("coupon", c);
        }
    }

    static double price(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The amount the coupon takes off the price (discount: value is the part paid, reduction: value is taken off). */
    static double off(JsonObject c, double price) {
        double v = price(str(c, "coupon_value"));
        return Math.min(price, "discount".equals(str(c, "coupon_type")) ? Math.round(price * (1 - v) * 100) / 100.0 : v);
    }

    static boolean usable(JsonObject c, double price) {
        return "0".equals(str(c, "use_status")) && num(c, "period_validity") > db.now() && (price < 0 || price >= price(str(c, "coupon_limit")));
    }

    /** The user's coupons (usableOnly: unused, valid and allowed for price; price -1 = any). */
    private static List<JsonObject> coupons(String uid, double price, boolean usableOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.where("coupon", "uid", uid)) {
            if (usableOnly && !usable(c, price)) continue;
            long left = num(c, "period_validity") - db.now();
            JsonObject v = StubServer.pick(c, "coupon_id", "coupon_name", "coupon_type", "coupon_limit", "coupon_largest", "coupon_number", "coupon_description");
            v.addProperty("acaid", str(c, "coupon_id"));
            v.addProperty("coupon_id", num(c, "coupon_id"));
            v.addProperty("coupon_value", price(str(c, "coupon_value")));
            v.addProperty("period_validity", num(c, "period_validity"));
            v.addProperty("use_status", (int) num(c, "use_status"));
            v.addProperty("overdue_days", Math.max(0, left / (float) DAY));
            v.addProperty("period_count", Math.max(0, left / (double) DAY));
            v.addProperty("deductible_amount", price < 0 ? 0 : off(c, price));
            v.addProperty("begin", num(c, "begin"));
            out.add(v);
        }
        return out;
    }

    private static Object serviceCoupons(Req r, JsonObject s) {
        JsonObject v = service(s);
        v.addProperty("price", (float) num(s, "price"));
        return o("service", v, "couponList", coupons(r.uid(), num(s, "price"), true));
    }

    // ---- pay orders ----

    private static JsonObject order(Req r) {
        JsonObject ord = db.need("order", r.need("order_id"), r.dotDo);
        if (!str(ord, "uid").equals(r.uid()) && !r.uid().equals(aidOf(ord))) throw fail(r.dotDo ? "FA_NOT_OWNER" : "0", "不是你的订单");
        return ord;
    }

    /** The astrologer an order pays (consults and services), or "". */
    static String aidOf(JsonObject ord) {
        if ("DICE".equals(str(ord, "biz_type"))) return str(db.get("consult", str(ord, "biz_id")), "aid");
        String attach = str(ord, "attach");
        return attach.contains("-") ? attach.substring(attach.indexOf('-') + 1) : "";
    }

    /** What the order's business costs: the service, event or consult price; a tip costs what is sent. */
    private static double basePrice(Req r, String type, String bizId, String attach) {
        switch (type) {
            case "DICE": return num(db.need("service", str(db.need("consult", bizId, true), "sid"), true), "price");
            case "OFFICAL_ACTIVITY": return num(db.need("activity", str(db.need("join", bizId, true), "aid"), true), "price");
            case "ASTROLOGER_LEARN": return num(db.need("service", attach.replaceAll("-.*", ""), true), "price");
            default: return price(r.s("out_trade_fee"));
        }
    }

    private static Object genOrder(Req r) {
        String type = r.need("biz_type"), bizId = r.s("biz_id"), attach = r.s("attach");
        double fee = basePrice(r, type, bizId, attach);
        if (fee <= 0 && "GIVE_MONEY".equals(type)) throw fail("FA_PARAM", "金额不对");
        JsonObject consult = "DICE".equals(type) ? db.get("consult", bizId) : null;
        String couponId = r.s("coupon_id_list").isEmpty() && consult != null ? str(consult, "coupon_id") : r.s("coupon_id_list");
        JsonObject coupon = db.get("coupon", couponId);
        if (coupon != null && (!str(coupon, "uid").equals(r.uid()) || !usable(coupon, fee))) throw fail("FA_COUPON", "优惠券不可用");
        if (coupon != null) { fee -= off(coupon, fee); coupon.addProperty("use_status", "1"); }
        fee = Math.round(fee * 100) / 100.0;
        long now = db.now();
        JsonObject ord = db.put("order", o("uid", r.uid(), "biz_type", type, "biz_id", bizId, "attach", attach, "coupon_id_list", coupon == null ? "" : couponId,
                "out_trade_body", r.s("out_trade_body"), "out_trade_type", r.s("out_trade_type"), "out_trade_fee", String.format(Locale.US, "%.2f", fee),
                "pay_status", fee == 0 ? "PAYED" : "INIT", "pay_type", "", "generate_time", String.valueOf(now), "pay_time", fee == 0 ? String.valueOf(now) : ""));
        ord.addProperty("out_trade_no", "T" + now + str(ord, "order_id"));
        if (consult != null) consult.addProperty("poid", str(ord, "order_id"));
        return orderReply(ord);
    }

    private static JsonObject orderReply(JsonObject ord) {
        JsonObject v = StubServer.pick(ord, "uid", "out_trade_no", "out_trade_fee", "out_trade_body", "out_trade_type", "attach", "generate_time", "pay_type", "pay_status",
                "pay_time", "biz_id", "biz_type", "prepay_id", "nonce_str", "time_stamp", "sign2");
        v.addProperty("order_id", Integer.parseInt(str(ord, "order_id")));
        v.addProperty("version", 1);
        return v;
    }

    /** A pay request: the order gets prepay data for the pay SDK and waits (READY); nothing here ever confirms a payment. */
    private static Object pay(Req r) {
        JsonObject ord = order(r);
        String status = str(ord, "pay_status");
        if (!"INIT".equals(status) && !"READY".equals(status)) throw fail("FA_ORDER_STATUS", "订单状态为 " + status);
        String payType = r.need("pay_type");
        if (!"WXPAY".equals(payType) && !"ALIPAY".equals(payType)) throw fail("FA_PARAM", "不支持的支付方式 " + payType);
        // the amount to pay must be the order's (its coupon taken off)
        if (!r.s("out_trade_fee").isEmpty() && Math.abs(price(r.s("out_trade_fee")) - price(str(ord, "out_trade_fee"))) > 0.001) throw fail("FA_FEE", "金额不符");
        ord.addProperty("pay_type", payType);
        ord.addProperty("pay_status", "READY");
        ord.addProperty("prepay_id", "prepay" + str(ord, "order_id") + db.now());
        ord.addProperty("nonce_str", Integer.toHexString(str(ord, "prepay_id").hashCode()));
        ord.addProperty("time_stamp", String.valueOf(db.now() / 1000));
        ord.addProperty("sign2", Integer.toHexString((str(ord, "prepay_id") + str(ord, "nonce_str")).hashCode()).toUpperCase(Locale.US));
        return orderReply(ord);
    }

    private static void cancel(Req r, JsonObject ord) {
        String status = str(ord, "pay_status");
        JsonObject consult = "DICE".equals(str(ord, "biz_type")) ? db.get("consult", str(ord, "biz_id")) : null;
        if (consult != null && !"unservice".equals(str(consult, "service_status"))) throw fail(r.dotDo ? "FA_ORDER_STATUS" : "0", "服务已开始，不能取消");
        if ("INIT".equals(status) || "READY".equals(status)) ord.addProperty("pay_status", "CANCEL");
        else if ("PAYED".equals(status)) ord.addProperty("pay_status", "REFUND");
        else throw fail(r.dotDo ? "FA_ORDER_STATUS" : "0", "订单状态为 " + status);
        JsonObject coupon = db.get("coupon", str(ord, "coupon_id_list"));
        if (coupon != null && "CANCEL".equals(str(ord, "pay_status"))) coupon.addProperty("use_status", "0");
    }

    private static Object deleteOrder(Req r) {
        JsonObject ord = order(r);
        String status = str(ord, "pay_status");
        if ("INIT".equals(status) || "READY".equals(status)) cancel(r, ord);
        ord.addProperty("deleted_by_" + r.uid(), "1");
        return null;
    }

    private static boolean visible(JsonObject ord, String uid) { return ord != null && !ord.has("deleted_by_" + uid); }

    private static Object payList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ord : TopicRoutes.last(db.where("order", "uid", r.uid()), Integer.MAX_VALUE)) {
            String type = str(ord, "biz_type");
            if (!visible(ord, r.uid()) || !("OFFICAL_ACTIVITY".equals(type) || "ASTROLOGER_LEARN".equals(type))) continue;
            JsonObject v = o("order_id", num(ord, "order_id"), "attach", str(ord, "attach"), "biz_type", type, "out_trade_fee", price(str(ord, "out_trade_fee")),
                    "pay_status", str(ord, "pay_status"), "generate_time", str(ord, "generate_time"));
            if ("OFFICAL_ACTIVITY".equals(type)) {
                JsonObject a = db.get("activity", str(db.get("join", str(ord, "biz_id")), "aid"));
                v.add("obj_activity", o("title", str(a, "title"), "address", str(a, "address"), "cover_img", str(a, "cover_img"), "activity_process", str(a, "join_process"),
                        "start_time", num(a, "start_time"), "end_time", num(a, "end_time")));
            } else {
                JsonObject s = db.get("service", str(ord, "attach").replaceAll("-.*", ""));
                JsonObject u = db.get("user", str(s, "aid"));
                v.add("obj_astrologer", o("username", str(u, "username"), "avatar", str(u, "avatar"), "name", str(s, "name"), "price", (double) num(s, "price")));
            }
            out.add(v);
        }
        return o("order_total", out.size(), "order_page_index", "0", "order_list", out);
    }

    // ---- consults ----

    /** The consult with its order, service and dice record, as the order lists and the chat show it. */
    private static JsonObject consultView(JsonObject c, boolean astrologerSide) {
        JsonObject s = db.get("service", str(c, "sid")), ord = db.get("order", str(c, "poid")), craps = db.get("craps", str(c, "rcrid"));
        JsonObject other = db.get("user", astrologerSide ? str(c, "uid") : str(c, "aid"));
        String pay = ord == null ? "INIT" : str(ord, "pay_status");
        JsonObject v = o("cid", str(c, "cid"), "poid", str(c, "poid"), "sid", str(c, "sid"), "aid", str(c, "aid"), "uid", str(c, "uid"), "username", str(other, "username"),
                "name", str(s, "name"), "service_type", str(s, "service_type"), "service_img_url", str(s, "service_img_url"), "time", str(s, "time"),
                "price", str(s, "price"), "out_trade_fee", ord == null ? str(s, "price") : str(ord, "out_trade_fee"), "out_trade_no", str(ord, "out_trade_no"),
                "generate_time", ord == null ? str(c, "add_time") : str(ord, "generate_time"), "pay_time", str(ord, "pay_time"), "pay_status", pay, "consult_pay_status", str(ord, "pay_time").isEmpty() ? "unpayed" : "payed",
                "service_status", str(c, "service_status"), "evaluation_status", str(c, "evaluation_status"), "coupon_price", String.format(Locale.US, "%.2f", price(str(c, "coupon_price"))),
                "service_start_time", str(c, "service_start_time"), "service_endtime", str(c, "service_endtime"));
        for (String k : new String[]{"problem_content", "problem_type", "planet", "starsite", "house", "associated_id"}) v.addProperty(k, str(craps, k));
        return v;
    }

    /** Pay states as the order tabs group them: unpaid (INIT, READY), PAYED, or ended (CANCEL, REFUND, OUTDATE, REFUSED). */
    private static String group(String payStatus) {
        return "INIT".equals(payStatus) || "READY".equals(payStatus) ? "unpaid" : "PAYED".equals(payStatus) ? "paid" : "ended";
    }

    private static boolean astrologerSide(Req r) { return "astrologers".equals(r.s("user_type")); }

    private static Object consults(Req r) {
        boolean astro = astrologerSide(r);
        String type = r.s("request_type"), status = r.s("service_status"), pay = r.s("pay_status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : TopicRoutes.last(db.where("consult", astro ? "aid" : "uid", r.uid()), Integer.MAX_VALUE)) {
            JsonObject ord = db.get("order", str(c, "poid"));
            if (ord == null || !visible(ord, r.uid())) continue;
            if ("order".equals(type) && !group(pay).equals(group(str(ord, "pay_status")))) continue;
            if ("consult".equals(type) && !("PAYED".equals(str(ord, "pay_status")) && status.equals(str(c, "service_status")))) continue;
            JsonObject v = consultView(c, astro);
            v.addProperty("poid", (int) num(c, "poid"));
            v.addProperty("price", (int) num(v, "price"));
            v.addProperty("out_trade_fee", price(str(v, "out_trade_fee")));
            v.addProperty("coupon_price", price(str(v, "coupon_price")));
            v.addProperty("generate_time", num(v, "generate_time"));
            out.add(v);
        }
        int page = Math.max(1, r.i("pageNum", 1));
        return o("orderCount", out.size(), "consultList", out.subList(Math.min(out.size(), (page - 1) * 10), Math.min(out.size(), page * 10)));
    }

    private static Object consult(Req r) {
        JsonObject c = null;
        if (!r.s("order_id").isEmpty()) c = db.first("consult", "poid", r.s("order_id"));
        else if (!r.s("fuid").isEmpty()) {
            // the chat's latest consult between the two users
            for (JsonObject x : db.all("consult"))
                if (str(x, "uid").equals(r.uid()) && str(x, "aid").equals(r.s("fuid")) || str(x, "aid").equals(r.uid()) && str(x, "uid").equals(r.s("fuid"))) c = x;
        }
        if (c == null || !str(c, "uid").equals(r.uid()) && !str(c, "aid").equals(r.uid())) throw fail("FA_NOT_EXIST", "没有订单");
        JsonObject v = consultView(c, str(c, "aid").equals(r.uid()));
        JsonObject craps = o();
        for (String k : new String[]{"problem_content", "problem_type", "planet", "starsite", "house", "associated_id"}) craps.add(k, v.remove(k));
        return o("order", v, "craps", craps);
    }

    private static Object updateConsult(Req r) {
        JsonObject c = db.need("consult", r.need("cid"), true), ord = db.get("order", str(c, "poid"));
        boolean astrologer = str(c, "aid").equals(r.uid()), customer = str(c, "uid").equals(r.uid());
        switch (r.s("request_type")) {
            case "change":
                if (!customer) throw fail("FA_NOT_OWNER", "不是你的订单");
                db.need("craps", r.need("rcrid"), true);
                c.addProperty("rcrid", r.s("rcrid"));
                return null;
            case "service_start":
                if (!astrologer) throw fail("FA_NOT_OWNER", "只有占星师可以开始服务");
                if (ord == null || !"PAYED".equals(str(ord, "pay_status"))) throw fail("FA_NOT_PAYED", "订单尚未付款");
                if (!"unservice".equals(str(c, "service_status"))) throw fail("FA_ORDER_STATUS", "服务已开始");
                if ("dice".equals(str(db.get("service", str(c, "sid")), "service_type")) && str(c, "rcrid").isEmpty()) throw fail("FA_NO_DICE", "用户还没有掷骰子");
                c.addProperty("service_status", "serviceing");
                c.addProperty("service_start_time", String.valueOf(db.now()));
                return null;
            case "service_end":
                if (!astrologer) throw fail("FA_NOT_OWNER", "只有占星师可以结束服务");
                if (!"serviceing".equals(str(c, "service_status"))) throw fail("FA_ORDER_STATUS", "服务未开始");
                c.addProperty("service_status", "serviced");
                c.addProperty("service_endtime", String.valueOf(db.now()));
                return null;
            default:
                throw fail("FA_PARAM", "未知操作 " + r.s("request_type"));
        }
    }

    // ---- dice ----

    private static JsonObject problem(JsonObject p) {
        JsonObject v = StubServer.pick(p, "pid", "problem_type", "problem_content", "problem_img");
        v.addProperty("test_count", (int) num(p, "test_count"));
        v.addProperty("create_time", num(p, "create_time"));
        return v;
    }
}
