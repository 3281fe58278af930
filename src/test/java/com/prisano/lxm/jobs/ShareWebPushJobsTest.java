/*
 * Robolectric tests that drive the app's share, picture, crop, web and push paths from end to end
 * against the test server. Each test signs in a new user and acts on real screens. It checks the
 * result on screen and in the server's stored rows, read back with row(table, key, value). A test
 * follows a flow from screen to screen by taking the next started intent, or the latest popup,
 * dialog or toast, and then building the target activity from that intent. The static helpers work
 * as one chain: push feeds a payload straight into CustomPushReceiver, notifications reads what
 * the NotificationManager shadow holds, and tap replays a notification's broadcast into
 * NotificationReceiver and returns the non-Home screen it starts. AppTest.waitFor covers each step
 * whose result arrives asynchronously.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.get;
import static com.prisano.lxm.testing.AppTest.jpeg;
import static com.prisano.lxm.testing.AppTest.link;
import static com.prisano.lxm.testing.AppTest.list;
import static com.prisano.lxm.testing.AppTest.newUser;
import static com.prisano.lxm.testing.AppTest.next;
import static com.prisano.lxm.testing.AppTest.open;
import static com.prisano.lxm.testing.AppTest.pref;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.toast;
import static com.prisano.lxm.testing.AppTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.ClipActivity;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.NostradamusUserNoticeActivity;
import com.prisano.lxm.activity.PicShowActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.UserHomeActivity;
import com.prisano.lxm.activity.UserInfoActivityNew;
import com.prisano.lxm.activity.UserInstantMessageListActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.service.CustomPushReceiver;
import com.prisano.lxm.service.NotificationReceiver;
import com.prisano.lxm.service.UploadAvatarService;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.view.DiamondAnimDialog;
import com.prisano.lxm.view.SharePopWindow;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Share and diamonds, pictures full screen, crop, web pages, push. */
@RunWith(AppTest.Runner.class)
public class ShareWebPushJobsTest {

