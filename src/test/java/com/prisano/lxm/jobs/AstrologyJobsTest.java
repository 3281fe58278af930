/*
 * Runs the app's astrology screens end to end under Robolectric: a test creates a user or guest
 * and server data through AppTest, opens screens, taps their views and checks both the texts shown
 * and the rows the server stored. Expected texts are fetched from the same server endpoints with
 * me or post, so the assertions compare against the server's own reply. The helpers keep a small
 * model of Android's screen stack in four static collections. next and nextOf build the started
 * screen and stop the one it covers. back finishes a screen, restarts the one below, hands it the
 * result and destroys what finished; fresh empties the collections before each test.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.all;
import static com.prisano.lxm.testing.AppTest.click;
import static com.prisano.lxm.testing.AppTest.get;
import static com.prisano.lxm.testing.AppTest.guest;
import static com.prisano.lxm.testing.AppTest.link;
import static com.prisano.lxm.testing.AppTest.me;
import static com.prisano.lxm.testing.AppTest.newUser;
import static com.prisano.lxm.testing.AppTest.pref;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.rows;
import static com.prisano.lxm.testing.AppTest.str;
import static com.prisano.lxm.testing.AppTest.tap;
import static com.prisano.lxm.testing.AppTest.text;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ArchivesDetailActivity;
import com.prisano.lxm.activity.ArchivesListActivity;
import com.prisano.lxm.activity.ChartActivity;
import com.prisano.lxm.activity.ChartGuideActivity;
import com.prisano.lxm.activity.DiceActivity;
import com.prisano.lxm.activity.DiceGuideActivity;
import com.prisano.lxm.activity.DiceListActivity;
import com.prisano.lxm.activity.DicePayActivity;
import com.prisano.lxm.activity.EditArchivesNewActivity;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.LoveEditArchivesActivity;
import com.prisano.lxm.activity.LoveLaunchActivity;
import com.prisano.lxm.activity.LoveMstchingActivity;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.fragment.AskFragment;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.ChartGuideView;
import com.prisano.lxm.view.ChartView;
import com.prisano.lxm.view.DiceTipDialog;
import com.prisano.lxm.view.EthicPopWindow;
import com.prisano.lxm.view.SelectLoginPopWindow;
import com.prisano.lxm.view.picker.CityPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Natal chart, archives, daily fortune, dice, love matching, radar and heart card. */
@RunWith(AppTest.Runner.class)
public class AstrologyJobsTest {

    /**
     * The collections are static and shared by every test method, so they are emptied first;
     * otherwise sweep would walk controllers from earlier tests and back could find their stale
     * parents.
     */
    @Before
    public void fresh() {
        controllers.clear();
        parents.clear();
        starts.clear();
        stopped.clear();
    }

