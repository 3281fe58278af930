/*
 * Drives the account screens end to end under Robolectric against the test server that AppTest
 * reaches. Tests seed preferences or server rows, build activities, tap views by id, and then
 * check stored preferences against the server's user and archive rows. The helpers chain as
 * follows: start runs the splash and then open. open takes the next started intent through next
 * and builds that activity, keeping the intent in opened so a test can hand a result back with
 * receiveResult. click resets toasts before tapping and idles the main looper afterwards. Several
 * tests repeat a step inside whileServerDown and check that the earlier account's phone or uid
 * stays stored.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.find;
import static com.prisano.lxm.testing.AppTest.guest;
import static com.prisano.lxm.testing.AppTest.newPhone;
import static com.prisano.lxm.testing.AppTest.next;
import static com.prisano.lxm.testing.AppTest.pref;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.str;
import static com.prisano.lxm.testing.AppTest.text;
import static com.prisano.lxm.testing.AppTest.toast;
import static com.prisano.lxm.testing.AppTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AstrologerServiceDetail;
import com.prisano.lxm.activity.BindPhoneActivity;
import com.prisano.lxm.activity.ConfigActivity;
import com.prisano.lxm.activity.FindPwdActivity;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.LaunchActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.OrderFirmActivity;
import com.prisano.lxm.activity.RegisterActivity;
import com.prisano.lxm.activity.SplashActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, guide, login, third-party login, register, password reset, phone binding. */
@RunWith(AppTest.Runner.class)
public class AccountJobsTest {
    /**
     * This is the Application the built activities run in, so PreferenceUtils writes made here are
     * what the screens read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The intent of the last activity opened by {@link #open}. */
    private Intent opened;

    // ---- the start ----

    @Test
    public void startLandsOnHomeAsGuestWithProfile() {
        // Setting isLaunch makes the start skip the guide, the flag that firstStartShowsGuideOnce
        // shows the guide setting.
        PreferenceUtils.putBoolean(app, "isLaunch", true);
        PreferenceUtils.putString(app, "gid", "3"); // uid and login key lost, a gid left over
        PreferenceUtils.putString(app, "status", "1");
        HomeActivity home = start(HomeActivity.class);
        // The guest's user row is found by the uid the start stored. Guests carry gid "6", while
        // members below carry "3".
        JsonObject guest = row("user", "uid", pref("uid"));
        assertEquals("6", str(guest, "gid"));
        assertEquals(str(guest, "loginkey"), pref("loginkey"));
        // Status "0" is the guest state, against "2" for a registered user.
        assertEquals("0", pref("status"));
        assertEquals(4, ((RadioGroup) home.findViewById(R.id.rg_home)).getChildCount());
        // The username reaches preferences asynchronously, so the test polls instead of asserting
        // at once.
        AppTest.waitFor(() -> str(guest, "username").equals(pref("username")));
        click(home, R.id.rb_home_ucenter);
        AppTest.waitFor(() -> str(guest, "username").equals(text(home, R.id.user_center_name_TextView)));

        // a registered user (status "2") goes straight to Home, which stores their profile
        String uid = AppTest.loginAsNewUser(newPhone(), "secret123");
        // The profile is updated with the member's own uid and the login key now in preferences.
        // The two addresses come back as born_location and live_location after the next start.
        AppTest.post("user/info/update.do", uid, pref("loginkey"), "born_address", "北京", "address", "上海");
        start(HomeActivity.class);
        AppTest.waitFor(() -> "上海".equals(pref("live_location")));
        assertEquals("北京", pref("born_location"));
        assertEquals(uid, pref("uid"));
    }