    @Test
    public void shareEventEarnsDiamondsOncePerDay() {
        // The new user's uid is kept so the user, goldtrade and upload rows can be looked up for
        // this user only.
        String me = newUser();
        ActivityDetailActivity a = open(ActivityDetailActivity.class, "aid", "6001");
        list(a);
        a.findViewById(R.id.topic_detail_share).performClick();
        // The share panel is a PopupWindow, not part of the activity's views, so it comes from the
        // application shadow. The same reference is tapped three times below.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.weixin).performClick();
        // the reward pops up (it closes itself when its animation ends)
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DiamondAnimDialog);
        // The task row with jumpType "2" gives the expected reward. With an addGoldCount of 5, the
        // dialog must read "x5", the trade title must equal taskName, and golds must be exactly 5.
        JsonObject task = row("task", "jumpType", "2");
        assertEquals("x" + task.get("addGoldCount").getAsString(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift_count_tv)).getText().toString());
        JsonObject trade = row("goldtrade", "uid", me);
        assertEquals(task.get("taskName").getAsString(), trade.get("trade_title").getAsString());
        assertEquals(task.get("addGoldCount").getAsString(), row("user", "uid", me).get("golds").getAsString());
        // the task is daily: a second share the same day earns nothing more
        Dialog first = ShadowDialog.getLatestDialog();
        // The toast count and the first dialog are captured before the second share. The checks
        // below can then show that a toast was added but no new dialog or gold followed.
        int toasts = ShadowToast.shownToastCount();
        share.getContentView().findViewById(R.id.sina).performClick();
        AppTest.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After AppTest.quiet() returns, the latest dialog must still be the first reward and
        // golds must be unchanged. A second reward from the same day would fail either check.
        AppTest.quiet();
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(task.get("addGoldCount").getAsString(), row("user", "uid", me).get("golds").getAsString());
        // QQ is not installed here: the panel says so and shares nothing
        share.getContentView().findViewById(R.id.qq).performClick();
        // contains is used because only this phrase of the toast is fixed.
        assertTrue(toast().contains("你还没有安装手机QQ"));
    }

    @Test
    public void topicPicturesFullScreen() {
        newUser();
        // The topic goes straight to the server with two image names. The detail grid must
        // therefore have exactly two cells.
        JsonObject t = AppTest.topic(pref("uid"), pref("loginkey"), "两张星空照", "sky-1.jpg", "sky-2.jpg");
        TopicDetailActivity d = open(TopicDetailActivity.class, "ttid", t.get("ttid").getAsString());
        // Row 0 of the detail list is the topic's own content, and it holds the image grid.
        GridView grid = row(list(d), 0).findViewById(R.id.item_topic_detail_content_images_container);
        assertEquals(2, grid.getAdapter().getCount());
        // A cell view is built for index 1 and clicked. The started intent must carry current = 1
        // so the viewer opens on the second picture, not the first.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent i = next();
        assertEquals(PicShowActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("current", -1));
        PicShowActivity p = Robolectric.buildActivity(PicShowActivity.class, i).setup().get();
        ViewPager pager = p.findViewById(R.id.pic_show_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // One indicator point per picture, so two here.
        assertEquals(2, ((ViewGroup) p.findViewById(R.id.points_container)).getChildCount());
        // list_images carries the server's image URLs in server order, so index 1 matches
        // lst_image[1].
        assertEquals(t.getAsJsonArray("lst_image").get(1).getAsString(), i.getStringArrayListExtra("list_images").get(1));
        // a tap on the picture closes it
        View page = pager.getChildAt(0);
        // The pager can hold several child views. The loop keeps the last child that has a click
        // listener and falls back to child 0 if none has one.
        for (int k = 0; k < pager.getChildCount(); k++) if (pager.getChildAt(k).hasOnClickListeners()) page = pager.getChildAt(k);
        page.performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void cropAvatarAndUpload() throws Exception {
        String me = newUser();
        // The write permission is granted before the tap, because the test expects the avatar row
        // to start the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivityNew info = open(UserInfoActivityNew.class);
        info.findViewById(R.id.user_center_info_avatar_RelativeLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // the gallery answers with a picture on the device; it goes to the crop screen
        File f = jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "me.jpg"), Color.MAGENTA);
        // receiveResult answers the pick request as the gallery would, with the file URI as data.
        // The activity must then start ClipActivity with that file's path.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ClipActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(f.getPath(), crop.intent.getStringExtra("path"));
        ClipActivity c = Robolectric.buildActivity(ClipActivity.class, crop.intent).setup().get();
        c.findViewById(R.id.id_action_clip).performClick();
        // The clip runs asynchronously, so the result intent is read only once the screen is
        // finishing.
        AppTest.waitFor(c::isFinishing);
        Intent result = shadowOf(c).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        File cropped = new File(result.getStringExtra("path"));
        // The crop must be written to disk and must not be empty. Its path must end with the
        // fileName extra, which then serves as the upload key.
        assertTrue(cropped.getPath().endsWith(result.getStringExtra("fileName")) && cropped.length() > 0);
        // the caller uploads the crop and makes it the avatar
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, result);
        String key = result.getStringExtra("fileName");
        // String.valueOf on the JSON field keeps its quotes. With key k.jpg, the avatar text must
        // end in /k.jpg followed by the closing quote, which matches the whole last path segment.
        AppTest.waitFor(() -> String.valueOf(row("user", "uid", me).get("avatar")).endsWith("/" + key + "\""));
        assertEquals(me, row("upload", "key", key).get("uid").getAsString());
        waitToast("头像上传成功");
        // a picture that cannot be read: the crop screen says so and offers no crop
        ClipActivity bad = open(ClipActivity.class, "path", new File(f.getParent(), "gone.jpg").getPath());
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        // With no click listener on the clip button, a failed load cannot lead to a crop of
        // nothing.
        assertFalse(bad.findViewById(R.id.id_action_clip).hasOnClickListeners());
    }

    /** The avatar upload service, restarted by the system with no intent, has nothing to upload. */
    @Test
    public void avatarUploadServiceRestartedWithoutIntent() {
        UploadAvatarService s = Robolectric.buildService(UploadAvatarService.class).create().get();
        // A null intent with START_FLAG_RETRY is what a system restart delivers. START_NOT_STICKY
        // means the system will not restart the service again if it is killed.
        assertEquals(Service.START_NOT_STICKY, s.onStartCommand(null, Service.START_FLAG_RETRY, 1));
    }

    @Test
    public void webPagesAndTheirHooks() throws Exception {
        newUser();
        // the radar page the Ask tab names: loaded with the login, served by the server
        WebActivity w = open(WebActivity.class, "url", "https://w.app.example/findobj/home.html");
        WebView v = w.findViewById(R.id.activity_WebView);
        String home = shadowOf(v).getLastLoadedUrl();
        // The order is fixed: env=release, then uid, then loginkey from preferences. The URL
        // itself is the failure message, so a mismatch shows what was loaded.
        assertTrue(home, home.startsWith("https://w.app.example/findobj/home.html?env=release&uid=" + pref("uid") + "&loginkey=" + pref("loginkey")));
        // get fetches the page from the test server, so the title check proves that the URL with
        // its query string is served.
        String page = get(home);
        assertTrue(page, page.contains("<title>寻物雷达</title>"));
        // a plain link opens in the same view
        WebViewClient client = shadowOf(v).getWebViewClient();
        String result = link(home, page, "钥匙");
        // Returning true means the app handled the link itself, and the last loaded URL shows that
        // it loaded the link into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(v, result));
        assertEquals(result, shadowOf(v).getLastLoadedUrl());
        page = get(result);
        // (?s) lets the dot cross line breaks, so the whole page collapses to the captured
        // percentage. A page with "找回概率 73%" gives "73%", which the share text must repeat.
        String pro = page.replaceAll("(?s).*找回概率 (\\d+%).*", "$1");
        // a .jpg link is saved to the device, from the server
        String jpg = link(result, page, "保存雷达图");
        client.shouldOverrideUrlLoading(v, jpg);
        ShadowDownloadManager dm = shadowOf((DownloadManager) w.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request must have been queued. Its id is not known, so the loop
        // probes ids from 0 upward and stops at the first one that has a request.
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request saved = null;
        for (long id = 0; saved == null; id++) saved = dm.getRequest(id);
        // The request URI is the .jpg link exactly as the page gave it, so the file is fetched
        // from the server.
        assertEquals(jpg, shadowOf(saved).getUri().toString());
        // the share link opens the share panel with the radar's result
        client.shouldOverrideUrlLoading(v, link(result, page, "分享给朋友"));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // content and url are private fields of SharePopWindow, read by reflection. Renaming
        // either field breaks this test.
        Field content = SharePopWindow.class.getDeclaredField("content");
        content.setAccessible(true);
        // The share text is built from the stored username and the percentage taken from the page
        // above, e.g. "73%" goes inside the parentheses.
        assertEquals(pref("username") + "的钥匙丢了，巡回概率(" + pro + ")。你丢了什么，也来试试吧~", content.get(share));
        // the shared link is the page's, without the user's login
        Field link = SharePopWindow.class.getDeclaredField("url");
        link.setAccessible(true);
        // The shared URL is the page's address without the query string, so the uid and loginkey
        // added when it loaded are dropped.
        assertEquals("https://w.app.example/findobj/home.html", link.get(share));
        // the chart manual: its close link closes the screen
        WebActivity manual = open(WebActivity.class, "url", "http://w.starchart.example/share/star_manual/index.html");
        WebView mv = manual.findViewById(R.id.activity_WebView);
        // a plain http page gets no login key
        assertFalse(shadowOf(mv).getLastLoadedUrl().contains("loginkey=" + pref("loginkey")));
        String mp = get(shadowOf(mv).getLastLoadedUrl());
        assertTrue(mp, mp.contains("星盘说明书"));
        // Following the page's close link must finish the WebActivity instead of loading anything.
        shadowOf(mv).getWebViewClient().shouldOverrideUrlLoading(mv, link(shadowOf(mv).getLastLoadedUrl(), mp, "关闭"));
        assertTrue(manual.isFinishing());
    }

    /** A push as the push service hands it to the app's receiver. */
    static void push(String title, String content, String custom) {
        Application app = RuntimeEnvironment.getApplication();
        // A new receiver instance is used for each push. The extras title, content and
        // custom_content match what the receiver reads. custom_content is a JSON string whose
        // type, isnotify and count decide the outcome.
        new CustomPushReceiver().onReceive(app, new Intent(app, CustomPushReceiver.class).putExtra("title", title).putExtra("content", content).putExtra("custom_content", custom));
    }

    /** Taps the notification: its broadcast reaches NotificationReceiver, which opens Home and the screen of the push's type. */
    static Intent tap(Notification n) {
        // The notification's contentIntent is a PendingIntent. Its saved intent is the broadcast a
        // real tap would send, and it must target NotificationReceiver.
        Intent broadcast = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast);
        // The receiver starts two activities, and the test does not depend on their order.
        // Whichever one is Home is checked, and the other is returned as the push's screen.
        Intent a = next(), b = next();
        boolean homeFirst = HomeActivity.class.getName().equals(a.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), (homeFirst ? a : b).getComponent().getClassName());
        return homeFirst ? b : a;
    }

    static List<Notification> notifications() {
        // This returns every notification the NotificationManager shadow holds, in the shadow's
        // order.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messagePushNotifiesAndOpensMessages() {
        String me = newUser();
        // A seeded account signs in through the server API. Its uid and loginkey are used only to
        // send this user a message, so the message list has a conversation to show.
        JsonObject astro = AppTest.ok(AppTest.post("user/login/phone.do", "", "", "phone", "13800000001", "passwd", "astro-2001"));
        AppTest.post("usermessage/send.do", astro.get("uid").getAsString(), astro.get("loginkey").getAsString(), "fuid", me, "content", "今晚聊聊你的星盘？");
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The red dot count is taken before the push because the test asserts a difference, not an
        // absolute value.
        int dots = app.getRedDotCount("my_message");
        push("新消息", "星语老师：今晚聊聊你的星盘？", "{\"type\":\"user_message\",\"isnotify\":\"1\",\"count\":2}");
        Notification n = notifications().get(0);
        assertEquals("新消息", shadowOf(n).getContentTitle().toString());
        assertEquals("星语老师：今晚聊聊你的星盘？", shadowOf(n).getContentText().toString());
        // The count rises by the push's own count field: 2 here, not 1.
        assertEquals(dots + 2, app.getRedDotCount("my_message"));
        assertTrue(app.getRedDot("user_center"));
        // The last broadcast must carry the push's count of 2, not the new total, in the
        // red_dot_count extra.
        Intent dot = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("global.receiver.red_dot", dot.getAction());
        assertEquals(2, dot.getIntExtra("red_dot_count", 0));
        // tapping it opens the message list, which shows the conversation the server holds
        Intent target = tap(n);
        assertEquals(UserInstantMessageListActivity.class.getName(), target.getComponent().getClassName());
        // The notification bundle's key repeats the push type, so the opened screen knows which
        // push brought it.
        assertEquals("user_message", target.getBundleExtra("notification").getString("key"));
        UserInstantMessageListActivity list = Robolectric.buildActivity(UserInstantMessageListActivity.class, target).setup().get();
        list.findViewById(R.id.user_message_TextView).performClick();
        AppTest.waitFor(() -> texts(list).contains("今晚聊聊你的星盘？"));
        assertTrue(texts(list).contains(row("user", "uid", astro.get("uid").getAsString()).get("username").getAsString()));
        // two conversations deleted one right after the other: both rows go
        JsonObject support = AppTest.ok(AppTest.post("user/login/phone.do", "", "", "phone", "13800000002", "passwd", "astro-2002"));
        AppTest.post("usermessage/send.do", support.get("uid").getAsString(), support.get("loginkey").getAsString(), "fuid", me, "content", "客服在线");
        UserInstantMessageListActivity both = Robolectric.buildActivity(UserInstantMessageListActivity.class, target).setup().get();
        both.findViewById(R.id.user_message_TextView).performClick();
        AppTest.waitFor(() -> texts(both).contains("今晚聊聊你的星盘？") && texts(both).contains("客服在线"));
        ListView l = both.findViewById(R.id.user_message_ListView);
        for (int i = 0; i < 2; i++) {
            View conversation = l.getChildAt(i);
            // Each row's vertical middle, in list coordinates, is the y of the gesture.
            float y = conversation.getTop() + conversation.getHeight() / 2f;
            // DOWN at x = 400, MOVE to 300 and 100, then UP at 100: a leftward drag of 300 pixels
            // over the row. The row's "删除" text is then tapped.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
                l.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], y, 0));
            AppTest.findText(conversation, "删除").performClick();
        }
        // Both conversations must disappear: the second delete, made right after the first, must
        // not be lost.
        AppTest.waitFor(() -> !texts(both).contains("今晚聊聊你的星盘？") && !texts(both).contains("客服在线"));
    }

    @Test
    public void systemAndReplyPushes() {
        newUser();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // a system message without "isnotify" draws nothing but is kept and counted
        int dots = app.getRedDotCount("system_message");
        push("系统消息", "新版本上线了", "{\"type\":\"system_message\"}");
        assertEquals(0, notifications().size());
        assertEquals(dots + 1, app.getRedDotCount("system_message"));
        push("系统消息", "周末有占星沙龙", "{\"type\":\"system_message\",\"isnotify\":\"1\"}");
        // No notification existed before this push, so the one at index 0 is this push's.
        Intent target = tap(notifications().get(0));
        assertEquals(NostradamusUserNoticeActivity.class.getName(), target.getComponent().getClassName());
        NostradamusUserNoticeActivity notice = Robolectric.buildActivity(NostradamusUserNoticeActivity.class, target).setup().get();
        ListView l = notice.findViewById(R.id.user_message_ListView);
        // The notice list shows the newest notice first: the second push in row 0 and the first in
        // row 1.
        assertTrue(texts(row(l, 0)).contains("周末有占星沙龙"));
        assertTrue(texts(row(l, 1)).contains("新版本上线了"));
        // a reply push opens my home page with my posts from the server
        AppTest.topic(pref("uid"), pref("loginkey"), "有人回我了吗");
        push("新回复", "有人回复了你的帖子", "{\"type\":\"new_reply\",\"isnotify\":\"1\"}");
        assertTrue(app.getRedDot("my_reply"));
        Notification reply = null;
        // Earlier notifications are still posted, so this one is found by its title. The loop
        // keeps the last match.
        for (Notification x : notifications()) if ("新回复".equals(String.valueOf(shadowOf(x).getContentTitle()))) reply = x;
        target = tap(reply);
        assertEquals(UserHomeActivity.class.getName(), target.getComponent().getClassName());
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, target).setup().get();
        AppTest.waitFor(() -> texts(home).contains("有人回我了吗"));
        // a push of a type the app does not know: no red dot, no notification
        int before = notifications().size();
        push("?", "?", "{\"type\":\"unknown\"}");
        assertEquals(before, notifications().size());
        assertFalse(app.getRedDot("unknown"));
    }
}