    /** Birth data saved earlier (Home fetches the profile) -> Ask page 0 -> guide -> chart; planet label, chart tap, switch person. */
    @Test
    public void natalChartFromTheProfile() {
        String uid = newUser();
        // Relation "0" is one's own archive, as the created archive in
        // createMyArchiveBeforeTheChart shows; the chart opens on it, and 王兰 is the second row the
        // archive list later offers.
        addArchive("我", "0", "1", "1990-05-01 08:30:00");
        addArchive("王兰", "2", "0", "1965-08-05 23:10:00");
        Activity home = open(HomeActivity.class, new Intent());
        // quiet lets background work finish, so Home has fetched the profile before the Ask tab is
        // used.
        AppTest.quiet();
        Activity guide = askPage(home, 0);
        assertTrue(guide instanceof ChartGuideActivity);
        guide.findViewById(R.id.explore_tv).performClick();
        // Advancing the main looper clock by 16 s runs whatever the guide posted with a delay up
        // to then, before the second tap that leads on to the chart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        guide.findViewById(R.id.explore_tv).performClick();
        ChartActivity chart = (ChartActivity) next(guide);
        TextView sun = chart.findViewById(R.id.sun_tv);
        // The label is filled after the chart data arrives, so the test polls until it is
        // non-empty; 1990-05-01 gives the sun in Taurus, the text checked next.
        AppTest.waitFor(() -> sun.getText().length() > 0);
        assertEquals("太阳在金牛座", sun.getText().toString());
        sun.performClick();
        Activity planet = next(chart);
        AppTest.waitFor(() -> texts(planet).contains("太阳落在金牛座：你的自我与意志"));
        assertTrue(texts(planet).contains("太阳在金牛座"));
        planet.findViewById(R.id.know_tv).performClick();
        back(planet, true);

        ChartView wheel = chart.findViewById(R.id.chartView);
        // The wheel is drawn once onto an offscreen bitmap of its own size, so anything its onDraw
        // works out is in place before the taps below.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        // r is the outer radius, half the width less 37 dp, and the ring sits a fifth of the way
        // from r toward r/2 - 8 dp; with width 1000 px at density 1, r = 463, the inner radius is
        // 223.5, and ring = 463 - 239.5/5 = 415.1.
        float r = wheel.getWidth() / 2f - UIUtils.dp2px(37), ring = r - (r - (r / 2 - UIUtils.dp2px(8))) / 5;
        // Taps go round the ring every 2 degrees, at most 180 taps, and stop as soon as one starts
        // a screen; y is subtracted because screen y grows downward, so degrees run
        // counter-clockwise from the right.
        for (int deg = 0; deg < 360 && shadowOf(chart).peekNextStartedActivity() == null; deg += 2)
            tap(wheel, wheel.getWidth() / 2f + ring * (float) Math.cos(Math.toRadians(deg)), wheel.getHeight() / 2f - ring * (float) Math.sin(Math.toRadians(deg)));
        Activity place = next(chart);
        // (?s) lets .* cross line breaks, so the house reading, such as "落在第5宫：", may sit anywhere
        // in the screen's text.
        AppTest.waitFor(() -> texts(place).matches("(?s).*落在第\\d+宫：.*"));
        back(place, true);

        chart.findViewById(R.id.writeIv).performClick();
        Activity list = next(chart);
        // The list loads from the server, and two rows means both archives added above have
        // arrived.
        AppTest.waitFor(() -> ((ListView) list.findViewById(R.id.archive_listview)).getChildCount() == 2);
        item(list, R.id.archive_listview, "王兰").performClick();
        // The picked archive goes back as a result, and the chart then redraws for 王兰, born
        // 1965-08-05, whose sun is in Leo.
        back(list, true);
        AppTest.waitFor(() -> sun.getText().toString().equals("太阳在狮子座"));
        assertTrue(texts(chart).contains("王兰"));
        // the first-visit guide runs its ring to the end and draws its text
        ChartGuideView tip = chart.findViewById(R.id.guideView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        Canvas c = new Canvas(Bitmap.createBitmap(tip.getWidth(), tip.getHeight(), Bitmap.Config.ARGB_8888));
        // Each draw call is one frame; the loop stops once isDiffuse turns false, and the cap of
        // 500 frames keeps a guide that never ends from hanging the test, leaving the next
        // assertion to report it.
        for (int n = 0; n < 500 && tip.isDiffuse(); n++) tip.draw(c);
        assertTrue(!tip.isDiffuse());
    }

    /** No birth data yet -> Ask page 0 opens the editor; name, sex, time, places, avatar -> server archive -> chart guide. */
    @Test
    public void createMyArchiveBeforeTheChart() throws Exception {
        String uid = newUser();
        Activity home = open(HomeActivity.class, new Intent());
        AppTest.quiet();
        // With no archive saved for the new user, page 0 opens the editor instead of the chart
        // guide.
        Activity editor = askPage(home, 0);
        assertTrue(editor instanceof EditArchivesNewActivity);
        // County index 3 gives the birth place "北京市 北京市 海淀区", and fillArchive picks index 0,
        // "东城区", for the place of living, as the assertion below reads them back.
        fillArchive(editor, "林小满", "女", new int[]{1992, 3, 14, 6, 45}, 3);
        // The permission is granted in the shadow application before the tap, so no permission
        // prompt stands between the avatar tap and the gallery request read next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.rl_im_logo).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        File picture = new File(editor.getFilesDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picture)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // A real 400×300 PNG is written and its file Uri returned as the gallery's answer, so the
        // clip screen has an image to decode.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity clip = next(editor);
        clip.findViewById(R.id.id_action_clip).performClick();
        AppTest.waitFor(clip::isFinishing);
        // The clip screen closed itself; back still delivers its result to the editor and restarts
        // it.
        back(clip, true);
        editor.findViewById(R.id.sureTv).performClick();
        AppTest.waitFor(editor::isFinishing);
        // The new user has only this archive, so the first row is the one just saved.
        JsonObject a = archives(uid).get(0);
        // All six fields are joined with "|" so one assertion shows every mismatch at once; sex
        // "女" is stored as "0", and a user's own archive carries relation "0".
        assertEquals("林小满|0|0|1992-03-14 06:45:00|北京市 北京市 海淀区|北京市 北京市 东城区", a.get("name").getAsString() + "|" + a.get("relation").getAsString() + "|"
                + a.get("sex").getAsString() + "|" + a.get("birth").getAsString() + "|" + a.get("birth_location").getAsString() + "|" + a.get("live_location").getAsString());
        assertTrue(a.get("head_portrait").getAsString().endsWith("avatar.jpg"));
        assertEquals(1, count("upload", "uid", uid));
        // Saving one's own archive also writes the birth time into the user's profile row.
        assertEquals("1992-03-14 06:45:00", row("user", "uid", uid).get("birth").getAsString());
        back(editor, true);
        // After the editor is gone, Home starts the chart guide.
        assertTrue(next(home) instanceof ChartGuideActivity);
    }

    /** An archive's fortune; today first, then yesterday and tomorrow as the server reckons them. */
    @Test
    public void archiveFortuneForThreeDays() {
        String uid = newUser();
        addArchive("我", "0", "1", "1988-11-02 14:20:00");
        // wuid identifies the archive on the server and is the extra the detail screen opens with.
        String wuid = row("archive", "uid", uid).get("wuid").getAsString();
        // The list is read as index 0 yesterday, 1 today and 2 tomorrow, which the three checks
        // below rely on.
        JsonArray days = me("wenwen/queryOurLucks.do", "wuid", wuid).getAsJsonArray("ourLuckList");
        Activity detail = open(ArchivesDetailActivity.class, new Intent().putExtra("wuid", wuid));
        // The screen opens on today, so index 1 is awaited first.
        AppTest.waitFor(() -> shows(detail, days.get(1)));
        detail.findViewById(R.id.archive_zt_tv).performClick();
        assertTrue(shows(detail, days.get(0)));
        detail.findViewById(R.id.archive_mt_tv).performClick();
        assertTrue(shows(detail, days.get(2)));
    }

    /** An archive, its fortune and the archive list as a guest: the archive stays on the phone, its fortune comes from the device's request; other days ask to log in; the list hands it on. */
    @Test
    public void guestArchiveAndFortune() {
        guest();
        Activity editor = open(EditArchivesNewActivity.class, new Intent());
        // County index 1 is "西城区", the birthLocation sent in the request for today's fortune
        // below.
        fillArchive(editor, "游小客", "男", new int[]{1995, 7, 9, 20, 5}, 1);
        // offline the save is refused, and the confirm button takes the tap again once online
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        editor.findViewById(R.id.sureTv).performClick();
        assertEquals("请打开网络重试哦", toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        // After the refused save the button must still take taps, or the next tap would do
        // nothing.
        assertTrue(editor.findViewById(R.id.sureTv).isClickable());
        editor.findViewById(R.id.sureTv).performClick();
        Activity detail = next(editor);
        assertTrue(detail instanceof ArchivesDetailActivity);
        // The guest's fortune comes from the tourist endpoint with the same birth data and the
        // current time, and its first day is the one the screen shows.
        JsonObject today = AppTest.post("wenwen/queryTouristsLuck.do", "device", "", "birth", "1995-07-09 20:05:00", "birthLocation", "北京市 北京市 西城区",
                "liveDay", TimeUtil.getNowDatetime()).getAsJsonObject("var").getAsJsonArray("ourLuckList").get(0).getAsJsonObject();
        AppTest.waitFor(() -> shows(detail, today));
        // For a guest the yesterday tap opens the login popup and leaves today's fortune in place,
        // as the next two checks confirm.
        detail.findViewById(R.id.archive_zt_tv).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SelectLoginPopWindow);
        assertTrue(shows(detail, today));

        detail.findViewById(R.id.writeIv).performClick();
        Activity list = next(detail);
        AppTest.waitFor(() -> ((ListView) list.findViewById(R.id.archive_listview)).getChildCount() == 1);
        item(list, R.id.archive_listview, "游小客").performClick();
        // The list returns the picked archive as a serialized extra, the way the fortune screen
        // receives it.
        UserRelationListBean.UserRelationItem picked = (UserRelationListBean.UserRelationItem) shadowOf(list).getResultIntent().getSerializableExtra("UserRelationItem");
        // birth is carried as a number that TimeUtil.getDatetime turns back into a time to the
        // minute; sex "1" stands for "男".
        assertEquals("1995-07-09 20:05", TimeUtil.getDatetime(Long.parseLong(picked.birth)));
        assertEquals("1", picked.sex);
    }

    /** The list of archives: edit one (the editor loads it), delete another; one's own archive cannot be deleted. */
    @Test
    public void manageArchives() {
        String uid = newUser();
        addArchive("我", "0", "1", "1990-05-01 08:30:00");
        addArchive("王兰", "2", "0", "1965-08-05 23:10:00");
        addArchive("李雷", "8", "1", "1991-01-15 09:00:00");
        // The own-archive test in the list menu reads this preference, set here as a login would.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "self_relation", 1); // as the login stores it
        Activity list = open(ArchivesListActivity.class, new Intent());
        // Three children means all three archives have loaded into the list.
        AppTest.waitFor(() -> ((ListView) list.findViewById(R.id.archive_listview)).getChildCount() == 3);

        item(list, R.id.archive_listview, "我").findViewById(R.id.archive_edit_iv).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The menu for one's own archive hides its delete entry, so it cannot be removed.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        click(menu, "取消");

        item(list, R.id.archive_listview, "王兰").findViewById(R.id.archive_edit_iv).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑");
        Activity editor = next(list);
        TextView birth = editor.findViewById(R.id.birthdayTv);
        // The editor loads the archive asynchronously, showing the birth time to the minute.
        AppTest.waitFor(() -> "1965-08-05 23:10".contentEquals(birth.getText()));
        assertEquals("女", ((TextView) editor.findViewById(R.id.sexTv)).getText().toString());
        editor.findViewById(R.id.ll_edit_ame).performClick();
        Activity names = next(editor);
        ((TextView) names.findViewById(R.id.nameEt)).setText("王兰芳");
        names.findViewById(R.id.sureIv).performClick();
        back(names, true);
        editor.findViewById(R.id.sureTv).performClick();
        AppTest.waitFor(editor::isFinishing);
        assertEquals(1, count("archive", "name", "王兰芳"));
        // The editor closed itself; back without a result resumes the list, which then shows the
        // new name.
        back(editor, false);
        AppTest.waitFor(() -> texts(list.findViewById(R.id.archive_listview)).contains("王兰芳"));

        item(list, R.id.archive_listview, "李雷").findViewById(R.id.archive_edit_iv).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        // Deleting removes the row from the list and, as the next two checks show, from the
        // server.
        AppTest.waitFor(() -> ((ListView) list.findViewById(R.id.archive_listview)).getChildCount() == 2);
        assertEquals(2, archives(uid).size());
        assertEquals(0, count("archive", "name", "李雷"));
    }

    /** Ask page 4 -> dice (guide once); an empty question is refused; a preset question is picked and rolled; a die opens its reading. */
    @Test
    public void rollTheDice() {
        String uid = newUser();
        Activity home = open(HomeActivity.class, new Intent());
        AppTest.quiet();
        // Page 4 is the dice screen, which starts its guide on the first visit.
        Activity dice = askPage(home, 4);
        assertTrue(dice instanceof DiceActivity);
        Activity guide = next(dice);
        assertTrue(guide instanceof DiceGuideActivity);
        guide.findViewById(R.id.know_tv).performClick();
        back(guide, false);
        dice.findViewById(R.id.dice_tv).performClick();
        assertEquals("请输入您想问的问题", toast());
        // An empty question is refused before anything reaches the server.
        assertEquals(0, count("craps", "uid", uid));

        dice.findViewById(R.id.ask_tv).performClick();
        Activity all = next(dice);
        // Two children means the preset cause questions have loaded.
        AppTest.waitFor(() -> ((ListView) all.findViewById(R.id.dice_cause_list)).getChildCount() == 2);
        assertTrue(texts(all.findViewById(R.id.dice_emotion_list)).contains("这段感情会有结果吗？"));
        item(all, R.id.dice_cause_list, "我该不该换工作？").performClick();
        back(all, true);
        // Picking a preset question writes it into the question field of the dice screen.
        assertEquals("我该不该换工作？", text(dice, R.id.dice_et));
        AppTest.earlier(dice, "diceTime", 2000); // the roll button ignores taps within 2 s of the last throw: the user waits
        dice.findViewById(R.id.dice_tv).performClick();
        AppTest.waitFor(() -> count("craps", "uid", uid) == 1);
        JsonObject rec = row("craps", "uid", uid);
        // A preset question is stored as problem_type "automatic" with that question's id, 9003
        // here, and its text.
        assertEquals("automatic|9003|我该不该换工作？", rec.get("problem_type").getAsString() + "|" + rec.get("associated_id").getAsString() + "|" + rec.get("problem_content").getAsString());
        // After a throw the roll button turns into the consult button.
        assertEquals("在线咨询", text(dice, R.id.dice_tv));
        // Three seconds of main-looper time let the throw finish showing, after which the house
        // image is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, dice.findViewById(R.id.house_iv).getVisibility());
        // The planet and sign marks stored in the record are turned into names by DiceRandomUtil,
        // so screen and server must agree on the same throw.
        assertEquals(DiceRandomUtil.getInstance().getPlanetByMark(rec.get("planet").getAsString()).name, text(dice, R.id.planet_tv));
        assertEquals(DiceRandomUtil.getInstance().getCosByMark(rec.get("starsite").getAsString()).name, text(dice, R.id.cos_tv));

        dice.findViewById(R.id.planet_iv).performClick();
        Activity reading = next(dice);
        // The reading's expected texts come from the server for the same planet, sign and house
        // the throw stored.
        JsonObject exp = me("astrolog/dice/test.do", "planet", rec.get("planet").getAsString(), "starsite", rec.get("starsite").getAsString(),
                "house", rec.get("house").getAsString());
        AppTest.waitFor(() -> text(reading, R.id.tv_result_star).equals(exp.get("planet_msg").getAsString()));
        assertEquals(exp.get("house_msg").getAsString(), text(reading, R.id.tv_result_zodiac));
        assertEquals("我该不该换工作？", text(reading, R.id.tv_dice_question));
        back(reading, false);

        // The 2 s wait applies to this button too, so the time of the last throw is moved back
        // again before the reset tap.
        AppTest.earlier(dice, "diceTime", 2000);
        dice.findViewById(R.id.back_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiceTipDialog && ShadowDialog.getLatestDialog().isShowing());
        // The question field is cleared and the button text goes back to the roll prompt; joining
        // with "|" checks both at once.
        assertEquals("|想着要问的事,掷出骰子", text(dice, R.id.dice_et) + "|" + text(dice, R.id.dice_tv));
    }

    /** Rolling and the records need a login; a guest only reaches the question field. */
    @Test
    public void diceNeedsALogin() {
        guest();
        Activity dice = open(DiceActivity.class, new Intent());
        ((TextView) dice.findViewById(R.id.dice_et)).setText("明天会下雨吗？");
        dice.findViewById(R.id.dice_tv).performClick();
        // Rolling as a guest starts the login screen rather than a throw.
        assertTrue(AppTest.next().getComponent().getClassName().endsWith("LoginActivity"));
        dice.findViewById(R.id.record_tv).performClick();
        assertTrue(AppTest.next().getComponent().getClassName().endsWith("LoginActivity"));
        // Neither tap stored a record for the guest's question.
        assertEquals(0, count("craps", "problem_content", "明天会下雨吗？"));
    }

    /** The records list (empty first), a row reopens its reading or the consult payment. */
    @Test
    public void diceRecords() {
        String uid = newUser();
        Activity dice = open(DiceActivity.class, new Intent());
        dice.findViewById(R.id.record_tv).performClick();
        // nextOf skips other screens started on the way and builds the records list.
        Activity empty = nextOf(dice, DiceListActivity.class);
        AppTest.waitFor(() -> texts(empty.findViewById(R.id.dice_list)).contains("暂无数据"));
        back(empty, false);
        // A record is stored directly on the server; the marks Jupi, Cap and 10 appear in the list
        // as 木星, 摩羯座 and 十宫.
        JsonObject rec = me("craps/addCrapsRecord.do", "problem_type", "manually", "associated_id", "", "problem_content", "能升职吗？",
                "planet", "Jupi", "starsite", "Cap", "house", "10");
        dice.findViewById(R.id.record_tv).performClick();
        Activity list = nextOf(dice, DiceListActivity.class);
        AppTest.waitFor(() -> texts(list.findViewById(R.id.dice_list)).contains("能升职吗？"));
        assertTrue(texts(list.findViewById(R.id.dice_list)).matches("(?s).*木星.*摩羯座.*十宫.*"));
        item(list, R.id.dice_list, "能升职吗？").findViewById(R.id.rl_dice_result).performClick();
        Activity reading = next(list);
        // Opening a reading from the list finishes the list, so back from the reading goes to the
        // dice screen.
        assertTrue(list.isFinishing());
        AppTest.waitFor(() -> text(reading, R.id.tv_result_star).startsWith("行星木星"));
        assertEquals("宫位投出十宫", text(reading, R.id.tv_plant_house));
        back(reading, false);
        dice.findViewById(R.id.record_tv).performClick();
        Activity again = nextOf(dice, DiceListActivity.class);
        AppTest.waitFor(() -> texts(again.findViewById(R.id.dice_list)).contains("能升职吗？"));
        item(again, R.id.dice_list, "能升职吗？").findViewById(R.id.tv_dice_infomation).performClick();
        // The info part of the row starts the consult payment, carrying the record's rcrid.
        Intent pay = AppTest.next();
        assertTrue(pay.getComponent().getClassName().endsWith("DicePayActivity"));
        assertEquals(rec.get("rcrid").getAsString(), pay.getStringExtra("rcrid"));
    }

    /** A second throw whose record upload fails consults without the first throw's record. */
    @Test
    public void secondThrowConsultsWithoutTheFirstRecord() {
        String uid = newUser();
        Activity dice = open(DiceActivity.class, new Intent());
        ((TextView) dice.findViewById(R.id.dice_et)).setText("能搬家吗？");
        dice.findViewById(R.id.dice_tv).performClick();
        // The first throw's record is stored before the test goes on.
        AppTest.waitFor(() -> count("craps", "uid", uid) == 1);
        AppTest.quiet();
        AppTest.earlier(dice, "diceTime", 2000);
        dice.findViewById(R.id.back_tv).performClick();
        // The back button resets the screen after the 2 s guard was moved back, making room for a
        // second question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((TextView) dice.findViewById(R.id.dice_et)).setText("能买房吗？");
        AppTest.earlier(dice, "diceTime", 2000);
        // The second throw happens while the server is down, so its record upload fails.
        AppTest.whileServerDown(() -> {
            dice.findViewById(R.id.dice_tv).performClick();
            AppTest.quiet();
        });
        AppTest.earlier(dice, "diceTime", 2000);
        // The roll button is now the consult button, and the payment it starts carries no rcrid,
        // not even the first throw's.
        dice.findViewById(R.id.dice_tv).performClick();
        assertNull(AppTest.next(DicePayActivity.class).getStringExtra("rcrid"));
    }

    /** Ask page 1 the first time -> launch -> pick a degree -> seal -> both people typed in -> both saved -> the match opens. */
    @Test
    public void loveMatchingSetUp() {
        String uid = newUser();
        Activity home = open(HomeActivity.class, new Intent());
        AppTest.quiet();
        // On the first visit page 1 opens the launch screen rather than the match.
        Activity launch = askPage(home, 1);
        assertTrue(launch instanceof LoveLaunchActivity);
        // The launch screen moves on by itself after a delay, which 7 s of main-looper time
        // covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Activity sweet = next(launch);
        View switcher = sweet.findViewById(R.id.tabSwitcher);
        switcher.layout(0, 0, switcher.getWidth(), switcher.getHeight() - 100); // resized, e.g. by the keyboard
        // The switcher keeps exactly two tabs after being resized.
        assertEquals(2, ((ViewGroup) switcher).getChildCount());
        // The tab whose tag is 1 is chosen by its tag rather than by its position or text.
        for (View tab : all(sweet.findViewById(R.id.tabSwitcher), TextView.class)) if (Integer.valueOf(1).equals(tab.getTag())) tab.performClick();
        sweet.findViewById(R.id.rl_figer_60).performClick();
        Activity seal = next(sweet);
        // The picked tile is passed on as the extra "degree", here "60".
        assertEquals("60", seal.getIntent().getStringExtra("degree"));
        // The seal screen leads on to the editor by itself after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity editor = next(seal);
        assertTrue(editor instanceof LoveEditArchivesActivity);

        editor.findViewById(R.id.ll_edit_name).performClick();
        name(editor, "林小满", 0);
        editor.findViewById(R.id.ll_edit_secondname).performClick();
        // The second person gets the lover relation, stored as "5" as the summary below shows.
        name(editor, "周大海", R.id.relation_lover);
        editor.findViewById(R.id.ll_sex).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "女");
        editor.findViewById(R.id.ll_second_sex).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "男");
        editor.findViewById(R.id.ll_bron_time).performClick();
        pickTime(new int[]{1993, 2, 14, 9, 30});
        editor.findViewById(R.id.ll_second_bron_time).performClick();
        pickTime(new int[]{1990, 10, 1, 18, 0});
        for (int id : new int[]{R.id.ll_bron_ad, R.id.ll_current_ad, R.id.ll_bron_second_ad, R.id.ll_current_second_ad}) {
            editor.findViewById(id).performClick();
            // All four places take county 0, "东城区", the place fate() sends.
            pickCity(0);
        }
        editor.findViewById(R.id.sureTv).performClick();
        // The editor leaves the saved pair in ACache under "userRelationListBean" as well as
        // finishing, and both are awaited.
        AppTest.waitFor(() -> editor.isFinishing() && String.valueOf(ACache.get(editor).getAsString("userRelationListBean")).contains("周大海"));
        // summary sorts by relation, so one's own archive (0) comes before the lover (5).
        assertEquals("林小满|0|0|1993-02-14 09:30:00;周大海|5|1|1990-10-01 18:00:00", summary(archives(uid)));
        Activity match = next(editor);
        assertTrue(match instanceof LoveMstchingActivity);
        JsonObject fate = fate("林小满", "1993-02-14 09:30:00", "周大海", "1990-10-01 18:00:00");
        AppTest.waitFor(() -> texts(match.findViewById(R.id.love_viewpager)).contains("周大海"));
        String page = texts(match.findViewById(R.id.love_viewpager));
        // emotion is itself a JSON string; its value, followed by "%", must appear on the first
        // page.
        assertTrue(page, page.contains("林小满|") && page.contains(JsonParser.parseString(fate.get("emotion").getAsString()).getAsJsonObject().get("value").getAsString() + "%"));
    }

    /** The match pages for the cached pair; the list switches the pair by dragging (an unfit pair is refused). */
    @Test
    public void loveMatchResultAndSwitch() {
        String uid = newUser();
        addArchive("林小满", "0", "0", "1993-02-14 09:30:00");
        addArchive("周大海", "5", "1", "1990-10-01 18:00:00");
        addArchive("陈小冬", "8", "1", "1994-12-22 07:15:00");
        Activity home = open(HomeActivity.class, new Intent());
        cacheArchives(home); // as the love editor left them
        // With this preference set, page 1 leads straight to the match screen, as the next
        // assertion checks.
        PreferenceUtils.putBoolean(home, "isFirst", true);
        AppTest.quiet();
        Activity match = askPage(home, 1);
        assertTrue(match instanceof LoveMstchingActivity);
        ViewPager pages = match.findViewById(R.id.love_viewpager);
        AppTest.waitFor(() -> texts(pages).contains("周大海"));
        JsonObject fate = fate("林小满", "1993-02-14 09:30:00", "周大海", "1990-10-01 18:00:00");
        String all = "";
        // Pages 1 to 3 are turned one by one and their texts joined, as only the current pages
        // hold text.
        for (int i = 1; i < 4; i++) { pages.setCurrentItem(i); shadowOf(Looper.getMainLooper()).idle(); all += texts(pages); }
        for (String k : new String[]{"attitude1", "problem", "match_msg"}) assertTrue(k, all.contains(fate.get(k).getAsString()));
        // flashlove is a JSON string too; its msg must appear, and no raw JSON key may.
        assertTrue(all.contains(JsonParser.parseString(fate.get("flashlove").getAsString()).getAsJsonObject().get("msg").getAsString()) && !all.contains("\"msg\""));

        match.findViewById(R.id.love_list).performClick();
        Activity list = next(match);
        // The rows are the first ListView found inside ll_list.
        ListView rows = all(list.findViewById(R.id.ll_list), ListView.class).get(0);
        AppTest.waitFor(() -> rows.getChildCount() == 3);
        list.findViewById(R.id.writeIv).performClick();
        drag(rows, 0, 2); // lover and friend: no pair to match
        // The refused pair brings up EthicPopWindow and the list stays open.
        list.findViewById(R.id.loveIv).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof EthicPopWindow);
        assertTrue(!list.isFinishing());
        drag(rows, 2, 0);
        drag(rows, 2, 1); // oneself and the friend
        // Oneself with the friend is accepted; the list finishes and its result changes the pair
        // on the match screen.
        list.findViewById(R.id.loveIv).performClick();
        assertTrue(list.isFinishing());
        back(list, true);
        AppTest.waitFor(() -> texts(pages).contains("陈小冬"));
        assertTrue(texts(pages).contains("林小满"));
    }

    /** Ask page 2 -> the radar page with the user's session -> an object's chance. */
    @Test
    public void findObjectRadar() {
        String uid = newUser();
        Activity home = open(HomeActivity.class, new Intent());
        AppTest.quiet();
        Activity web = askPage(home, 2);
        WebView page = web.findViewById(R.id.activity_WebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page is loaded with the user's uid and the loginkey the app stored in its
        // preferences.
        assertTrue(url, url.startsWith("https://w.app.example/findobj/home.html?env=release&uid=" + uid + "&loginkey=" + pref("loginkey")));
        // The 钱包 link is taken from the page that URL serves, and the result must show a
        // percentage.
        String result = follow(page, link(url, get(url), "钱包"));
        assertTrue(result, result.matches("(?s).*钱包：找回概率 \\d+%.*")); // (its share link: ShareWebPushJobsTest.webPagesAndTheirHooks)
    }

    /** Ask page 3 -> the heart card page with the user's session -> today's card. */
    @Test
    public void heartCard() {
        String uid = newUser();
        Activity home = open(HomeActivity.class, new Intent());
        AppTest.quiet();
        Activity web = askPage(home, 3);
        WebView page = web.findViewById(R.id.activity_WebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The heart card page also gets the user's uid in its URL.
        assertTrue(url, url.startsWith("https://w.app.example/wenwen/index.html?env=release&uid=" + uid));
        String card = follow(page, link(url, get(url), "抽一张今天的心运卡"));
        assertTrue(card, card.contains("今天的心运卡：")); // (its tip link: the web pages' tip, OrderJobsTest.tipFromWebPage)
    }

    // ---- helpers ----

    /** Taps a link in the web view (its client decides), waits for background work; returns the page it then shows. */
    private static String follow(WebView page, String href) {
        // The URL before the tap is kept, so a tap that loads nothing new can be told apart.
        String before = shadowOf(page).getLastLoadedUrl();
        // The web view's own client is asked, as when a link is tapped, so the app's handling
        // decides what loads.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, href);
        AppTest.quiet();
        // The page is fetched only when the client loaded exactly this href and it is new;
        // otherwise "" is returned and the caller's assertion fails on it.
        return href.equals(shadowOf(page).getLastLoadedUrl()) && !href.equals(before) ? get(href) : "";
    }

    /** The love editor's name screen: a relation button (0 = none), the name, confirm; the result goes back. */
    private static void name(Activity editor, String name, int relationId) {
        // The name screen is the one the editor just started.
        Activity names = next(editor);
        // Relation id 0 means no relation button is tapped.
        if (relationId != 0) names.findViewById(relationId).performClick();
        ((TextView) names.findViewById(R.id.nameEt)).setText(name);
        names.findViewById(R.id.sureIv).performClick();
        // The name screen answers with a result, which back hands to the editor.
        back(names, true);
    }

    /** Sets the open time wheels (year, month, day, hour, minute) and confirms. */
    private static void pickTime(int[] time) {
        // The time picker is the latest dialog; its five NumberPickers are found in layout order.
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Values are set as written, with months from 1, so {1992, 3, 14, 6, 45} becomes
        // 1992-03-14 06:45:00.
        for (int i = 0; i < 5; i++) all(wheels, NumberPicker.class).get(i).setValue(time[i]);
        click(wheels, "确定");
    }

    /** Waits for the city wheels (the first time they load from assets), picks a county of Beijing and confirms. */
    private static void pickCity(int county) {
        // The first time, the city data loads from assets, so the test waits until the dialog is
        // the city picker and showing.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        View cities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The third picker is the county; the first two are left on their first entries, which
        // give Beijing, and index 0 is "东城区", 1 "西城区" and 3 "海淀区".
        all(cities, NumberPicker.class).get(2).setValue(county);
        click(cities, "确定");
    }

    /** name|relation|sex|birth of each archive, by relation. */
    private static String summary(List<JsonObject> archives) {
        // Each row is prefixed with its relation so that sorting puts the rows in relation order.
        List<String> rows = new ArrayList<>();
        for (JsonObject a : archives)
            rows.add(a.get("relation").getAsString() + a.get("name").getAsString() + "|" + a.get("relation").getAsString() + "|" + a.get("sex").getAsString() + "|" + a.get("birth").getAsString());
        java.util.Collections.sort(rows);
        // The regex removes the one leading digit of each row; with rows "0林小满|0|…" and "5周大海|5|…"
        // the result is "林小满|0|…;周大海|5|…". This needs single-digit relations, as both the sort and
        // the removal act on one character.
        return String.join(";", rows).replaceAll("(^|;)\\d", "$1");
    }

    /** The server's match for the pair (places as picked in the tests). */
    private static JsonObject fate(String name1, String birth1, String name2, String birth2) {
        // Both places are "东城区", as addArchive and pickCity(0) store them, so the reply matches
        // the pair the app asks for.
        return me("wenwen/queryOurFate.do", "name1", name1, "birth1", birth1, "birthLocation1", "北京市 北京市 东城区",
                "name2", name2, "birth2", birth2, "birthLocation2", "北京市 北京市 东城区").getAsJsonObject("fateResult");
    }

    /** Caches the archive list as the app's editors do after saving. */
    private static void cacheArchives(Activity a) {
        try {
            // The list comes from the same protocol the app uses and is stored as JSON under the
            // key the love editor writes.
            ACache.get(a).put("userRelationListBean", new Gson().toJson(new RelationListPostProtocol().postToServer()));
        } catch (Exception e) {
            // The checked exception is wrapped, so the test fails with its cause.
            throw new AssertionError(e);
        }
    }

    /** Drags list row from onto row to, as a finger does. */
    private static void drag(ListView list, int from, int to) {
        // Positions are among the visible children, so both rows must be on screen.
        View a = list.getChildAt(from), b = list.getChildAt(to);
        // All three events share one down time and are 100 ms apart, like a single gesture.
        long t = SystemClock.uptimeMillis();
        float x = a.getLeft() + a.getWidth() / 2f;
        // The touch starts at the centre of the first row and moves straight down or up to the
        // centre of the target row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, a.getTop() + a.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, b.getTop() + b.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, b.getTop() + b.getHeight() / 2f, 0));
        // Idling runs whatever the list posted in answer to the gesture.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the next started screen of the type, skipping others started on the way (statistics, guides). */
    private static Activity nextOf(Activity from, Class<? extends Activity> type) {
        // AppTest.next(type) gives the next started intent of that type, and show builds it with
        // from as its parent.
        return show(from, type, AppTest.next(type));
    }

    /** Whether the fortune screen shows this day of the server's reply. */
    private static boolean shows(Activity detail, JsonElement day) {
        // All four texts must match their fields of the day, so a screen showing another day with
        // one equal field still fails.
        JsonObject d = day.getAsJsonObject();
        return text(detail, R.id.archive_comm_tv).equals(d.getAsJsonObject("communication").get("communication_monthly_task_description").getAsString())
                && text(detail, R.id.archive_apointment_tv).equals(d.getAsJsonObject("encounter").get("afair_message").getAsString())
                && text(detail, R.id.archive_poll_tv).equals(d.getAsJsonObject("refused").get("pollutant_message").getAsString())
                && text(detail, R.id.archive_yi_tv).equals(d.getAsJsonObject("lucky").get("lucky").getAsString());
    }

    /**
     * Each screen's controller, used to pause, stop, restart, resume and destroy it as the stack
     * changes.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** Who opened each screen, with which intent; the screens now covered by another. */
    private static final Map<Activity, Activity> parents = new HashMap<>();
    /**
     * back passes the intent a child was started with to receiveResult, so the parent sees the
     * request it made.
     */
    private static final Map<Activity, Intent> starts = new HashMap<>();
    /**
     * Membership decides whether back restarts a screen; a screen is added once, when something
     * first covers it.
     */
    private static final Set<Activity> stopped = new HashSet<>();

    /** Destroys the screens that finished, as Android does (the app's activity stack follows). */
    private static void sweep() {
        // Every controller is kept after destroy; the isDestroyed check keeps it from being
        // destroyed twice.
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers.values()))
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    private static <T extends Activity> T open(Class<T> type, Intent i) {
        // Finished screens are destroyed first, so the app sees them gone before a new screen is
        // created.
        sweep();
        // setup takes the screen through create, start and resume, as a visible screen.
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Saves an archive on the server as the archive editor sends it (data made on another day). */
    private static void addArchive(String name, String relation, String sex, String birth) {
        // The places are fixed: born in "东城区" of Beijing, living in "黄浦区" of Shanghai.
        me("wenwen/addWenWenUser.do", "username", name, "relation", relation, "sex", sex, "birth", birth,
                "birthLocation", "北京市 北京市 东城区", "liveLocation", "上海市 上海市 黄浦区");
    }

    /** Fills the archive editor as the user does: name screen, sex popup, time wheels, city wheels (county index of Beijing). */
    private static void fillArchive(Activity editor, String name, String sex, int[] time, int county) {
        // Name, sex, time, then both places; each step uses the picker the app opens for it.
        editor.findViewById(R.id.ll_edit_ame).performClick();
        name(editor, name, 0);
        editor.findViewById(R.id.ll_sex).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), sex);
        editor.findViewById(R.id.ll_bron_time).performClick();
        pickTime(time);
        editor.findViewById(R.id.ll_bron_ad).performClick();
        pickCity(county);
        editor.findViewById(R.id.ll_current_ad).performClick();
        pickCity(0);
        // quiet lets any loading the pickers started finish before the caller saves.
        AppTest.quiet();
    }

    private static List<JsonObject> archives(String uid) {
        // All of the user's archive rows on the server, matched by uid.
        return rows("archive", r -> uid.equals(str(r, "uid")));
    }

    private static int count(String table, String key, String value) {
        // Counts rows whose field equals the value as a string; a row without the field does not
        // count.
        return rows(table, r -> value.equals(str(r, key))).size();
    }

    /** The row of the list (a ListView child) that shows this text. */
    private static View item(Activity a, int listId, String text) {
        // Finished screens are swept first, and only the visible children are searched.
        sweep();
        ListView list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // The error lists the list's texts, so a missing row shows what was there.
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    /** Opens the Ask tab of Home, turns its pager to the page and taps the page's button; returns the screen it opens. */
    private static Activity askPage(Activity home, int page) {
        ((android.widget.RadioButton) home.findViewById(R.id.rb_home_question)).setChecked(true);
        // Switching tabs adds the Ask fragment, so pending work is run before it is looked up.
        AppTest.quiet();
        AskFragment ask = null;
        // The fragment manager is searched for the Ask fragment; if more than one matched, the
        // last would be used.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) if (f instanceof AskFragment) ask = (AskFragment) f;
        ((ViewPager) ask.getView().findViewById(R.id.viewpager_new_question)).setCurrentItem(500 + page, false);
        // The pager was turned, without animation, to item 500 + page, so page 0 to 4 chooses the
        // screen, and askBgIv0 is the button tapped for each page.
        ask.getView().findViewById(R.id.askBgIv0).performClick();
        return next(home);
    }

    /** Builds the screen the activity (or the application) asked for and stops the one it covers, as Android does. */
    private static Activity next(Activity from) {
        // The next intent any screen or the application started is taken, and its class loaded by
        // name.
        Intent i = AppTest.next();
        try {
            return show(from, Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity from, Class<? extends Activity> type, Intent i) {
        // The covering screen is stopped only if it is tracked, not finishing, and not already
        // stopped; stopped.add is false in that last case.
        if (controllers.containsKey(from) && !from.isFinishing() && stopped.add(from)) controllers.get(from).pause().stop();
        Activity a = open(type, i);
        parents.put(a, from);
        starts.put(a, i);
        return a;
    }

    /** Leaves the screen (back, unless it closed itself) for the one below it, which gets the result when it asked for one. */
    private static void back(Activity child, boolean forResult) {
        // A screen that closed itself is not finished again.
        if (!child.isFinishing()) child.finish();
        Activity parent = parents.get(child);
        while (parent.isFinishing()) parent = parents.get(parent);
        boolean restart = stopped.remove(parent);
        if (restart) controllers.get(parent).restart();
        // The result is delivered after restart and before resume, the order in which Android
        // calls onActivityResult.
        if (forResult) shadowOf(parent).receiveResult(starts.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (restart) controllers.get(parent).resume();
        // The finished child, and any finished parents skipped above, are destroyed.
        sweep();
        // Idling runs what the parent posted on resuming, such as a reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One's own first archive in the older editor, saved with a new avatar: the profile takes that avatar too. */
    @Test
    public void ownArchiveWithNewAvatarUpdatesTheProfile() throws Exception {
        // The file name includes the uid, so the profile's avatar can be matched to this upload
        // alone.
        String uid = newUser(), name = "avatar" + uid + ".jpg";
        com.prisano.lxm.activity.EditArchivesActivity editor = open(com.prisano.lxm.activity.EditArchivesActivity.class,
                new Intent().putExtra("isFristAdd", true).putExtra("MyselfrelationInfoVar", new android.os.Bundle()));
        String[] fields = {"周小安", "女", "1993-02-11 07:15", "北京市 北京市 东城区", "北京市 北京市 东城区"};
        int[] ids = {R.id.nameEt, R.id.sexTv, R.id.birthdayTv, R.id.birthday_placeTv, R.id.live_placeTv};
        // The fields are set directly, in the formats the pickers would produce.
        for (int i = 0; i < ids.length; i++) ((TextView) editor.findViewById(ids[i])).setText(fields[i]);
        File picture = new File(editor.getCacheDir(), name);
        // A 300×300 JPEG is written to the cache directory, as a crop would leave it.
        try (FileOutputStream out = new FileOutputStream(picture)) { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
        // onActivityResult is called directly with the crop screen's request code and the file's
        // name and path.
        editor.onActivityResult(com.prisano.lxm.activity.EditArchivesActivity.IMAGE_COMPLETE, Activity.RESULT_OK,
                new Intent().putExtra("fileName", name).putExtra("path", picture.getPath())); // as the crop screen answers
        editor.findViewById(R.id.sureTv).performClick();
        AppTest.waitFor(editor::isFinishing);
        // Saving the own archive also sets the user's avatar to the uploaded file.
        assertTrue(str(row("user", "uid", uid), "avatar").endsWith(name));
    }
}
