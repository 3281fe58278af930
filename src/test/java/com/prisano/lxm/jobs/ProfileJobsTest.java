/*
 * Drives the Personal tab end to end under Robolectric against the test server. Each test creates
 * or reuses a session through AppTest helpers, opens a row of the Personal tab, works the screen
 * it starts, and checks both the visible text and the server's rows. Two tests use reflection to
 * replace ThreadManager's static sNormalPool with a one-thread executor whose first task waits on
 * a latch. Requests therefore queue while the UI acts, and run once the latch opens; a finally
 * block then sets the field back to null and shuts that executor down. The helpers photo, loaded
 * and pickPicture seed the gallery, read a web screen's URL and run the picture picker.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.all;
import static com.prisano.lxm.testing.AppTest.click;
import static com.prisano.lxm.testing.AppTest.find;
import static com.prisano.lxm.testing.AppTest.get;
import static com.prisano.lxm.testing.AppTest.me;
import static com.prisano.lxm.testing.AppTest.newUser;
import static com.prisano.lxm.testing.AppTest.open;
import static com.prisano.lxm.testing.AppTest.personal;
import static com.prisano.lxm.testing.AppTest.pref;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.str;
import static com.prisano.lxm.testing.AppTest.tap;
import static com.prisano.lxm.testing.AppTest.text;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AboutActivity;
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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Profile summary, edit profile, my posts, level, rating, about, feedback, settings and log out. */
@RunWith(AppTest.Runner.class)
public class ProfileJobsTest {

    // ---- helpers ----

