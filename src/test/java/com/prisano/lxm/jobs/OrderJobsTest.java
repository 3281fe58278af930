/*
 * Robolectric tests drive the astrologer, booking, payment, order-list and coupon screens, then
 * check both the text on screen and the rows the server holds. The static helpers build server
 * state with direct requests. consult creates an unpaid order, and served moves it through
 * payment, service start and service end, in that order. The tests then open screens, tap views,
 * and pass each started Intent on to the next screen. Login state, server rows and the static
 * ClickUtils.lastClickTime carry over from one step to the next. For that reason some checks are
 * relative counts, and astrologerOrders first closes orders left open on 2001.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.all;
import static com.prisano.lxm.testing.AppTest.follow;
import static com.prisano.lxm.testing.AppTest.me;
import static com.prisano.lxm.testing.AppTest.next;
import static com.prisano.lxm.testing.AppTest.open;
import static com.prisano.lxm.testing.AppTest.paid;
import static com.prisano.lxm.testing.AppTest.personal;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.text;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.toast;
import static com.prisano.lxm.testing.AppTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AstrologerAchievementActivity;
import com.prisano.lxm.activity.AstrologerActivity;
import com.prisano.lxm.activity.AstrologerCommentListActivity;
import com.prisano.lxm.activity.AstrologerServiceDetail;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.ChatPayActivity;
import com.prisano.lxm.activity.CouponListActivity;
import com.prisano.lxm.activity.DiceListActivity;
import com.prisano.lxm.activity.DicePayActivity;
import com.prisano.lxm.activity.DiceResultActivity;
import com.prisano.lxm.activity.EditArchivesNewActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.MyCouponActivity;
import com.prisano.lxm.activity.OrderActivity;
import com.prisano.lxm.activity.OrderAstrologersActivity;
import com.prisano.lxm.activity.OrderCommentActivity;
import com.prisano.lxm.activity.OrderDetailActivity;
import com.prisano.lxm.activity.OrderFinishComtActivity;
import com.prisano.lxm.activity.OrderFirmActivity;
import com.prisano.lxm.activity.OrderRefundActivity;
import com.prisano.lxm.activity.PayActivity;
import com.prisano.lxm.activity.PayListActivity;
import com.prisano.lxm.activity.PayNewActivity;
import com.prisano.lxm.activity.PayResultActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.adapter.AstOrderAllAdapter;
import com.prisano.lxm.adapter.AstOrderCancelAdapter;
import com.prisano.lxm.adapter.AstOrderForServiceAdapter;
import com.prisano.lxm.adapter.AstOrderHasServiceAdapter;
import com.prisano.lxm.adapter.AstOrderInServiceAdapter;
import com.prisano.lxm.adapter.AstOrderWaitAdapter;
import com.prisano.lxm.adapter.AstrologerAdapter;
import com.prisano.lxm.adapter.AstrologerCommentAdapter;
import com.prisano.lxm.adapter.AstrologerListAdapter;
import com.prisano.lxm.adapter.FragmentAdapter;
import com.prisano.lxm.adapter.CouponAdapter;
import com.prisano.lxm.adapter.CouponEmptyAdapter;
import com.prisano.lxm.adapter.CouponListAdapter;
import com.prisano.lxm.adapter.DiceListAdapter;
import com.prisano.lxm.adapter.EmptyAdapter;
import com.prisano.lxm.adapter.OrderAllAdapter;
import com.prisano.lxm.adapter.OrderCancelAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.adapter.OrderPaymentAdapter;
import com.prisano.lxm.adapter.OrderFinishAdapter;
import com.prisano.lxm.adapter.OrderWaitAdapter;
import com.prisano.lxm.adapter.PayListAdapter;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.ClickUtils;
import com.prisano.lxm.wxapi.WXPayEntryActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Astrologers, services, orders, payment and coupons. */
@RunWith(AppTest.Runner.class)
public class OrderJobsTest {

    /** The user takes a moment: taps closer than a second apart are dropped by ClickUtils. */
    static void pause() {
        // Setting this to 0 makes the next tap look far from any earlier one, so ClickUtils lets
        // it through. Tests call this just before a tap that follows another tap in the same test,
        // for example a delete right after a cancel.
        ClickUtils.lastClickTime = 0;
    }

    /** The list under v whose adapter is of that class, once it holds rows. */
    static ListView list(View v, Class<?> adapter) {
        // A one-slot array is used because the lambda cannot assign a local variable; the match
        // found inside waitFor is written here and read after the wait.
        ListView[] found = new ListView[1];
        AppTest.waitFor(() -> {
            // isInstance is false for a null adapter, so a ListView with no adapter is skipped. A
            // list that has the right adapter but no rows yet keeps the wait going. An empty-state
            // adapter such as OrderEmptyAdapter still qualifies as long as it reports at least one
            // row.
            for (ListView l : all(v, ListView.class)) if (adapter.isInstance(l.getAdapter()) && l.getAdapter().getCount() > 0) { found[0] = l; return true; }
            return false;
        });
        return found[0];
    }