    @Test
    public void firstStartShowsGuideOnce() {
        LaunchActivity guide = start(LaunchActivity.class);
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        // Jumps straight to the last guide page with no smooth scroll. The idle that follows lets
        // its page views settle before the test looks for a clickable one.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).hasOnClickListeners()) {
            pager.getChildAt(i).performClick();
            // Two taps on the enter view must still lead to a single Home.
            pager.getChildAt(i).performClick(); // a second tap before the guest login answers
        }
        // open consumes the first Home intent. After a second of settling, the loop drains every
        // other started activity and requires that none of them is Home.
        open(HomeActivity.class);
        AppTest.settle(1000);
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            assertFalse("one Home only", String.valueOf(i.getComponent()).contains("HomeActivity"));
        assertTrue(PreferenceUtils.getBoolean(app, "isLaunch"));
        assertEquals("6", str(row("user", "uid", pref("uid")), "gid"));
        String key = pref("loginkey");
        // The loginkey stays the same, which shows that the second start made no new guest login.
        start(HomeActivity.class); // the next start skips the guide and keeps the session
        assertEquals(key, pref("loginkey"));
    }

    // ---- log in ----

    @Test
    public void phoneLoginReturnsToTheScreenThatAsked() {
        String phone = newPhone();
        AppTest.loginAsNewUser(phone, "secret123");
        guest();
        // The controller is kept so that Home can be paused and resumed later to refresh the user
        // centre.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home, R.id.rb_home_ucenter);
        click(home, R.id.user_login_Button);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone_EditText, phone);
        // This password is one character short of the real one, so the server refuses it and the
        // status stays guest "0".
        type(login, R.id.login_passwd_EditText, "secret12");
        click(login, R.id.login_submit_Button);
        waitToast("密码错误");
        assertEquals("0", pref("status"));
        type(login, R.id.login_passwd_EditText, "secret123");
        click(login, R.id.login_submit_Button);
        AppTest.waitFor(login::isFinishing);
        // No next activity means the login screen only finished, returning to the Home that opened
        // it.
        assertNull(shadowOf(login).getNextStartedActivity()); // back to Home, which asked
        JsonObject user = row("user", "phone", phone);
        assertEquals(str(user, "uid"), pref("uid"));
        assertEquals(str(user, "loginkey"), pref("loginkey"));
        assertEquals("3", pref("gid"));
        assertEquals("2", pref("status"));
        assertEquals(phone, pref("phone"));
        // Resuming Home makes it show the newly logged-in user's name in place of the login
        // button.
        controller.pause().resume();
        AppTest.waitFor(() -> str(user, "username").equals(text(home, R.id.user_center_name_TextView)));
        assertEquals(View.GONE, home.findViewById(R.id.user_login_Button).getVisibility());

        // the server unreachable: another phone is not logged in as the last account
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_phone_EditText, newPhone());
        type(again, R.id.login_passwd_EditText, "secret123");
        // The block runs while the server cannot be reached, so the login fails with a network
        // toast. The phone of the previous member must survive.
        AppTest.whileServerDown(() -> {
            click(again, R.id.login_submit_Button);
            waitToast("网络错误");
        });
        assertFalse(again.isFinishing());
        assertEquals(phone, pref("phone"));
    }

    @Test
    public void thirdPartyLoginThenBindPhone() {
        String phone = newPhone(), openid = "wx-" + phone;
        // The umeng.uid system property sets the openid the WeChat login yields in this test. The
        // finally block clears it so later tests start without it.
        System.setProperty("umeng.uid", openid);
        try {
            guest();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isEnter", true)).setup().get();
            click(login, R.id.login_wx_TextView);
            BindPhoneActivity bind = open(BindPhoneActivity.class);
            JsonObject user = row("user", "openid", openid);
            assertEquals("WEIXIN", str(user, "third_type"));
            assertEquals(str(user, "uid"), pref("uid"));
            assertEquals("2", pref("status"));
            bindPhone(bind, phone, true);
            // Hands the bind screen's result back to the login screen as Android would. opened
            // here is the BindPhoneActivity intent, and the login screen finishes on receiving it.
            shadowOf(login).receiveResult(opened, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
            assertTrue(login.isFinishing());
            assertEquals(phone, str(row("user", "openid", openid), "phone"));
            assertEquals(phone, pref("phone"));

            // the server unreachable: another WeChat account gets no session of the last one
            String guestUid = guest();
            System.setProperty("umeng.uid", "wx-" + newPhone());
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            AppTest.whileServerDown(() -> {
                click(again, R.id.login_wx_TextView);
                waitToast("登录失败");
            });
            assertEquals(guestUid, pref("uid"));
        } finally {
            System.clearProperty("umeng.uid");
        }
    }

    // ---- register ----

    @Test
    public void registerWithSmsCodeUploadsTheGuestArchive() {
        guest();
        String guestUid = pref("uid"), phone = newPhone();
        // A cached guest archive. After registering, its name and relation appear in the archive
        // row, and its places and birth time appear on the user row.
        ACache.get(app).put("VisitorInfoBean", "{\"name\":\"小明\",\"sex\":\"1\",\"relation\":\"0\",\"time_born\":\"1990-05-01 08:30:00\","
                + "\"city_born\":\"北京\",\"city_live\":\"上海\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_register_TextView);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.register_phone_EditText, phone);
        click(register, R.id.register_get_vcode_Button);
        // The code button's text changing to "重新获取…" marks that the code was sent.
        AppTest.waitFor(() -> text(register, R.id.register_get_vcode_Button).startsWith("重新获取"));
        type(register, R.id.regster_input_code_EditText, AppTest.smsCode(phone));
        type(register, R.id.register_passwd_EditText, "secret123");
        type(register, R.id.register_invite_code_EditText, "INV42");
        click(register, R.id.register_submit_Button);
        open(HomeActivity.class);
        assertTrue(register.isFinishing());
        JsonObject user = row("user", "phone", phone);
        // The member keeps the guest's uid, so registering turned the guest account into the
        // member account instead of creating a new one.
        assertEquals(guestUid, str(user, "uid")); // the guest account became the member
        assertEquals("3", str(user, "gid"));
        assertEquals(guestUid, pref("uid"));
        assertEquals(str(user, "loginkey"), pref("loginkey"));
        assertEquals("2", pref("status"));
        assertEquals(phone, pref("phone"));
        JsonObject self = row("archive", "uid", guestUid);
        assertEquals("0", str(self, "relation"));
        assertEquals("小明", str(self, "name"));
        assertEquals("北京", str(user, "born_address"));
        assertEquals("上海", str(user, "address"));
        assertEquals("1990-05-01 08:30:00", str(user, "birth"));
        assertEquals("INV42", str(user, "invite_code"));

        // the server unreachable: another phone is not registered as the last account
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.register_phone_EditText, newPhone());
        // Any code works here, because the request never reaches the server.
        type(again, R.id.regster_input_code_EditText, "123456");
        type(again, R.id.register_passwd_EditText, "secret123");
        AppTest.whileServerDown(() -> {
            click(again, R.id.register_submit_Button);
            waitToast("网络错误");
        });
        assertFalse(again.isFinishing());
        assertEquals(phone, pref("phone"));
    }

    @Test
    public void registerRefusesTakenPhoneShortPasswordAndWrongCode() {
        String taken = newPhone(), phone = newPhone();
        AppTest.loginAsNewUser(taken, "secret123");
        guest();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone_EditText, taken);
        click(register, R.id.register_get_vcode_Button);
        waitToast("该号码已经注册");
        // No SMS code exists for the taken number, so the refusal came before any code was sent.
        assertNull(AppTest.smsCode(taken));
        type(register, R.id.register_phone_EditText, phone);
        type(register, R.id.regster_input_code_EditText, "123456");
        type(register, R.id.register_passwd_EditText, "short");
        click(register, R.id.register_submit_Button);
        // The short password is refused without a server round trip, so the toast can be read
        // right after the click, with no wait.
        assertEquals("密码长度必须不小于8位,不大于16位", toast());
        type(register, R.id.register_passwd_EditText, "secret123");
        click(register, R.id.register_submit_Button);
        waitToast("验证码错误,请重新获取验证码");
        assertFalse(register.isFinishing());
        // After the wrong code, no user row exists for the phone and the status is still guest.
        assertNull(row("user", "phone", phone));
        assertEquals("0", pref("status"));
        // a number typed with a trailing space is still that number
        type(register, R.id.register_phone_EditText, phone + " ");
        click(register, R.id.register_get_vcode_Button);
        AppTest.waitFor(() -> AppTest.smsCode(phone) != null);
        type(register, R.id.regster_input_code_EditText, AppTest.smsCode(phone));
        click(register, R.id.register_submit_Button);
        AppTest.waitFor(() -> row("user", "phone", phone) != null);
    }

    // ---- reset a forgotten password ----

    @Test
    public void resetForgottenPasswordThenLogIn() {
        String phone = newPhone();
        AppTest.loginAsNewUser(phone, "oldpass123");
        guest();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isEnter", true)).setup().get();
        click(login, R.id.login_find_pwd_TextView);
        FindPwdActivity find = open(FindPwdActivity.class);
        type(find, R.id.find_passwd_phone_EditText, newPhone());
        click(find, R.id.find_passwd_vcode_Button);
        waitToast("该号码暂未注册");
        type(find, R.id.find_passwd_phone_EditText, phone);
        click(find, R.id.find_passwd_vcode_Button);
        AppTest.waitFor(() -> text(find, R.id.find_passwd_vcode_Button).startsWith("重新获取"));
        type(find, R.id.find_passwd_vcode_EditText, AppTest.smsCode(phone));
        // Submitting with a trailing space is still accepted for the number that received the
        // code.
        type(find, R.id.find_passwd_phone_EditText, phone + " "); // a trailing space, which the code request took
        type(find, R.id.find_passwd__EditText, "newpass456");
        // The repeated password differs by two swapped digits, so the mismatch check refuses it
        // locally.
        type(find, R.id.find_passwd__again_EditText, "newpass465");
        click(find, R.id.find_passwd_submit_Button);
        assertEquals("两次输入密码不一致", toast());
        type(find, R.id.find_passwd__again_EditText, "newpass456");
        click(find, R.id.find_passwd_submit_Button);
        waitToast("重置成功");
        assertTrue(find.isFinishing());
        assertEquals("newpass456", str(row("user", "phone", phone), "passwd"));

        // Back on the login screen built earlier, the old password now fails and the new one logs
        // in.
        type(login, R.id.login_phone_EditText, phone);
        type(login, R.id.login_passwd_EditText, "oldpass123");
        click(login, R.id.login_submit_Button);
        waitToast("密码错误");
        type(login, R.id.login_passwd_EditText, "newpass456");
        click(login, R.id.login_submit_Button);
        AppTest.waitFor(login::isFinishing);
        assertEquals(str(row("user", "phone", phone), "uid"), pref("uid"));
    }

    // ---- bind a phone before booking ----

    @Test
    public void bindPhoneFillsTheOrderForm() {
        String phone = newPhone();
        // Creates a QQ third-party account directly on the server with an empty uid and key. The
        // uid and loginkey from its "var" object are then stored, making the app a member without
        // a phone and without passing through the login screen.
        JsonObject third = AppTest.post("user/thirdLogin.do", "", "", "openid", "qq-" + phone, "third_type", "QQ").getAsJsonObject("var");
        PreferenceUtils.putString(app, "uid", str(third, "uid"));
        PreferenceUtils.putString(app, "loginkey", str(third, "loginkey"));
        PreferenceUtils.putString(app, "gid", "3");
        PreferenceUtils.putString(app, "status", "2");
        AstrologerServiceDetail detail = Robolectric.buildActivity(AstrologerServiceDetail.class,
                new Intent().putExtra("sid", "3002").putExtra("appoint_type", "appoint")).setup().get();
        // The appointment button gets its click listener only after the service details load, so
        // the test waits for it.
        AppTest.waitFor(() -> detail.findViewById(R.id.tv_detail_appointment).hasOnClickListeners());
        click(detail, R.id.tv_detail_appointment);
        OrderFirmActivity order = open(OrderFirmActivity.class);
        // An empty phone field shows this account has no bound phone yet.
        assertEquals("", text(order, R.id.order_phone_number));
        click(order, R.id.rl_pnone);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        // The "order" extra tells the bind screen it was opened from the order form.
        assertEquals("order", opened.getStringExtra("order"));
        bindPhone(bind, phone, false);
        // Delivers the bind result to the order form, which must then show the bound phone.
        shadowOf(order).receiveResult(opened, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(phone, text(order, R.id.order_phone_number));
        assertEquals(phone, str(row("user", "uid", str(third, "uid")), "phone"));
    }

    // ---- settings ----

    @Test
    public void settingsScreenOpensForAMemberWhoLogsOut() {
        AppTest.newUser();
        ConfigActivity config = AppTest.open(ConfigActivity.class);
        // For a member, the comments-state row in settings is hidden.
        assertEquals(View.GONE, config.findViewById(R.id.config_comments_state_RelativeLayout).getVisibility());
        ListView logout = (ListView) config.findViewById(R.id.config_item_bottom_ListView);
        assertEquals("退出登录", AppTest.texts(AppTest.row(logout, 0)).replace("|", ""));
        logout.performItemClick(AppTest.row(logout, 0), 0, 0);
        // Taps the positive button of the logout confirmation. The idle then lets the logout open
        // the login screen and finish settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(LoginActivity.class);
        assertTrue(config.isFinishing());
        assertFalse(((AppContext) app).userLoginStatus());
        // With the guide flag set, the next start goes to Home and logs a new guest in with gid
        // "6".
        PreferenceUtils.putBoolean(app, "isLaunch", true);
        start(HomeActivity.class); // the next start logs a guest in
        assertEquals("6", str(row("user", "uid", pref("uid")), "gid"));
    }

    /** On the bind screen: asks a code, sends it (a wrong one first when asked: refused, stays), the screen answers result 1. */
    private void bindPhone(BindPhoneActivity bind, String phone, boolean wrongFirst) {
        type(bind, R.id.find_passwd_phone_EditText, phone);
        click(bind, R.id.find_passwd_submit_tv);
        AppTest.waitFor(() -> text(bind, R.id.find_passwd_submit_tv).startsWith("重新获取"));
        String code = AppTest.smsCode(phone);
        if (wrongFirst) {
            // Picks a code certain to differ from the real one: "111111" when the real code is
            // "000000", otherwise "000000".
            type(bind, R.id.find_passwd_vcode_EditText, code.equals("000000") ? "111111" : "000000");
            click(bind, R.id.find_passwd_submit_Button);
            waitToast("绑定失败,请检查验证码和网络是否可用哟");
            assertFalse(bind.isFinishing());
        }
        type(bind, R.id.find_passwd_vcode_EditText, code);
        click(bind, R.id.find_passwd_submit_Button);
        AppTest.waitFor(bind::isFinishing);
        // Result code 1 together with the phoneNumber extra is what the callers pass on to the
        // screen that opened the bind.
        assertEquals(1, shadowOf(bind).getResultCode());
        assertEquals(phone, shadowOf(bind).getResultIntent().getStringExtra("phoneNumber"));
    }

    // ---- helpers ----

    /** Launches the app as Android does (phone permission granted) and follows it to the first screen of type c. */
    private <T extends Activity> T start(Class<T> c) {
        AppTest.phone();
        AppTest.phonePermission();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper's clock by 4 seconds, so that whatever the splash posts runs
        // and the next screen is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the splash fade
        return open(c);
    }

    /** Builds the screen of class c that the app asks for next (its intent kept in {@link #opened}). */
    private <T extends Activity> T open(Class<T> c) {
        // Must be called after the screen that asked for c has run. opened is overwritten each
        // time, so receiveResult uses the latest intent.
        opened = next(c);
        return Robolectric.buildActivity(c, opened).setup().get();
    }

    private static void click(Activity a, int id) {
        // Resetting first means toast and waitToast can only match a message caused by this click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    /** The reset screen sends for a code to a 17x number, which its submit accepts too. */
    @Test
    public void passwordResetSendsForACodeToA17Number() {
        Activity a = Robolectric.buildActivity(com.prisano.lxm.activity.UserFindPasswordActivity.class).setup().get();
        type(a, R.id.find_passwd_phone_EditText, "17012345678");
        click(a, R.id.find_passwd_vcode_Button);
        // A disabled code button shows that the 17x number passed the screen's check and a code
        // request started. The wait that follows lasts until the latest dialog is no longer
        // showing.
        assertFalse(a.findViewById(R.id.find_passwd_vcode_Button).isEnabled());
        AppTest.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
