package com.prisano.lxm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AboutActivity;
import com.prisano.lxm.activity.ClipActivity;
import com.prisano.lxm.activity.NickNameActivity;
import com.prisano.lxm.activity.UserInfoActivityNew;
import com.prisano.lxm.view.picker.CityPickerDialog;
import com.prisano.lxm.activity.CommonWebViewActivity;
import com.prisano.lxm.activity.CommonWebViewApplicationActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.FeedbackListNewActivity;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.UserHomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.UserSettingActivity;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.receiver.VersionUpdateService;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.uploadpic.recycleridview.GalleryAlbumActivity;
import com.prisano.lxm.util.PreferenceUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J55-J62: profile summary, edit profile, my posts, level, rating, about, feedback, settings and log out. */
@RunWith(AppTest.Runner.class)
public class ProfileJobsTest {

    // ---- helpers ----

    private static String newUser() {
        return AppTest.loginAsNewUser("139" + ThreadLocalRandom.current().nextInt(10_000_000, 99_999_999), "pw-123456");
    }

    private static String pref(String key) {
        return PreferenceUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    private static JsonObject row(String table, String key, String value) {
        for (JsonElement e : AppTest.table(table)) if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** A field of a server row ("" when absent). */
    private static String field(String table, String key, String value, String field) {
        JsonObject r = row(table, key, value);
        return r == null || !r.has(field) ? "" : r.get(field).getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Home with the Personal tab shown. */
    private static HomeActivity personal() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_ucenter).performClick();
        AppTest.settle(100);
        return home;
    }

    /** Taps a row of the Personal tab and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int row, Class<T> expected) {
        from.findViewById(row).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(expected, i).setup().get();
    }

    /** A page as a browser gets it, through the proxy the app uses. */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The texts shown under v. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /** Clicks the text view under root that shows the text. */
    private static void click(View root, String text) {
        for (TextView t : all(root, TextView.class)) if (t.getText().toString().equals(text)) { t.performClick(); return; }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /** A finger tap on the view (which only clicks when the view is clickable). */
    private static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        AppTest.settle(50);
    }

    /** Puts a picture in the device's gallery; returns its file. */
    private static File photo(String name, byte[] bytes) throws Exception {
        android.content.ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try (android.database.Cursor c = cr.query(cr.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), bytes);
            return f;
        }
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.activity_WebView)).getLastLoadedUrl();
    }

    // ---- jobs ----

    /** J55. The level is asked for last but answered first here (the pool runs the newest task first). */
    @Test
    public void j55_profileSummary() throws Exception {
        String uid = newUser();
        AppTest.post("user/info/update.do", uid, pref("loginkey"), "username", "小满", "sex", "0", "birth", "1995-08-01 10:00");
        AppTest.post("topic/thread/add.do", uid, pref("loginkey"), "content", "第一帖");
        AppTest.post("topic/thread/add.do", uid, pref("loginkey"), "content", "第二帖");
        Field pool = ThreadManager.class.getDeclaredField("sNormalPool");
        pool.setAccessible(true);
        CountDownLatch gate = new CountDownLatch(1);
        ThreadPoolExecutor lifo = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                return offerFirst(r);
            }
        });
        lifo.execute(() -> { try { gate.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); } });
        pool.set(null, lifo);
        try {
            HomeActivity home = personal();
            gate.countDown();
            AppTest.waitFor(() -> text(home, R.id.user_center_name_TextView).equals("小满") && text(home, R.id.tieziTv).equals("2")
                    && text(home, R.id.user_center_lv_ImageView).equals("Lv1"), 30_000);
            assertEquals("狮子座", text(home, R.id.user_center_constellation_TextView));
            assertEquals("0", text(home, R.id.messageTv));
            assertEquals("0", text(home, R.id.diamondTv));
            assertEquals("小满", pref("username"));
        } finally {
            pool.set(null, null);
            lifo.shutdown();
        }
    }

    /** J56: sex, birth time, birth city, nickname and avatar, saved on the server and shown on Personal. */
    @Test
    public void j56_editProfile() throws Exception {
        String uid = newUser();
        org.robolectric.android.controller.ActivityController<HomeActivity> homeRun = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeRun.get();
        home.findViewById(R.id.rb_home_ucenter).performClick();
        home.findViewById(R.id.editIv).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<UserInfoActivityNew> infoRun = Robolectric.buildActivity(UserInfoActivityNew.class, edit).setup();
        UserInfoActivityNew info = infoRun.get();
        String name = field("user", "uid", uid, "username");
        AppTest.waitFor(() -> text(info, R.id.info_nickname_et).equals(name));

        info.findViewById(R.id.user_center_info_sex_RelativeLayout).performClick();
        ListView sexes = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        AppTest.waitFor(() -> field("user", "uid", uid, "sex").equals("0"));
        assertEquals("女", text(info, R.id.register_sex_LinearLayout));

        info.findViewById(R.id.user_center_info_born_RelativeLayout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] when = {1995, 8, 1, 10, 30};
        List<android.widget.NumberPicker> wheels = all(picker.getWindow().getDecorView(), android.widget.NumberPicker.class);
        for (int i = 0; i < when.length; i++) wheels.get(i).setValue(when[i]);
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("1995-08-01 10:30", text(info, R.id.user_center_info_born_TextView));

        info.findViewById(R.id.user_center_info_born_address_RelativeLayout).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTest.waitFor(() -> field("user", "uid", uid, "born_address").equals("北京市 北京市 东城区"));
        // with every field filled the profile also becomes the user's own archive
        info.findViewById(R.id.user_center_info_region_RelativeLayout).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTest.waitFor(() -> field("archive", "uid", uid, "relation").equals("0"));
        assertEquals("北京市 北京市 东城区", field("user", "uid", uid, "address"));

        // the nickname editor: more than 10 characters cannot be sent
        info.findViewById(R.id.user_center_info_name_RelativeLayout).performClick();
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        TextView send = (TextView) nick.findViewById(R.id.title_bar_submit_TextView);
        ((TextView) nick.findViewById(R.id.nickname_name)).setText("一二三四五六七八九十壹");
        assertEquals("-1/10", text(nick, R.id.text_count));
        assertTrue(!send.isClickable());
        tap(send);
        assertTrue(!nick.isFinishing());
        ((TextView) nick.findViewById(R.id.nickname_name)).setText("星星");
        tap(send);
        assertTrue(nick.isFinishing());
        AppTest.waitFor(() -> field("user", "uid", uid, "username").equals("星星"));
        infoRun.pause().resume();
        AppTest.waitFor(() -> text(info, R.id.info_nickname_et).equals("星星"));

        // the avatar: picked, cropped and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.user_center_info_avatar_RelativeLayout).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "me.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out); }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Activity clip = Robolectric.buildActivity(ClipActivity.class, crop).setup().get();
        clip.findViewById(R.id.id_action_clip).performClick();
        AppTest.waitFor(clip::isFinishing);
        shadowOf(info).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        AppTest.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = field("user", "uid", uid, "avatar");
        assertTrue(avatar, avatar.endsWith(shadowOf(clip).getResultIntent().getStringExtra("fileName")));
        assertTrue(get(avatar).length() > 100);

        // back saves the screen (the birth time) and Personal shows the new profile
        info.findViewById(R.id.title_bar_return_ImageView).performClick();
        AppTest.waitFor(() -> field("user", "uid", uid, "birth").equals("1995-08-01 10:30:00"));
        homeRun.pause().resume();
        AppTest.waitFor(() -> text(home, R.id.user_center_name_TextView).equals("星星") && text(home, R.id.user_center_constellation_TextView).equals("狮子座"));
        UserInfoActivityNew later = Robolectric.buildActivity(UserInfoActivityNew.class).setup().get();
        AppTest.waitFor(() -> text(later, R.id.info_nickname_et).equals("星星"));
        assertEquals("女|1995-08-01 10:30:00|北京市 北京市 东城区", text(later, R.id.register_sex_LinearLayout) + "|"
                + text(later, R.id.user_center_info_born_TextView) + "|" + text(later, R.id.user_center_info_born_address_TextView));
    }

    /** J57: the posts row lists what I wrote, newest first; a row opens its post. */
    @Test
    public void j57_myPosts() {
        String uid = newUser();
        String ttid = AppTest.post("topic/thread/add.do", uid, pref("loginkey"), "content", "我的第一个话题").getAsJsonObject("var").get("ttid").getAsString();
        AppTest.post("essayPost/addEssayPost.do", uid, pref("loginkey"), "eid", "5001", "content", "写得真好");
        UserHomeActivity posts = open(personal(), R.id.invitationLayout, UserHomeActivity.class);
        AppTest.waitFor(() -> find(posts.getWindow().getDecorView(), ListView.class) != null
                && find(posts.getWindow().getDecorView(), ListView.class).getCount() == 2);
        ListView list = find(posts.getWindow().getDecorView(), ListView.class);
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("写得真好"));
        View second = list.getAdapter().getView(1, null, list);
        assertTrue(texts(second), texts(second).contains("我的第一个话题"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent essay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EssayDetailActivity.class.getName(), essay.getComponent().getClassName());
        assertEquals("5001", essay.getStringExtra("eid"));
        list.performItemClick(second, 1, 1);
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(ttid, topic.getStringExtra("ttid"));
    }

    /** J58: the level row opens the level page of this user, which the server serves. */
    @Test
    public void j58_level() throws Exception {
        String uid = newUser();
        AppTest.post("topic/thread/add.do", uid, pref("loginkey"), "content", "升级");
        CommonWebViewActivity web = open(personal(), R.id.user_center_user_lv_RelativeLayout, CommonWebViewActivity.class);
        String url = loaded(web);
        assertTrue(url, url.contains("uid=" + uid + "&loginkey=" + pref("loginkey")));
        String page = get(url);
        assertTrue(page, page.contains("LV1") && page.contains("经验 10"));
        assertTrue(get(url.replaceAll("loginkey=.*", "loginkey=bad")).contains("请先登录"));
    }

    /** J59: the score row opens the app store's page (a stand-in served by the replacement server). */
    @Test
    public void j59_rateTheApp() throws Exception {
        CommonWebViewApplicationActivity web = open(personal(), R.id.user_center_user_score_RelativeLayout, CommonWebViewApplicationActivity.class);
        assertTrue(get(loaded(web)).contains("给这个应用打分"));
    }

    /** J60: About shows the published version's notes; update downloads the package the server names. */
    @Test
    public void j60_aboutAndUpdate() throws Exception {
        AboutActivity about = open(personal(), R.id.user_center_user_about_RelativeLayout, AboutActivity.class);
        AppTest.waitFor(() -> text(about, R.id.update_tv).equals("1.1 版本：个人中心更好用了"));
        about.findViewById(R.id.update_btn).performClick();
        AppTest.settle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1 版本：个人中心更好用了", ((TextView) dialog.findViewById(R.id.remarkTv)).getText().toString());
        dialog.findViewById(R.id.updateBtn).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://files.example/app/lxm.apk", service.getStringExtra("Key_Down_Url"));
        VersionUpdateService s = Robolectric.buildService(VersionUpdateService.class, service).create().startCommand(0, 1).get();
        AppTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(s.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "蓝星漫.apk"), apk);
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1).contains("version.json"));

        // the installed version is the published one: nothing to update
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        about.findViewById(R.id.update_btn).performClick();
        AppTest.settle(50);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** J61: text and a picture from the gallery sent with the title bar's submit; the list shows it and deletes it. */
    @Test
    public void j61_feedback() throws Exception {
        String uid = newUser();
        photo("shot.jpg", "a picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackListNewActivity feedback = open(personal(), R.id.user_center_user_feedback_RelativeLayout, FeedbackListNewActivity.class);

        // empty feedback is refused
        feedback.findViewById(R.id.title_bar_submit_TextView).performClick();
        assertEquals("亲，反馈点东西吧", ShadowToast.getTextOfLatestToast());

        ((TextView) feedback.findViewById(R.id.feedback_content_EditText)).setText("头像上传后不显示");
        feedback.findViewById(R.id.feedback_add_pic_ImageView).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(GalleryAlbumActivity.class, pick).setup().get();
        android.widget.GridView grid = find(gallery.getWindow().getDecorView(), android.widget.GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        for (View v : gallery.getWindow().getDecorView().getTouchables()) if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("完成")) v.performClick();
        assertTrue(gallery.isFinishing());
        shadowOf(feedback).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(1, ((android.widget.GridView) feedback.findViewById(R.id.feedback_add_pic_MultiLineGridView)).getAdapter().getCount());
        assertEquals(null, row("feedback", "uid", uid));
        feedback.findViewById(R.id.title_bar_submit_TextView).performClick();
        AppTest.waitFor(() -> row("feedback", "uid", uid) != null);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = row("feedback", "uid", uid);
        assertEquals("头像上传后不显示", sent.get("content").getAsString());
        assertEquals("a picture", get(sent.get("image_1").getAsString()));

        // my feedback: listed, and deleted with the row's swipe menu
        FeedbackListNewActivity again = open(personal(), R.id.user_center_user_feedback_RelativeLayout, FeedbackListNewActivity.class);
        again.findViewById(R.id.id_astrologer_tv).performClick();
        ListView list = (ListView) again.findViewById(R.id.feedback_ListView);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        View item = list.getAdapter().getView(0, null, list);
        assertTrue(texts(item), texts(item).startsWith("头像上传后不显示|"));
        for (View v : item.getTouchables()) if (v instanceof TextView && "删除".equals(((TextView) v).getText().toString())) v.performClick();
        AppTest.waitFor(() -> list.getCount() == 0);
        assertEquals(null, row("feedback", "uid", uid));
    }

    /** J62: settings keep the push switch on the server; log out signs in as a guest, after which the gated rows ask for login. */
    @Test
    public void j62_settingsAndLogout() throws Exception {
        String uid = newUser();
        HomeActivity home = personal();
        UserSettingActivity settings = open(home, R.id.user_center_user_set_RelativeLayout, UserSettingActivity.class);
        android.widget.CheckBox push = (android.widget.CheckBox) settings.findViewById(R.id.setting_push_CheckBox);
        AppTest.waitFor(push::isChecked);
        push.performClick();
        AppTest.waitFor(() -> field("user", "uid", uid, "is_push").equals("0"));
        Activity again = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        AppTest.settle(500);
        assertTrue(!((android.widget.CheckBox) again.findViewById(R.id.setting_push_CheckBox)).isChecked());

        CommonWebViewActivity contact = open(settings, R.id.setting_contact_TextView, CommonWebViewActivity.class);
        assertTrue(get(loaded(contact)).contains("客服：小星助手"));

        File cached = new File(settings.getCacheDir(), "picasso-cache/old.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.setting_clear_cache_TextView).performClick();
        assertTrue(!cached.exists());

        settings.findViewById(R.id.setting_logout_TextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppTest.waitFor(settings::isFinishing);
        assertEquals("6", pref("gid"));
        assertTrue(!uid.equals(pref("uid")));
        assertEquals("6", field("user", "uid", pref("uid"), "gid"));
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.user_center_user_set_RelativeLayout).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