    /** Puts a picture in the device's gallery; returns its file. */
    private static File photo(String name, byte[] bytes) throws Exception {
        // Inserts a MediaStore row so the gallery screen has something to list; the path comes
        // from the DATA column the resolver fills in, and the bytes are then written there so the
        // row and the file agree.
        android.content.ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The query uses the Uri returned by insert, so the cursor holds just that new row.
        try (android.database.Cursor c = cr.query(cr.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
            // The cursor starts before its first row, so it must be moved there before column 0
            // can be read.
            c.moveToFirst();
            File f = new File(c.getString(0));
            // The assigned folder may not exist yet, and Files.write would fail without it.
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), bytes);
            return f;
        }
    }

    /**
     * Returns the URL that the shadow of the screen's activity_WebView recorded as last loaded, so
     * tests can check its query string and fetch the page with get.
     */
    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.activity_WebView)).getLastLoadedUrl();
    }

    // ---- tests ----

    /** The level is asked for last but answered first here (the pool runs the newest task first). */
    @Test
    public void profileSummary() throws Exception {
        // newUser leaves the new user's uid and loginkey in the prefs, which pref reads for the
        // topic calls below.
        String uid = newUser();
        // A birth of 1 August is what makes the constellation text checked below; me sends the
        // update as the signed-in user.
        me("user/info/update.do", "username", "小满", "sex", "0", "birth", "1995-08-01 10:00");
        // Two topics give the posts count of "2" that Personal must show.
        AppTest.topic(pref("uid"), pref("loginkey"), "第一帖");
        AppTest.topic(pref("uid"), pref("loginkey"), "第二帖");
        // The pool is a private static field, so reflection and setAccessible are needed to swap
        // it.
        Field pool = ThreadManager.class.getDeclaredField("sNormalPool");
        pool.setAccessible(true);
        CountDownLatch gate = new CountDownLatch(1);
        // ThreadPoolExecutor queues a task by calling offer when its worker is busy; sending that
        // call to offerFirst makes the queue last-in-first-out, so the request submitted last runs
        // first.
        ThreadPoolExecutor lifo = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                return offerFirst(r);
            }
        });
        // This task occupies the single worker until the gate opens, so every request personal()
        // submits waits in the queue.
        lifo.execute(() -> { try { gate.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); } });
        // The target is null because the field is static.
        pool.set(null, lifo);
        try {
            HomeActivity home = personal();
            // Opening the gate lets the queued requests run newest first; the wait then checks
            // that the name, posts count and level all still appear whatever order their answers
            // arrive in.
            gate.countDown();
            AppTest.waitFor(() -> text(home, R.id.user_center_name_TextView).equals("小满") && text(home, R.id.tieziTv).equals("2")
                    && text(home, R.id.user_center_lv_ImageView).equals("Lv1"), 30_000);
            assertEquals("狮子座", text(home, R.id.user_center_constellation_TextView));
            assertEquals("0", text(home, R.id.messageTv));
            assertEquals("0", text(home, R.id.diamondTv));
            // The saved preference shows that the profile answer is kept locally as well as on
            // screen.
            assertEquals("小满", pref("username"));
        } finally {
            // Done in finally so that the blocking executor does not outlive this test even when
            // an assertion fails.
            pool.set(null, null);
            lifo.shutdown();
        }
    }

    /** Sex, birth time, birth city and nickname (the avatar: ShareWebPushJobsTest.cropAvatarAndUpload), saved on the server and shown on Personal. */
    @Test
    public void editProfile() throws Exception {
        String uid = newUser();
        // setup runs the activity up to resumed; the controller is kept so pause().resume() can
        // refresh Personal later.
        org.robolectric.android.controller.ActivityController<HomeActivity> homeRun = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeRun.get();
        home.findViewById(R.id.rb_home_ucenter).performClick();
        home.findViewById(R.id.editIv).performClick();
        // Under Robolectric the click only records the Intent; building UserInfoActivityNew from
        // it actually opens the edit screen.
        Intent edit = shadowOf(home).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<UserInfoActivityNew> infoRun = Robolectric.buildActivity(UserInfoActivityNew.class, edit).setup();
        UserInfoActivityNew info = infoRun.get();
        // The username the server generated for the new user is what the nickname field must show
        // once the profile loads.
        String name = str(row("user", "uid", uid), "username");
        AppTest.waitFor(() -> text(info, R.id.info_nickname_et).equals(name));

        info.findViewById(R.id.user_center_info_sex_RelativeLayout).performClick();
        ListView sexes = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is chosen; the server must store sex "0" and the screen must show the
        // matching label.
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        AppTest.waitFor(() -> str(row("user", "uid", uid), "sex").equals("0"));
        assertEquals("女", text(info, R.id.register_sex_LinearLayout));

        info.findViewById(R.id.user_center_info_born_RelativeLayout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Values for year, month, day, hour and minute; the loop relies on all returning the five
        // pickers in that order.
        int[] when = {1995, 8, 1, 10, 30};
        List<NumberPicker> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < when.length; i++) wheels.get(i).setValue(when[i]);
        click(picker.getWindow().getDecorView(), "确定");
        // The screen shows the time without seconds; the server's copy gains ":00" once it is
        // saved on back.
        assertEquals("1995-08-01 10:30", text(info, R.id.user_center_info_born_TextView));

        info.findViewById(R.id.user_center_info_born_address_RelativeLayout).performClick();
        // The city picker appears asynchronously, so the test waits for it before pressing its
        // confirm button.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        // Confirming without turning any wheel keeps the picker's first entries, which become the
        // stored birth city.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTest.waitFor(() -> str(row("user", "uid", uid), "born_address").equals("北京市 北京市 东城区"));
        // with every field filled the profile also becomes the user's own archive
        info.findViewById(R.id.user_center_info_region_RelativeLayout).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Filling the region completes the profile, so an archive row for the user with relation
        // "0" must appear.
        AppTest.waitFor(() -> str(row("archive", "uid", uid), "relation").equals("0"));
        assertEquals("北京市 北京市 东城区", str(row("user", "uid", uid), "address"));

        // the nickname editor: more than 10 characters cannot be sent
        info.findViewById(R.id.user_center_info_name_RelativeLayout).performClick();
        // The editor is built from the Intent the info screen recorded.
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        TextView send = (TextView) nick.findViewById(R.id.title_bar_submit_TextView);
        ((TextView) nick.findViewById(R.id.nickname_name)).setText("一二三四五六七八九十壹");
        // Eleven characters against a limit of 10 leave 10 - 11 = -1 in the counter.
        assertEquals("-1/10", text(nick, R.id.text_count));
        assertTrue(!send.isClickable());
        // A touch at (1, 1) on the non-clickable send button must not close the editor.
        tap(send, 1, 1);
        assertTrue(!nick.isFinishing());
        ((TextView) nick.findViewById(R.id.nickname_name)).setText("星星");
        // Two characters fit the limit, so the same touch sends the name and finishes the editor.
        tap(send, 1, 1);
        assertTrue(nick.isFinishing());
        AppTest.waitFor(() -> str(row("user", "uid", uid), "username").equals("星星"));
        // Pausing and resuming makes the info screen load the profile again, which picks up the
        // new nickname.
        infoRun.pause().resume();
        AppTest.waitFor(() -> text(info, R.id.info_nickname_et).equals("星星"));

        // back saves the screen (the birth time) and Personal shows the new profile
        info.findViewById(R.id.title_bar_return_ImageView).performClick();
        // The birth time reaches the server only when the screen is left by its return button,
        // stored with seconds.
        AppTest.waitFor(() -> str(row("user", "uid", uid), "birth").equals("1995-08-01 10:30:00"));
        homeRun.pause().resume();
        AppTest.waitFor(() -> text(home, R.id.user_center_name_TextView).equals("星星") && text(home, R.id.user_center_constellation_TextView).equals("狮子座"));
        // A fresh instance without extras has to load every field again, so it proves the values
        // were kept.
        UserInfoActivityNew later = Robolectric.buildActivity(UserInfoActivityNew.class).setup().get();
        AppTest.waitFor(() -> text(later, R.id.info_nickname_et).equals("星星"));
        // Joining the three texts with | gives one assertion whose failure message shows all of
        // them.
        assertEquals("女|1995-08-01 10:30:00|北京市 北京市 东城区", text(later, R.id.register_sex_LinearLayout) + "|"
                + text(later, R.id.user_center_info_born_TextView) + "|" + text(later, R.id.user_center_info_born_address_TextView));
    }

    /** The posts row lists what I wrote, newest first; a row opens its post; the reply tab turns to my replies. */
    @Test
    public void myPosts() {
        String uid = newUser();
        // The topic's ttid is read from the server's JSON answer so the opened topic can be
        // matched later.
        String ttid = AppTest.topic(pref("uid"), pref("loginkey"), "我的第一个话题").get("ttid").getAsString();
        // A reply to essay 5001 is posted after the topic, so it must be the newest entry.
        me("essayPost/addEssayPost.do", "eid", "5001", "content", "写得真好");
        UserHomeActivity posts = personal(R.id.invitationLayout, UserHomeActivity.class);
        // The list is built after loading, so both its presence and its two entries are awaited.
        AppTest.waitFor(() -> find(posts.getWindow().getDecorView(), ListView.class) != null
                && find(posts.getWindow().getDecorView(), ListView.class).getCount() == 2);
        ListView list = find(posts.getWindow().getDecorView(), ListView.class);
        assertTrue(list.getDividerHeight() > 0); // the 5dp divider shows
        // Row 0 holds the newest entry, the reply posted last.
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("写得真好"));
        // getView builds row 1 directly, since it may not be laid out as a child of the list.
        View second = list.getAdapter().getView(1, null, list);
        assertTrue(texts(second), texts(second).contains("我的第一个话题"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The list starts screens through the application context, so the application's shadow
        // records the Intent.
        Intent essay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EssayDetailActivity.class.getName(), essay.getComponent().getClassName());
        assertEquals("5001", essay.getStringExtra("eid"));
        list.performItemClick(second, 1, 1);
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(ttid, topic.getStringExtra("ttid"));
        // The reply tab must turn the pager to page 1, whose list also has a divider.
        posts.findViewById(R.id.user_reply_TextView).performClick();
        android.support.v4.view.ViewPager pager = posts.findViewById(R.id.activity_userhome_vp);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(all(pager, ListView.class).get(1).getDividerHeight() > 0); // the 5dp divider shows
    }

    /** The level row opens the level page of this user, which the server serves. */
    @Test
    public void level() throws Exception {
        String uid = newUser();
        // One topic is what brings the user to LV1 with 10 experience on the level page.
        AppTest.topic(pref("uid"), pref("loginkey"), "升级");
        CommonWebViewActivity web = personal(R.id.user_center_user_lv_RelativeLayout, CommonWebViewActivity.class);
        String url = loaded(web);
        assertTrue(url, url.contains("uid=" + uid + "&loginkey=" + pref("loginkey")));
        // get fetches the loaded URL from the test server and returns the page body.
        String page = get(url);
        assertTrue(page, page.contains("LV1") && page.contains("经验 10"));
    }

    /** The score row opens the app store's page (a stand-in served by the replacement server). */
    @Test
    public void rateTheApp() throws Exception {
        CommonWebViewApplicationActivity web = personal(R.id.user_center_user_score_RelativeLayout, CommonWebViewApplicationActivity.class);
        // The loaded page is fetched to check its text rather than only its address.
        assertTrue(get(loaded(web)).contains("给这个应用打分"));
    }

    /** About shows the published version's notes; update downloads the package the server names. */
    @Test
    public void aboutAndUpdate() throws Exception {
        AboutActivity about = personal(R.id.user_center_user_about_RelativeLayout, AboutActivity.class);
        // The notes appear once the version request answers, so the text is awaited.
        AppTest.waitFor(() -> text(about, R.id.update_tv).equals("1.1 版本：个人中心更好用了"));
        about.findViewById(R.id.update_btn).performClick();
        // Running the main looper's pending work lets the update dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1 版本：个人中心更好用了", ((TextView) dialog.findViewById(R.id.remarkTv)).getText().toString());
        dialog.findViewById(R.id.updateBtn).performClick();
        // The update button starts VersionUpdateService, passing the download URL in the
        // Key_Down_Url extra.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://files.example/app/lxm.apk", service.getStringExtra("Key_Down_Url"));
        // Robolectric records started services without running them, so the service is built and
        // its start command run by hand.
        VersionUpdateService s = Robolectric.buildService(VersionUpdateService.class, service).create().startCommand(0, 1).get();
        // A one-element array lets the lambda keep the Intent it found.
        Intent[] started = new Intent[1]; // the installer (the screens before may have started others)
        // Each pass takes the next recorded activity Intent, skipping earlier ones until an
        // ACTION_VIEW Intent, the installer, turns up.
        AppTest.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(started[0].getAction()));
        Intent install = started[0];
        File apk = new File(install.getData().getPath());
        // The download lands in the app's external Downloads folder under a fixed file name.
        assertEquals(new File(s.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "蓝星漫.apk"), apk);
        // ISO_8859_1 maps every byte to one character, so the binary package can be searched for
        // an ASCII name.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1).contains("version.json"));

        // the installed version is the published one: nothing to update
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        // With versionCode raised to 2, the check finds nothing newer: a toast appears and the
        // latest dialog is still the earlier one.
        about.findViewById(R.id.update_btn).performClick();
        assertEquals("当前已是最新版本", toast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** Text and a picture from the gallery sent with the title bar's submit; the list shows it and deletes it. */
    @Test
    public void feedback() throws Exception {
        String uid = newUser();
        // The gallery's only picture; its bytes are later compared with what the server stored.
        photo("shot.jpg", "a picture".getBytes(StandardCharsets.UTF_8));
        // Reading the gallery needs this permission granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackListNewActivity feedback = personal(R.id.user_center_user_feedback_RelativeLayout, FeedbackListNewActivity.class);

        // empty feedback is refused
        feedback.findViewById(R.id.title_bar_submit_TextView).performClick();
        // toast returns the latest toast's text.
        assertEquals("亲，反馈点东西吧", toast());

        ((TextView) feedback.findViewById(R.id.feedback_content_EditText)).setText("头像上传后不显示");
        // A finishing gallery means it returned its result to the feedback screen.
        assertTrue(pickPicture(feedback).isFinishing());
        assertEquals(1, ((android.widget.GridView) feedback.findViewById(R.id.feedback_add_pic_MultiLineGridView)).getAdapter().getCount());
        // Nothing may reach the server before submit is pressed.
        assertEquals(null, row("feedback", "uid", uid));
        feedback.findViewById(R.id.title_bar_submit_TextView).performClick();
        AppTest.waitFor(() -> row("feedback", "uid", uid) != null);
        AppTest.waitToast("反馈成功");
        JsonObject sent = row("feedback", "uid", uid);
        assertEquals("头像上传后不显示", sent.get("content").getAsString());
        // image_1 holds the uploaded picture's URL; fetching it must give back the original bytes.
        assertEquals("a picture", get(sent.get("image_1").getAsString()));
        // the form is empty again: a next feedback does not resend these
        AppTest.waitFor(() -> ((TextView) feedback.findViewById(R.id.feedback_content_EditText)).length() == 0);
        assertEquals(0, ((android.widget.GridView) feedback.findViewById(R.id.feedback_add_pic_MultiLineGridView)).getAdapter().getCount());

        // my feedback: listed, and deleted with the row's swipe menu
        FeedbackListNewActivity again = personal(R.id.user_center_user_feedback_RelativeLayout, FeedbackListNewActivity.class);
        // The view with id id_astrologer_tv switches the screen to the list of sent feedback.
        again.findViewById(R.id.id_astrologer_tv).performClick();
        ListView list = (ListView) again.findViewById(R.id.feedback_ListView);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        View item = list.getAdapter().getView(0, null, list);
        assertTrue(texts(item), texts(item).startsWith("头像上传后不显示|"));
        // The row's swipe-menu delete is found among its touchable views by its text and clicked.
        for (View v : item.getTouchables()) if (v instanceof TextView && "删除".equals(((TextView) v).getText().toString())) v.performClick();
        AppTest.waitFor(() -> list.getCount() == 0);
        assertEquals(null, row("feedback", "uid", uid));

        // two rows deleted one right after the other (both taps before either request runs): each goes, here and on the server
        me("user/homepage/addCommonFeedBack.do", "content", "第一条");
        me("user/homepage/addCommonFeedBack.do", "content", "第二条");
        FeedbackListNewActivity third = personal(R.id.user_center_user_feedback_RelativeLayout, FeedbackListNewActivity.class);
        third.findViewById(R.id.id_astrologer_tv).performClick();
        ListView two = (ListView) third.findViewById(R.id.feedback_ListView);
        AppTest.waitFor(() -> two.getAdapter() != null && two.getCount() == 2);
        Field pool = ThreadManager.class.getDeclaredField("sNormalPool");
        pool.setAccessible(true);
        CountDownLatch gate = new CountDownLatch(1);
        // A plain FIFO deque here, so the two delete requests run in the order they were tapped.
        ThreadPoolExecutor held = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        // The worker waits on the gate, so both taps happen before either request runs.
        held.execute(() -> { try { gate.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); } });
        pool.set(null, held);
        try {
            click(two.getAdapter().getView(0, null, two), "删除");
            // Row 1 is built before any deletion is applied, so each tap targets its own feedback.
            click(two.getAdapter().getView(1, null, two), "删除");
            gate.countDown();
            // Both rows must be gone from the list and from the server once the requests run.
            AppTest.waitFor(() -> two.getCount() == 0 && row("feedback", "uid", uid) == null);
        } finally {
            pool.set(null, null);
            held.shutdown();
        }

        // with a picture, while the upload token cannot be had: the failure shows, nothing is sent
        ((TextView) feedback.findViewById(R.id.feedback_content_EditText)).setText("令牌失败");
        pickPicture(feedback);
        // whileServerDown runs the block while the server cannot be reached, so the upload token
        // request fails.
        AppTest.whileServerDown(() -> {
            feedback.findViewById(R.id.title_bar_submit_TextView).performClick();
            AppTest.waitToast("反馈失败，请重试");
        });
        // The failed send must leave no feedback row on the server.
        assertEquals(null, row("feedback", "content", "令牌失败"));
        // sent while the server is down: the screen says it failed
        FeedbackListNewActivity down = personal(R.id.user_center_user_feedback_RelativeLayout, FeedbackListNewActivity.class);
        ((TextView) down.findViewById(R.id.feedback_content_EditText)).setText("服务器不在时的反馈");
        // Without a picture the send goes straight to the server, and its failure must show the
        // same toast.
        AppTest.whileServerDown(() -> {
            down.findViewById(R.id.title_bar_submit_TextView).performClick();
            AppTest.waitToast("反馈失败，请重试");
        });
    }

    /** Picks the gallery's first picture for the feedback screen; returns the gallery. */
    private static Activity pickPicture(Activity feedback) {
        // The add-picture button records an Intent for the gallery, which is then built from it.
        feedback.findViewById(R.id.feedback_add_pic_ImageView).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(GalleryAlbumActivity.class, pick).setup().get();
        android.widget.GridView grid = find(gallery.getWindow().getDecorView(), android.widget.GridView.class);
        // Clicking position 0 selects the gallery's first picture.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The done button is matched by the start of its text rather than by an exact string.
        for (View v : gallery.getWindow().getDecorView().getTouchables()) if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("完成")) v.performClick();
        // Activities built separately do not pass results to each other here, so the gallery's
        // result is handed to the feedback screen by hand.
        shadowOf(feedback).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        return gallery;
    }

    /** Settings keep the push switch on the server; log out signs in as a guest, after which the gated rows ask for login. */
    @Test
    public void settingsAndLogout() throws Exception {
        String uid = newUser();
        HomeActivity home = personal();
        UserSettingActivity settings = open(home, R.id.user_center_user_set_RelativeLayout, UserSettingActivity.class);
        android.widget.CheckBox push = (android.widget.CheckBox) settings.findViewById(R.id.setting_push_CheckBox);
        // The push box is ticked once the settings load.
        AppTest.waitFor(push::isChecked);
        push.performClick();
        // Unticking must set is_push to "0" on the server.
        AppTest.waitFor(() -> str(row("user", "uid", uid), "is_push").equals("0"));
        // A fresh settings screen must load the switch off, showing that the value is kept.
        Activity again = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        AppTest.quiet();
        assertTrue(!((android.widget.CheckBox) again.findViewById(R.id.setting_push_CheckBox)).isChecked());

        CommonWebViewActivity contact = open(settings, R.id.setting_contact_TextView, CommonWebViewActivity.class);
        assertTrue(get(loaded(contact)).contains("客服：小星助手"));

        // A file in the picasso-cache folder stands for cached images that clearing the cache must
        // remove.
        File cached = new File(settings.getCacheDir(), "picasso-cache/old.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.setting_clear_cache_TextView).performClick();
        assertTrue(!cached.exists());

        settings.findViewById(R.id.setting_logout_TextView).performClick();
        // button1 is the positive button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppTest.waitFor(settings::isFinishing);
        // After log out the app holds a guest session with gid "6" under a different uid, and the
        // server's row agrees.
        assertEquals("6", pref("gid"));
        assertTrue(!uid.equals(pref("uid")));
        assertEquals("6", str(row("user", "uid", pref("uid")), "gid"));
        // Settings restarts HomeActivity once the guest session is in place.
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The settings row now needs a login: a toast asks for it and LoginActivity is started.
        home.findViewById(R.id.user_center_user_set_RelativeLayout).performClick();
        assertEquals("请您先登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