    /** The page that the screen's pager shows. */
    static View page(Activity a) {
        ViewPager pager = a.findViewById(R.id.page_vp);
        // The pager's adapter is cast to FragmentAdapter so the fragment at the current index can
        // be fetched. Searching only that fragment's view keeps lists on other pager pages out of
        // the search.
        return ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The user's order of that business type (the newest), or null. */
    static JsonObject order(String uid, String bizType) {
        // Matches on both uid and biz_type. Without the biz_type filter, a user who also has a
        // GIVE_MONEY order could get the wrong row back.
        List<JsonObject> l = AppTest.rows("order", o -> uid.equals(o.get("uid").getAsString()) && bizType.equals(o.get("biz_type").getAsString()));
        // The last matching row is taken. After a second DICE order, callers therefore read the
        // later one, and a user with no such order gets null, as couponGoneMeanwhile_orderRefused
        // asserts.
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** A request of the seeded astrologer 2001 or 2002 (logs in on the server only). */
    static JsonObject astrologer(String aid, String path, String... kv) {
        // The phone number ends in the aid's fourth character. For "2001", charAt(3) is '1', so
        // the login uses 13800000001 with password astro-2001, the same account the tests log into
        // with AppTest.login. The empty uid and loginkey arguments are passed because no one is
        // logged in yet for this request.
        JsonObject login = AppTest.ok(AppTest.post("user/login/phone.do", "", "", "phone", "1380000000" + aid.charAt(3), "passwd", "astro-" + aid));
        // The uid and loginkey from the login reply sign the actual request, and the remaining
        // key/value pairs are forwarded unchanged. The app's own login is left as it was.
        return AppTest.ok(AppTest.post(path, login.get("uid").getAsString(), login.get("loginkey").getAsString(), kv));
    }

    /** A consult order of the logged-in user for the service, made as DicePayActivity makes it: {cid, order_id}. */
    static String[] consult(String sid, String aid) {
        // Empty rcrid and coupon fields with coupon_price 0 mean no dice record and no coupon. The
        // order made next is therefore at full price, for example 50.00 for sid 3003.
        String cid = me("consult/addConsult.do", "sid", sid, "rcrid", "", "coupon_id", "", "coupon_price", "0").get("cid").getAsString();
        // The order points at the consult through biz_type DICE and biz_id cid. attach is
        // "sid-aid", for example "3003-2002". The array order {cid, order_id} is relied on by
        // every caller: c[0] goes to consult requests, c[1] to order requests.
        String oid = me("payOrder/genPayOrder.do", "biz_type", "DICE", "biz_id", cid, "attach", sid + "-" + aid, "coupon_id_list", "").get("order_id").getAsString();
        return new String[]{cid, oid};
    }

    /** A paid consult on the service that its astrologer has served. */
    static String[] served(String sid, String aid) {
        String[] c = consult(sid, aid);
        // Payment comes before the astrologer's steps, so the consult is already paid when service
        // starts.
        paid(c[1]);
        // service_start must come before service_end. The finished consult is what lets the order
        // show as completed and accept a review.
        astrologer(aid, "consult/updateConsult.do", "cid", c[0], "request_type", "service_start");
        astrologer(aid, "consult/updateConsult.do", "cid", c[0], "request_type", "service_end");
        return c;
    }

    @Test
    public void browseAstrologers() {
        // Each test logs in a new phone number, so coupons and orders belong to that user alone.
        AppTest.loginAsNewUser("13900003401", "pw-3401");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The divination tab is selected first; the list helper then waits until its rows have
        // loaded.
        home.findViewById(R.id.rb_home_divine).performClick();
        ListView l = list(home.getWindow().getDecorView(), AstrologerListAdapter.class);
        View teacher = row(l, 0, "星语老师");
        assertTrue(texts(teacher), texts(teacher).contains("本命盘、骰子占卜"));
        teacher.performClick();
        // next returns the Intent the tap started, so the extras the astrologer screen will
        // receive can be checked without building that screen.
        Intent page = next(AstrologerActivity.class);
        assertEquals("2001", page.getStringExtra("aid"));
        assertEquals("星语老师", page.getStringExtra("name"));
    }

    @Test
    public void viewServiceAndBook() {
        String uid = AppTest.loginAsNewUser("13900003601", "pw-3601");
        AstrologerActivity astrologer = open(AstrologerActivity.class, "aid", "2001", "name", "星语老师");
        row(list(astrologer.getWindow().getDecorView(), AstrologerAdapter.class), 0, "本命盘详解").performClick();
        AstrologerServiceDetail detail = follow(AstrologerServiceDetail.class);
        // The detail screen attaches its click listener only after loading. Without this wait,
        // performClick would find no listener and nothing would start.
        AppTest.waitFor(() -> detail.findViewById(R.id.tv_detail_appointment).hasOnClickListeners());
        detail.findViewById(R.id.tv_detail_appointment).performClick();
        // The screen is built through a controller, kept in firmC, so that it can be paused and
        // resumed later once the archive has been saved.
        ActivityController<OrderFirmActivity> firmC = Robolectric.buildActivity(OrderFirmActivity.class, next(OrderFirmActivity.class)).setup();
        OrderFirmActivity firm = firmC.get();
        // the best coupon for 199: 30 off
        AppTest.waitFor(() -> text(firm, R.id.pay_total_money).equals("169"));
        assertEquals("骰子体验券", text(firm, R.id.order_coupon_name));
        assertEquals("13900003601", text(firm, R.id.order_phone_number));
        // no archive yet: the order is refused, the archive is written
        firm.findViewById(R.id.order_submit).performClick();
        // Submitting with no archive must be refused with a toast before any order is created.
        assertEquals("请填写资料", toast());
        firm.findViewById(R.id.rl_edit_info).performClick();
        EditArchivesNewActivity edit = follow(EditArchivesNewActivity.class);
        ((TextView) edit.findViewById(R.id.nameEt)).setText("小雨");
        ((TextView) edit.findViewById(R.id.sexTv)).setText("女");
        ((TextView) edit.findViewById(R.id.birthdayTv)).setText("1995-06-01 09:30");
        ((TextView) edit.findViewById(R.id.birthday_placeTv)).setText("浙江 杭州");
        ((TextView) edit.findViewById(R.id.live_placeTv)).setText("上海 上海");
        edit.findViewById(R.id.sureTv).performClick();
        // Waits until the saved archive has reached ACache under userRelationListBean. Resuming
        // the order screen earlier would find no name to show.
        AppTest.waitFor(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsString("userRelationListBean") != null);
        // The pause and resume cycle gives the order screen another onResume pass. After it, the
        // name from the saved archive is expected in nametv.
        firmC.pause().resume();
        assertEquals("小雨", text(firm, R.id.nametv));
        firm.findViewById(R.id.order_submit).performClick();
        PayNewActivity pay = follow(PayNewActivity.class);
        JsonObject ord = order(uid, "ASTROLOGER_LEARN");
        // The server keeps two decimals ("169.00"), while the screens show "169".
        assertEquals("169.00", ord.get("out_trade_fee").getAsString());
        // attach uses the same "sid-aid" form as consult: service 3002 with astrologer 2001.
        assertEquals("3002-2001", ord.get("attach").getAsString());
        // The appoint row whose oid equals the order's biz_id carries the archive's name, which
        // links the booking to the archive filled in above.
        assertEquals("小雨", row("appoint", "oid", ord.get("biz_id").getAsString()).get("username").getAsString());
        // the price paid is the price shown; the stand-in answers unpaid
        assertEquals("169", text(pay, R.id.pay_total_money));
        pay.findViewById(R.id.pay_ali).performClick();
        // A failed Alipay attempt still records pay_type ALIPAY, and the order stays READY.
        waitToast("支付失败");
        ord = order(uid, "ASTROLOGER_LEARN");
        assertEquals("READY", ord.get("pay_status").getAsString());
        assertEquals("ALIPAY", ord.get("pay_type").getAsString());
        // Without the WeChat client installed, the tap ends in a toast and leaves the status
        // unchanged. The pay screen stays open so the user can try again.
        pay.findViewById(R.id.pay_weixin).performClick();
        assertEquals("请安装微信客户端", toast());
        assertEquals("READY", order(uid, "ASTROLOGER_LEARN").get("pay_status").getAsString());
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void astrologerPage() {
        AppTest.loginAsNewUser("13900003501", "pw-3501");
        // The booking count is read before this test adds its own booking. The later check is then
        // relative to this count, whatever other tests have booked.
        int booked = me("astrologer/queryAstrologerServiceDetail.do", "sid", "3002").get("order_count").getAsInt();
        String[] c = served("3002", "2001");
        // The review is posted as anonymous, so the page must hide the author's name.
        me("evaluation/addEvaluation.do", "cid", c[0], "poid", c[1], "sid", "3002", "aid", "2001", "star_level", "5", "evaluation_content", "讲得很透彻", "status", "anonymous");
        AstrologerActivity a = open(AstrologerActivity.class, "aid", "2001", "name", "星语老师");
        ListView l = list(a.getWindow().getDecorView(), AstrologerAdapter.class);
        // first visit: the guide leads to the achievements
        View guide = a.findViewById(R.id.guideView);
        assertEquals(View.VISIBLE, guide.getVisibility());
        float dp = guide.getResources().getDisplayMetrics().density;
        // A single ACTION_UP is placed 82dp in from the guide's right edge and 42dp down,
        // converted to pixels by density. With density 2 and width 720, that is x = 720 − 164 =
        // 556 and y = 84. The guide is expected to react to this point by opening the achievements
        // screen and hiding itself.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, guide.getWidth() - 82 * dp, 42 * dp, 0));
        next(AstrologerAchievementActivity.class);
        assertEquals(View.GONE, guide.getVisibility());
        String head = texts(row(l, 0));
        assertTrue(head, head.contains("星语老师") && head.contains("本命盘/情感/骰子"));
        assertTrue(texts(row(l, 0, "骰子占卜解读")).contains("即约"));
        // one booking more counts once
        assertTrue(texts(row(l, 0, "本命盘详解")).contains("|" + (booked + 1) + "人预约|"));
        assertTrue(texts(row(l, 0, "讲得很透彻")).contains("匿名用户"));
        // all reviews
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View more = row(l, i).findViewById(R.id.tv_more);
            if (more != null && more.hasOnClickListeners()) { more.performClick(); break; }
        }
        AstrologerCommentListActivity all = follow(AstrologerCommentListActivity.class);
        assertTrue(texts(row(list(all.getWindow().getDecorView(), AstrologerCommentAdapter.class), 0, "讲得很透彻")).contains("匿名用户"));
        // an astrologer without reviews: a plain word, no 更多
        ListView none = list(open(AstrologerActivity.class, "aid", "2002", "name", "小星助手").getWindow().getDecorView(), AstrologerAdapter.class);
        assertFalse(texts(row(none, 0, "暂无评价")).contains("更多"));
        // what the astrologer published
        row(l, 0, "认识你的上升星座").performClick();
        // The essay and topic rows start their detail screens with the item's id as the extra.
        assertEquals("5001", next(EssayDetailActivity.class).getStringExtra("eid"));
        row(l, 0, "水星逆行期间").performClick();
        assertEquals("4001", next(TopicDetailActivity.class).getStringExtra("ttid"));
    }

    @Test
    public void consultNowAndPay() {
        String uid = AppTest.loginAsNewUser("13900003701", "pw-3701");
        AstrologerActivity a = open(AstrologerActivity.class, "aid", "2001", "name", "星语老师");
        View dice = row(list(a.getWindow().getDecorView(), AstrologerAdapter.class), 0, "骰子占卜解读");
        dice.findViewById(R.id.msg_tv).performClick();
        DicePayActivity pay = follow(DicePayActivity.class);
        // the trial coupon pays it all: no payment, straight to the chat
        AppTest.waitFor(() -> text(pay, R.id.pay_total_money).equals("0"));
        assertEquals("骰子体验券", text(pay, R.id.order_coupon_name));
        // With a zero total, the WeChat tap skips payment and opens the chat with astrologer 2001
        // for this order.
        pay.findViewById(R.id.pay_weixin).performClick();
        Intent chat = next(ChatActivity.class);
        assertEquals("2001", chat.getStringExtra("fuid"));
        JsonObject free = order(uid, "DICE");
        assertEquals(free.get("order_id").getAsString(), chat.getStringExtra("order_id"));
        // The free order is recorded as PAYED at 0.00, and its consult's poid points back to it.
        assertEquals("PAYED", free.get("pay_status").getAsString());
        assertEquals("0.00", free.get("out_trade_fee").getAsString());
        assertEquals(free.get("order_id").getAsString(), row("consult", "cid", free.get("biz_id").getAsString()).get("poid").getAsString());
        // the next one costs 85%: WeChat pay is asked for, the order stays unpaid
        DicePayActivity again = open(DicePayActivity.class, "sid", "3001");
        // The trial coupon is now spent, so the 85% coupon is applied: 30 × 0.85 = 25.5.
        AppTest.waitFor(() -> text(again, R.id.pay_total_money).equals("25.5"));
        again.findViewById(R.id.pay_weixin).performClick();
        waitToast("请安装微信客户端");
        JsonObject ord = order(uid, "DICE");
        assertEquals("25.50", ord.get("out_trade_fee").getAsString());
        assertEquals("READY", ord.get("pay_status").getAsString());
        // The attempt records WXPAY and READY even though the client is missing.
        assertEquals("WXPAY", ord.get("pay_type").getAsString());
    }

    @Test
    public void consultAboutARecordedRoll() {
        String uid = AppTest.loginAsNewUser("13900003703", "pw-3703");
        // Creates the dice record that the consult will refer to; its rcrid is kept for the final
        // check.
        String rcrid = me("craps/addCrapsRecord.do", "problem_type", "career", "associated_id", "9003", "problem_content", "我该不该换工作？",
                "planet", "Sun", "starsite", "Ari", "house", "10").get("rcrid").getAsString();
        DiceListActivity records = open(DiceListActivity.class);
        // The tap goes to the result area inside the record's row, not to the row itself.
        row(list(records.getWindow().getDecorView(), DiceListAdapter.class), 0, "我该不该换工作？").findViewById(R.id.rl_dice_result).performClick();
        DiceResultActivity result = follow(DiceResultActivity.class);
        AppTest.waitFor(() -> result.findViewById(R.id.tv_detail_appointment).hasOnClickListeners());
        result.findViewById(R.id.tv_detail_appointment).performClick();
        DicePayActivity pay = follow(DicePayActivity.class);
        AppTest.waitFor(() -> text(pay, R.id.pay_total_money).equals("0"));
        pay.findViewById(R.id.pay_ali).performClick();
        next(ChatActivity.class);
        // The consult behind this user's DICE order carries the recorded roll's rcrid, so the
        // consult started from the result screen is tied to that roll.
        assertEquals(rcrid, row("consult", "cid", order(uid, "DICE").get("biz_id").getAsString()).get("rcrid").getAsString());
    }

    @Test
    public void couponGoneMeanwhile_orderRefused() {
        String uid = AppTest.loginAsNewUser("13900003702", "pw-3702");
        DicePayActivity pay = open(DicePayActivity.class, "sid", "3001");
        AppTest.waitFor(() -> text(pay, R.id.pay_total_money).equals("0"));
        // Finds this user's trial coupon id so it can be spent outside the pay screen.
        String coupon = AppTest.rows("coupon", c -> c.get("uid").getAsString().equals(uid) && c.get("coupon_name").getAsString().equals("骰子体验券")).get(0).get("coupon_id").getAsString();
        // the coupon is spent elsewhere before the user taps pay
        me("payOrder/genPayOrder.do", "biz_type", "GIVE_MONEY", "biz_id", "", "attach", "", "out_trade_fee", "30", "coupon_id_list", coupon);
        pay.findViewById(R.id.pay_ali).performClick();
        waitToast("生成订单失败");
        // The refused order must leave no DICE order behind for this user.
        assertEquals(null, order(uid, "DICE"));
    }

    @Test
    public void pickCoupon() {
        String uid = AppTest.loginAsNewUser("13900003901", "pw-3901");
        DicePayActivity pay = open(DicePayActivity.class, "sid", "3001");
        AppTest.waitFor(() -> text(pay, R.id.pay_total_money).equals("0"));
        // no coupon
        pick(pay, null, 5);
        assertEquals("30.0", text(pay, R.id.pay_total_money));
        assertEquals("不使用优惠券", text(pay, R.id.order_coupon_name));
        pick(pay, "新人八五折", 4);
        assertEquals("25.5", text(pay, R.id.pay_total_money));
        pay.findViewById(R.id.pay_ali).performClick();
        waitToast("支付失败");
        JsonObject ord = order(uid, "DICE");
        assertEquals("25.50", ord.get("out_trade_fee").getAsString());
        // coupon_id_list holds the single chosen id here, so it can be used directly as a
        // coupon_id lookup.
        assertEquals("新人八五折", row("coupon", "coupon_id", ord.get("coupon_id_list").getAsString()).get("coupon_name").getAsString());
        assertEquals("READY", ord.get("pay_status").getAsString());
    }

    /** Taps the coupon row of the pay screen, picks the row with that text (null: the "no coupon" head) in MyCouponActivity, hands its result back. */
    static void pick(Activity payScreen, String rowText, int expectedResult) {
        // Coupon picking goes through a real MyCouponActivity built from the Intent the pay screen
        // started. That activity must finish itself with a result, and its result code and Intent
        // are then handed to the pay screen. Handing them back is what lets the pay screen update
        // its total and coupon name.
        payScreen.findViewById(R.id.order_rl_discount).performClick();
        Intent asked = next(MyCouponActivity.class);
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, asked).setup().get();
        ListView l = list(coupons.getWindow().getDecorView(), CouponAdapter.class);
        (rowText == null ? row(l, 0) : row(l, 0, rowText)).performClick();
        assertTrue(coupons.isFinishing());
        assertEquals(expectedResult, shadowOf(coupons).getResultCode());
        // The result is delivered only after the coupon screen has finished, as Android would
        // deliver it on return.
        shadowOf(payScreen).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    @Test
    public void tipFromWebPage() {
        String uid = AppTest.loginAsNewUser("13900004001", "pw-4001");
        WebActivity web = open(WebActivity.class, "url", "http://w.app.example/astrolabe/index.html");
        WebView view = (WebView) web.findViewById(R.id.activity_WebView);
        // The web page's link is fed straight to the WebViewClient. A give link with money=6 is
        // expected to create a 6.00 tip order and open the pay screen.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://w.app.example/astrolabe/give?op=money&money=6&sence=astrolabe");
        PayActivity pay = follow(PayActivity.class);
        JsonObject ord = order(uid, "GIVE_MONEY");
        assertEquals("6.00", ord.get("out_trade_fee").getAsString());
        assertEquals("¥6", text(pay, R.id.pay_count_deserve_pay));
        pay.findViewById(R.id.pay_pay_btn).performClick();
        // Pressing pay with no method chosen is refused with a toast.
        assertEquals("请先选择一种支付方式", toast()); // (a method chosen and paying: as for events, EventJobsTest.paidEventGoesToPaymentAndStaysUnpaid)
    }

    /** WeChat hands the pay result to the app's entry activity, as the WeChat client does. */
    static void weChatAnswers(int errCode) {
        // In the WeChat SDK, errCode 0 means success and -2 means the user cancelled. The extra is
        // set under the key the entry activity reads.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("_wxapi_baseresp_errcode", errCode);
        // setup runs the entry activity through its lifecycle, as if WeChat had opened it.
        Robolectric.buildActivity(WXPayEntryActivity.class, i).setup();
    }

    @Test
    public void payResult() {
        String uid = AppTest.loginAsNewUser("13900004101", "pw-4101");
        // A tip order of 8 is made directly so the pay screen can be opened on an existing order.
        String tip = me("payOrder/genPayOrder.do", "biz_type", "GIVE_MONEY", "biz_id", "", "attach", "", "out_trade_fee", "8", "coupon_id_list", "").get("order_id").getAsString();
        PayActivity pay = open(PayActivity.class, "order_id", tip, "price", "8", "biz_type", "GIVE_MONEY");
        pay.findViewById(R.id.pay_choose_weixin_btn).performClick();
        pay.findViewById(R.id.pay_pay_btn).performClick();
        assertEquals("请安装微信客户端", toast());
        // not paid: a notice, the pay screen stays, the order is unpaid
        weChatAnswers(-2);
        assertEquals("支付已取消", toast());
        assertTrue(!pay.isFinishing());
        // After a cancel from PayActivity, the order is still INIT.
        assertEquals("INIT", order(uid, "GIVE_MONEY").get("pay_status").getAsString());
        // paid: the result page, the pay screen closes
        paid(tip);
        weChatAnswers(0);
        PayResultActivity result = follow(PayResultActivity.class);
        assertEquals("支付结果", text(result, R.id.tv_common_title));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payUnpaidConsult() {
        String uid = AppTest.loginAsNewUser("13900003801", "pw-3801");
        String[] c = consult("3003", "2002");
        OrderDetailActivity detail = open(OrderDetailActivity.class, "order_id", c[1], "fuid", "2002", "type", "user");
        // An unpaid order offers payment on its third button; the wait lasts until the detail has
        // loaded.
        AppTest.waitFor(() -> text(detail, R.id.tv_order_bt3).equals("付款"));
        detail.findViewById(R.id.tv_order_bt3).performClick();
        ChatPayActivity pay = follow(ChatPayActivity.class);
        assertEquals("在线咨询", text(pay, R.id.tv_report_titlt));
        // Service 3003 with no coupon comes to 50.00.
        assertEquals("50.00", text(pay, R.id.pay_total_money));
        pay.findViewById(R.id.pay_ali).performClick();
        assertEquals("支付失败", toast());
        pay.findViewById(R.id.pay_weixin).performClick();
        AppTest.quiet();
        assertEquals("请安装微信客户端", toast());
        assertEquals("INIT", order(uid, "DICE").get("pay_status").getAsString());
        assertTrue(!pay.isFinishing());
        // paid in WeChat: the consult goes on in the chat with its astrologer
        paid(c[1]);
        // After a paid WeChat answer, this pay screen opens the chat with the consult's astrologer
        // and closes itself.
        weChatAnswers(0);
        Intent chat = next(ChatActivity.class);
        assertEquals("2002", chat.getStringExtra("fuid"));
        assertEquals(c[1], chat.getStringExtra("order_id"));
        assertTrue(pay.isFinishing());
    }

    /** Confirms the popup window shown last (cancel or delete). */
    static void confirm(int buttonId) {
        // Only the most recent popup is used. When two popups open in turn, as in
        // orderDetailAndRefund, the second one is the one answered.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(buttonId).performClick();
    }

    @Test
    public void myOrders() {
        String uid = AppTest.loginAsNewUser("13900004201", "pw-4201");
        // One unpaid consult and one served consult give rows for the pending, paid, completed and
        // cancelled tabs.
        String[] unpaid = consult("3003", "2002");
        served("3002", "2001");
        OrderActivity orders = personal(R.id.diamond_layout, OrderActivity.class);
        ListView all = list(orders.getWindow().getDecorView(), OrderAllAdapter.class);
        assertTrue(texts(row(all, 0, "在线咨询")).contains("待付款"));
        assertTrue(texts(row(all, 0, "本命盘详解")).contains("已完成"));
        // 待付款: cancel the order from its row
        assertEquals("待付款", text(orders, R.id.order_wait_tv));
        orders.findViewById(R.id.order_wait_tv).performClick();
        View waiting = row(list(orders.getWindow().getDecorView(), OrderWaitAdapter.class), 0, "在线咨询");
        // In a pending row, the first button cancels the order; the popup must then be confirmed.
        waiting.findViewById(R.id.tv_order_buttom1).performClick();
        confirm(R.id.select_ensure);
        waitToast("订单已成功取消");
        assertEquals("CANCEL", row("order", "order_id", unpaid[1]).get("pay_status").getAsString());
        // Once the only pending order is cancelled, the tab shows the empty adapter.
        list(orders.getWindow().getDecorView(), OrderEmptyAdapter.class);
        // 已付款 lists the served order too; 已完成 and 已取消
        AppTest.click((View) orders.findViewById(R.id.order_all_tv).getParent(), "已付款");
        assertTrue(texts(row(list(page(orders), OrderPaymentAdapter.class), 0, "本命盘详解")).contains("已付款"));
        orders.findViewById(R.id.order_finish_tv).performClick();
        assertTrue(texts(row(list(orders.getWindow().getDecorView(), OrderFinishAdapter.class), 0, "本命盘详解")).contains("评价"));
        orders.findViewById(R.id.order_cancel_tv).performClick();
        View cancelled = row(list(orders.getWindow().getDecorView(), OrderCancelAdapter.class), 0, "在线咨询");
        assertTrue(texts(cancelled), texts(cancelled).contains("删除订单"));
        pause();
        cancelled.findViewById(R.id.tv_order_buttom2).performClick();
        confirm(R.id.select_ensure);
        // Deleting leaves the order row on the server but marks it with deleted_by_ and the user's
        // uid.
        AppTest.waitFor(() -> row("order", "order_id", unpaid[1]).has("deleted_by_" + uid));
    }

    @Test
    public void orderDetailAndRefund() {
        AppTest.loginAsNewUser("13900004301", "pw-4301");
        String[] c = consult("3003", "2002");
        OrderDetailActivity detail = open(OrderDetailActivity.class, "order_id", c[1], "fuid", "2002", "type", "user");
        AppTest.waitFor(() -> text(detail, R.id.order_pay_type).equals("待付款"));
        // A fresh unpaid order shows a countdown starting at one day remaining.
        AppTest.waitFor(() -> text(detail, R.id.tv_time_remain).startsWith("剩余1天")); // just made: the countdown shows
        assertEquals("在线咨询", text(detail, R.id.msg_title_tv));
        // The detail shows "50.0", while ChatPayActivity shows the same price as "50.00".
        assertEquals("50.0", text(detail, R.id.tv_pay_num));
        assertTrue(text(detail, R.id.tv_order_id).endsWith("-" + c[1]));
        AppTest.waitFor(() -> text(detail, R.id.tv_order_name).equals("小星助手"));
        detail.findViewById(R.id.tv_order_bt1).performClick();
        confirm(R.id.select_ensure);
        AppTest.waitFor(() -> text(detail, R.id.order_pay_type).equals("已取消"));
        assertEquals("CANCEL", row("order", "order_id", c[1]).get("pay_status").getAsString());
        // After cancelling, the second button becomes delete.
        assertEquals("删除订单", text(detail, R.id.tv_order_bt2));
        // a paid order that is cancelled is refunded: the refund page tells where the money goes
        String[] p = consult("3003", "2002");
        paid(p[1]);
        OrderDetailActivity paidDetail = open(OrderDetailActivity.class, "order_id", p[1], "fuid", "2002", "type", "user");
        AppTest.waitFor(() -> text(paidDetail, R.id.order_pay_type).equals("已付款"));
        pause();
        // For a paid order, the second button cancels. The cancel turns the order into REFUND and
        // the third button into the refund-destination link.
        paidDetail.findViewById(R.id.tv_order_bt2).performClick();
        confirm(R.id.select_ensure);
        AppTest.waitFor(() -> text(paidDetail, R.id.tv_order_bt3).equals("退款去向"));
        assertEquals("REFUND", row("order", "order_id", p[1]).get("pay_status").getAsString());
        paidDetail.findViewById(R.id.tv_order_bt3).performClick();
        OrderRefundActivity refund = follow(OrderRefundActivity.class);
        assertTrue(texts(refund), texts(refund).contains("微信") && texts(refund).contains("支付宝"));
        // a popup opened just after another was closed still deletes the order on a tap a moment later
        pause();
        // The first detail's delete popup is dismissed. The paid detail's popup then opens right
        // after it, and confirming it must still delete and close that screen.
        detail.findViewById(R.id.tv_order_bt2).performClick();
        confirm(R.id.select_cancel);
        paidDetail.findViewById(R.id.tv_order_bt1).performClick();
        // This gap keeps the confirm tap from being dropped as coming too close to the tap that
        // opened the popup.
        pause();
        confirm(R.id.select_ensure);
        AppTest.waitFor(paidDetail::isFinishing);
    }

    @Test
    public void reviewFinishedConsult() {
        AppTest.loginAsNewUser("13900004401", "pw-4401");
        String[] c = served("3002", "2001");
        OrderDetailActivity detail = open(OrderDetailActivity.class, "order_id", c[1], "fuid", "2001", "type", "user");
        // A served order offers a review on its third button.
        AppTest.waitFor(() -> text(detail, R.id.tv_order_bt3).equals("评价"));
        detail.findViewById(R.id.tv_order_bt3).performClick();
        OrderCommentActivity comment = follow(OrderCommentActivity.class);
        AppTest.waitFor(() -> text(comment, R.id.tv_name).equals("星语老师") && comment.findViewById(R.id.order_submit).hasOnClickListeners());
        // no stars: refused, the page stays
        comment.findViewById(R.id.order_submit).performClick();
        // After the refused submit, the button must become clickable again. No evaluation row may
        // exist, and the page must stay open.
        AppTest.waitFor(() -> comment.findViewById(R.id.order_submit).isClickable());
        assertNull(row("evaluation", "cid", c[0]));
        assertTrue(!comment.isFinishing());
        // The fourth star sets level 4 and reveals the text box for the comment.
        comment.findViewById(R.id.iv_star4).performClick();
        assertEquals(View.VISIBLE, comment.findViewById(R.id.rl_ed_com).getVisibility());
        ((TextView) comment.findViewById(R.id.ed_com)).setText("很准，谢谢老师");
        // tv_noname switches the review to show the name, stored as unanonymous.
        comment.findViewById(R.id.tv_noname).performClick(); // show my name
        comment.findViewById(R.id.order_submit).performClick();
        follow(OrderFinishComtActivity.class);
        JsonObject e = row("evaluation", "cid", c[0]);
        assertEquals("4", e.get("star_level").getAsString());
        assertEquals("很准，谢谢老师", e.get("evaluation_content").getAsString());
        assertEquals("unanonymous", e.get("status").getAsString());
        // Submitting also marks the consult as evaluated.
        assertEquals("evaluationed", row("consult", "cid", c[0]).get("evaluation_status").getAsString());
    }

    @Test
    public void payList() {
        String uid = AppTest.loginAsNewUser("13900004501", "pw-4501");
        // The booking is created directly with the archive fields, skipping OrderFirmActivity, and
        // is followed by an unpaid 199 order.
        String oid = me("astrologer/appoint.do", "sid", "3002", "username", "小雨", "birth", "1995-06-01 09:30", "born_address", "浙江 杭州", "address", "上海 上海", "tel", "13900004501").get("oid").getAsString();
        me("payOrder/genPayOrder.do", "biz_type", "ASTROLOGER_LEARN", "biz_id", oid, "attach", "3002-2001", "coupon_id_list", "", "out_trade_fee", "199");
        PayListActivity payList = personal(R.id.user_center_user_message_RelativeLayout, PayListActivity.class);
        ListView l = list(payList.getWindow().getDecorView(), PayListAdapter.class);
        View r = row(l, 0, "本命盘详解");
        // The row shows the unpaid state, the astrologer and the price per session.
        assertTrue(texts(r), texts(r).contains("订单未支付") && texts(r).contains("星语老师") && texts(r).contains("¥199.0元/次"));
        r.findViewById(R.id.pay_list_paynow_btn).performClick();
        PayActivity pay = follow(PayActivity.class);
        assertEquals("¥199.0", text(pay, R.id.pay_count_deserve_pay));
        // cancel: the unpaid order is closed and leaves the list
        r.findViewById(R.id.pay_list_paycancel_btn).performClick();
        confirm(R.id.pop_sure_btn);
        waitToast("删除成功");
        JsonObject ord = order(uid, "ASTROLOGER_LEARN");
        assertEquals("CANCEL", ord.get("pay_status").getAsString());
        // Cancelling here both closes the order and hides it for this user.
        assertTrue(ord.has("deleted_by_" + uid));
        // When its last row goes, the list switches to EmptyAdapter.
        AppTest.waitFor(() -> l.getAdapter() instanceof EmptyAdapter);
    }

    @Test
    public void myCoupons() {
        AppTest.loginAsNewUser("13900004601", "pw-4601");
        CouponListActivity coupons = personal(R.id.user_center_user_coupon, CouponListActivity.class);
        ListView l = list(coupons.getWindow().getDecorView(), CouponListAdapter.class);
        // A new user has both the trial coupon and the 85% coupon. The second row lookup only
        // checks that the 85% coupon exists.
        assertTrue(texts(row(l, 0, "骰子体验券")).contains("最低消费30元可用"));
        row(l, 0, "新人八五折");
        // an account without coupons sees the empty row
        AppTest.login("13800000001", "astro-2001");
        list(open(CouponListActivity.class).getWindow().getDecorView(), CouponEmptyAdapter.class);
    }

    @Test
    public void astrologerOrders() {
        String customer = AppTest.loginAsNewUser("13900004701", "pw-4701");
        // Four orders in different states give the astrologer's tabs one row each. unpaid stays
        // unpaid, waiting is paid only, inService is started, and the served one has ended.
        String[] unpaid = consult("3002", "2001"), waiting = consult("3002", "2001");
        paid(waiting[1]);
        String[] inService = consult("3002", "2001");
        paid(inService[1]);
        astrologer("2001", "consult/updateConsult.do", "cid", inService[0], "request_type", "service_start");
        served("3002", "2001");
        // orders that other tests left waiting on 2001 are closed, so that the cancel below empties the list
        for (JsonObject c : AppTest.rows("consult", c -> "2001".equals(AppTest.str(c, "aid")) && !unpaid[0].equals(AppTest.str(c, "cid")))) {
            String status = AppTest.str(AppTest.row("order", "order_id", AppTest.str(c, "poid")), "pay_status");
            if ("INIT".equals(status) || "READY".equals(status)) astrologer("2001", "payOrder/closeOrder.do", "order_id", AppTest.str(c, "poid"));
        }
        AppTest.login("13800000001", "astro-2001");
        OrderAstrologersActivity orders = personal(R.id.user_startlive_RelativeLayout, OrderAstrologersActivity.class);
        View root = orders.getWindow().getDecorView();
        list(root, AstOrderAllAdapter.class);
        orders.findViewById(R.id.order_wait_tv).performClick();
        View w = row(list(root, AstOrderWaitAdapter.class), 0, "本命盘详解");
        assertTrue(texts(w).contains("待付款"));
        // The row's button opens the chat with the customer's uid and this order.
        w.findViewById(R.id.bt_order_bt).performClick();
        Intent chat = next(ChatActivity.class);
        assertEquals(customer, chat.getStringExtra("fuid"));
        assertEquals(unpaid[1], chat.getStringExtra("order_id"));
        w.performClick();
        Intent detail = next(OrderDetailActivity.class);
        // A row tap opens the detail in the astrologer's mode, marked by type "astrologers".
        assertEquals("astrologers", detail.getStringExtra("type"));
        assertEquals(unpaid[1], detail.getStringExtra("order_id"));
        w.findViewById(R.id.tv_order_buttom).performClick();
        confirm(R.id.select_ensure);
        AppTest.waitFor(() -> "CANCEL".equals(row("order", "order_id", unpaid[1]).get("pay_status").getAsString()));
        // the emptied list shows the customer's next order on a pull to refresh
        list(page(orders), OrderEmptyAdapter.class);
        AppTest.login("13900004701", "pw-4701");
        consult("3002", "2001");
        AppTest.login("13800000001", "astro-2001");
        ViewPager pager = orders.findViewById(R.id.page_vp);
        ((BaseRefreshFragment) ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).onRefresh();
        row(list(page(orders), AstOrderWaitAdapter.class), 0, "待付款");
        orders.findViewById(R.id.order_payment_tv).performClick();
        // A paid order that has not started is listed as waiting for service.
        assertTrue(texts(row(list(root, AstOrderForServiceAdapter.class), 0, "本命盘详解")).contains("待服务"));
        // each tab, tapped by its word, shows its own page
        AppTest.click((View) orders.findViewById(R.id.order_all_tv).getParent(), "进行中");
        row(list(page(orders), AstOrderInServiceAdapter.class), 0, "服务中");
        AppTest.click((View) orders.findViewById(R.id.order_all_tv).getParent(), "已完成");
        row(list(page(orders), AstOrderHasServiceAdapter.class), 0, "已服务");
        // the cancelled order can be deleted from the astrologer's list
        orders.findViewById(R.id.order_cancel_tv).performClick();
        View c = row(list(root, AstOrderCancelAdapter.class), 0, "本命盘详解");
        pause();
        c.findViewById(R.id.tv_order_buttom).performClick();
        confirm(R.id.select_ensure);
        // The astrologer's delete leaves a deleted_by_2001 mark on the order row.
        AppTest.waitFor(() -> row("order", "order_id", unpaid[1]).has("deleted_by_2001"));
    }
}
