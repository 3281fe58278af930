/*
 * Robolectric tests drive the app's message centre, chats, interactive messages, notices and
 * recommendation screens against the backend that AppTest reaches. Each test creates users and
 * seeds messages, posts or orders with direct posts, starts screens, and then waits for list rows
 * or stored server rows to change. Every screen opened through start goes into one static list.
 * close runs after each test, and tests also call it mid-way before switching accounts, so earlier
 * screens' polling timers stop. MediaScanner gives the chat a media store, and Microphone makes
 * the recorder leave a file behind.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.all;
import static com.prisano.lxm.testing.AppTest.find;
import static com.prisano.lxm.testing.AppTest.findText;
import static com.prisano.lxm.testing.AppTest.jpeg;
import static com.prisano.lxm.testing.AppTest.next;
import static com.prisano.lxm.testing.AppTest.rows;
import static com.prisano.lxm.testing.AppTest.str;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.user;
import static com.prisano.lxm.testing.AppTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.MessageActivity;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Message centre and chat. */
@RunWith(AppTest.Runner.class)
@org.robolectric.annotation.Config(shadows = MessageJobsTest.Microphone.class)
public class MessageJobsTest {

    /** Screens started here: their polling timers stop when they are destroyed after the test. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void fresh() {
        // Runs before every test, so each test begins with the phone permission state that
        // AppTest.phonePermission sets up.
        AppTest.phonePermission();
    }

    @After
    public void close() {
        // Only screens not yet destroyed are paused, stopped and destroyed, in lifecycle order, so
        // a screen is never torn down twice. The list is cleared so a later close (tests call this
        // mid-way too) does not touch them again.
        for (ActivityController<?> c : started) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        started.clear();
    }

    static <A extends Activity> A start(Class<A> type, Intent i) {
        // setClass overwrites any component already in the intent, so intents captured with next()
        // can be started here as they are. setup takes the screen through create, start and resume
        // before it is recorded for close.
        ActivityController<A> c = Robolectric.buildActivity(type, i.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        started.add(c);
        return c.get();
    }

    static <A extends Activity> A start(Class<A> type, String... extras) {
        Intent i = new Intent();
        // Extras come as key/value pairs. The bound k + 1 < length drops a trailing key that has
        // no value: ("fuid", "5", "username") puts only fuid.
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return start(type, i);
    }

    static void loginAs(String phone) {
        // The password is derived the same way as in the direct login post in chatBetweenTwoUsers:
        // "pw-" followed by the phone number.
        AppTest.login(phone, "pw-" + phone);
    }

    static JsonObject send(String[] from, String to, String content) {
        // from is a {uid, loginkey} pair like the one user() returns, and to is the receiver's
        // uid. The message is always sent as text.
        return AppTest.post("usermessage/send.do", from[0], from[1], "fuid", to, "content", content, "content_type", "text");
    }

    /** The list's row (a view it laid out) whose texts hold the text, or null. */
    static View shown(AbsListView l, String text) {
        // Measures and lays out the list at an exact 480 by 4000 size so it creates child rows
        // without a real window. Only rows that fit in that height become children, so rows
        // further down are not found unless the list is scrolled first.
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 4000);
        // Checks the children in layout order and returns the first whose texts contain the text.
        for (int i = 0; i < l.getChildCount(); i++) if (texts(l.getChildAt(i)).contains(text)) return l.getChildAt(i);
        return null;
    }

    static View waitShown(Activity a, Class<? extends AbsListView> type, String text) {
        AbsListView l = find(a.getWindow().getDecorView(), type);
        // Polls until an adapter is set and the row is laid out. The row is looked up again
        // afterwards because waitFor does not hand back the view it found.
        AppTest.waitFor(() -> l.getAdapter() != null && shown(l, text) != null);
        return shown(l, text);
    }

    /** The view with this id that the user sees (a screen may hold hidden ones with the same id). */
    static View shownWithId(View v, int id) {
        // isShown is true only when the view and all of its ancestors are visible, so a hidden
        // view with the same id is skipped. The first shown match in traversal order wins.
        for (View t : all(v, View.class)) if (t.getId() == id && t.isShown()) return t;
        return null;
    }

    static ChatActivity chat(String fuid, String username) {
        // request_type "messages" opens a plain chat. The order tests pass "order" together with
        // an order_id instead.
        return start(ChatActivity.class, "fuid", fuid, "username", username, "request_type", "messages");
    }

    @Test
    public void messageCentreOpensChatsAndDeletesOne() {
        // user returns the {uid, loginkey} pair that send and AppTest.post take as their first two
        // arguments.
        String[] a = user("13900004801"), b = user("13900004802");
        send(b, a[0], "在吗？");
        send(b, a[0], "想约个时间");
        AppTest.login("13800000002", "astro-2002"); // the support account
        // The pair is built by hand from uid "2002" and the loginkey saved by the login just
        // above, so the message goes out as that account.
        send(new String[]{"2002", AppTest.pref("loginkey")}, a[0], "欢迎来到星语");
        loginAs("13900004801");
        MessageActivity centre = start(MessageActivity.class);
        // The row is found by b's latest message, which suggests the centre shows one row per
        // conversation with its last text.
        View row = waitShown(centre, ListView.class, "想约个时间");
        ListView l = (ListView) row.getParent();
        // support has its own row, once; it opens the chat with support
        View support = shown(l, "欢迎来到星语");
        // Counts the laid-out children that contain the support text, so the row may appear
        // exactly once.
        assertEquals(1, java.util.stream.IntStream.range(0, l.getChildCount()).filter(i -> texts(l.getChildAt(i)).contains("欢迎来到星语")).count());
        ((ViewGroup) support).getChildAt(0).performClick();
        assertEquals("2002", next().getStringExtra("fuid"));
        // The item position is the row's index among the children plus the first visible position,
        // which gives its adapter position.
        l.performItemClick(row, l.indexOfChild(row) + l.getFirstVisiblePosition(), 0);
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b[0], chat.getStringExtra("fuid"));
        // swiping the row left shows its menu, whose 删除 deletes the whole conversation
        float y = row.getTop() + row.getHeight() / 2f;
        // A down at x=400, then moves to 300 and 100, then an up at 100: a 300-pixel drag to the
        // left.
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 400}, {android.view.MotionEvent.ACTION_MOVE, 300}, {android.view.MotionEvent.ACTION_MOVE, 100}, {android.view.MotionEvent.ACTION_UP, 100}}) {
            long t = android.os.SystemClock.uptimeMillis();
            l.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], e[1], y, 0));
        }
        // A positive scrollX means the row's content has moved left and revealed its menu.
        assertTrue(row.getScrollX() > 0);
        findText(row, "删除").performClick();
        // Deleting does not remove the server rows. Each of b's messages gains a deleted_by_<uid>
        // field for a, and the test waits until all of them have it.
        AppTest.waitFor(() -> rows("message", m -> str(m, "send_uid").equals(b[0])).stream().allMatch(m -> m.has("deleted_by_" + a[0])));
        AppTest.waitFor(() -> shown(l, "想约个时间") == null && shown(l, "在吗？") == null); // the next poll of the centre
        // The support conversation is separate, so deleting b's conversation leaves its row in
        // place.
        assertNotNull(shown(l, "欢迎来到星语"));
    }

    @Test
    public void chatBetweenTwoUsers() {
        String[] a = user("13900004901"), b = user("13900004902");
        loginAs("13900004901");
        ChatActivity c = chat(b[0], "小B");
        // Waits for the first load to finish before b sends, so the message can only arrive
        // through polling.
        AppTest.waitFor(() -> find(c.getWindow().getDecorView(), ListView.class).getAdapter() != null);
        // a message into the empty chat comes in through the polling
        send(b, a[0], "在吗？");
        waitShown(c, ListView.class, "在吗？");
        EditText input = (EditText) c.findViewById(R.id.base_title_content_et);
        // Pressing send with an empty input only shows the toast checked below.
        c.findViewById(R.id.thread_comments_Button).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("你好");
        // an emoji from the panel goes into the text
        c.findViewById(R.id.thread_expression_ImageView).performClick();
        GridView emoji = find(c.findViewById(R.id.face_Panel_View), GridView.class);
        // Clicks the first cell of the emoji grid. A null view is enough for performItemClick.
        emoji.performItemClick(null, 0, 0);
        c.findViewById(R.id.thread_comments_Button).performClick();
        // Waits until the server holds a message from a.
        AppTest.waitFor(() -> !rows("message", m -> str(m, "send_uid").equals(a[0])).isEmpty());
        JsonObject sent = rows("message", m -> str(m, "send_uid").equals(a[0])).get(0);
        assertEquals(b[0], str(sent, "receive_uid"));
        // The stored text is the typed text followed by a bracketed token that the emoji inserted,
        // e.g. 你好[x].
        assertTrue(str(sent, "content"), str(sent, "content").matches("你好\\[.+\\]"));
        waitShown(c, ListView.class, "你好");
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        // the other user's answer comes in through the chat's polling
        send(b, a[0], "你好呀，有什么想问的");
        waitShown(c, ListView.class, "有什么想问的");
        // Destroys a's chat so its polling stops before the account changes.
        close();
        // the other side sees both
        loginAs("13900004902");
        // b opens a chat whose fuid is b's own uid. The send below is refused with a toast, so
        // nothing is stored.
        ChatActivity self = chat(b[0], "我");
        AppTest.waitFor(() -> find(self.getWindow().getDecorView(), ListView.class).getAdapter() != null);
        ((EditText) self.findViewById(R.id.base_title_content_et)).setText("自言自语");
        self.findViewById(R.id.thread_comments_Button).performClick();
        assertEquals("亲,不能给自己发消息哦", ShadowToast.getTextOfLatestToast());
        ChatActivity other = chat(a[0], "小A");
        waitShown(other, ListView.class, "你好");
        waitShown(other, ListView.class, "有什么想问的");
        // a long chat: the user pulls the earlier messages in, and a new one still comes in
        String[] a2 = {a[0], AppTest.ok(AppTest.post("user/login/phone.do", "", "", "phone", "13900004901", "passwd", "pw-13900004901")).get("loginkey").getAsString()};
        for (int i = 0; i < 55; i++) send(a2, b[0], "第" + i + "条");
        ListView history = find(other.getWindow().getDecorView(), ListView.class);
        // After the 55 messages, the open chat polls in only 50 rows.
        AppTest.waitFor(() -> history.getAdapter().getCount() == 50);
        other.onRefresh(); // the pull-down on the list
        // 58 = 55 numbered messages + 在吗？ + 你好 with its emoji + 你好呀，有什么想问的. The refused
        // self-message is not among them, so the refresh brought in the 8 earlier ones.
        AppTest.waitFor(() -> history.getAdapter().getCount() == 58);
        send(a2, b[0], "还在吗");
        // Each poll selects the last item so the newest row gets laid out before shown looks for
        // it.
        AppTest.waitFor(() -> { history.setSelection(history.getAdapter().getCount() - 1); return shown(history, "还在吗") != null; });
    }

    /** The device's media store as far as the chat needs it: a scanned file keeps its uri; the gallery holds {@link #images}. */
    public static class MediaScanner extends android.content.ContentProvider {
        /**
         * Static, and so shared by the provider instance and the test. The gallery test fills it
         * before picking and clears it afterwards.
         */
        static final List<String> images = new ArrayList<>();
        /**
         * Whatever the method name, the answer is a bundle whose EXTRA_STREAM is a file uri for
         * the path argument.
         */
        @Override public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Selection and sort are ignored and each listed path becomes one row. MatrixCursor
         * rejects a row whose length differs from the column count, so the projection must name
         * exactly one column.
         */
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(p);
            for (String path : images) c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void photoImageCopyAndDelete() throws Exception {
        String[] a = user("13900004911"), b = user("13900004912");
        send(a, b[0], "这条先发出去");
        loginAs("13900004911");
        ChatActivity c = chat(b[0], "小B");
        View mine = waitShown(c, ListView.class, "这条先发出去");
        // a photo from the camera
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers MediaScanner under the MediaStore authority, so the app's media store queries
        // and calls reach it.
        Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
        c.findViewById(R.id.photo_iv).performClick();
        // The photo button opens a popup window, which is taken from the application shadow.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.camera_tv).performClick();
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Writes a JPEG to the path the camera intent asked for, so the file exists when the
        // result arrives.
        jpeg(new java.io.File(out.getPath()), 0);
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload key is the file name without ".jpg": a file abc.jpg gives the key abc.
        String key = new java.io.File(out.getPath()).getName().replace(".jpg", "");
        AppTest.waitFor(() -> !rows("message", m -> str(m, "content_type").equals("img")).isEmpty());
        JsonObject img = rows("message", m -> str(m, "content_type").equals("img")).get(0);
        // The image message stores the file host address followed by the key, and an upload row
        // with that key exists.
        assertEquals("http://files.example/" + key, str(img, "content"));
        assertFalse(rows("upload", u -> str(u, "key").equals(key)).isEmpty());
        // tapping the picture opens it
        ListView l = find(c.getWindow().getDecorView(), ListView.class);
        // Two items: the earlier text message is child 0 and the picture is child 1, which must
        // hold a chat_iv.
        AppTest.waitFor(() -> l.getAdapter().getCount() == 2 && shown(l, "") != null && l.getChildAt(1).findViewById(R.id.chat_iv) != null);
        l.getChildAt(1).findViewById(R.id.chat_iv).performClick();
        Intent pic = next();
        assertEquals(com.prisano.lxm.activity.PicShowActivity.class.getName(), pic.getComponent().getClassName());
        // The picture viewer gets an image list whose first entry is the message's address.
        assertEquals("http://files.example/" + key, pic.getStringArrayListExtra("list_images").get(0));
        // two pictures from the gallery
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // Writes two JPEGs into the app's files directory and adds them to the gallery that
            // the provider's query returns.
            String path = jpeg(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name), 0).getPath();
            MediaScanner.images.add(path);
        }
        c.findViewById(R.id.photo_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.local_tv).performClick();
        Intent gallery = shadowOf(c).getNextStartedActivityForResult().intent;
        // The picker is built directly from the captured intent and is not added to the started
        // list.
        com.prisano.lxm.view.photo.PictureActivity pick = Robolectric.buildActivity(com.prisano.lxm.view.photo.PictureActivity.class, gallery).setup().get();
        GridView grid = find(pick.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        // Selects the first two cells, so the finish button reads 完成(2/9): 2 chosen of at most 9.
        grid.performItemClick(null, 1, 1);
        findText(pick.getWindow().getDecorView(), "完成(2/9)").performClick();
        // Hands the picker's own result code back to the chat as the gallery result.
        shadowOf(c).receiveResult(gallery, shadowOf(pick).getResultCode(), null);
        // 3 = the camera picture + the two gallery pictures.
        AppTest.waitFor(() -> rows("message", m -> str(m, "content_type").equals("img")).size() == 3);
        MediaScanner.images.clear();
        // long press a message: copy, then delete
        mine = shown(l, "这条先发出去");
        mine.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.copy_tv).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy puts the message text on the system clipboard.
        assertEquals("这条先发出去", clip.getText().toString());
        shown(l, "这条先发出去").performLongClick();
        // A second long press opens the menu again, this time for delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_tv).performClick();
        waitToast("删除成功");
        // Like the conversation delete, this adds deleted_by_<uid> to the message row, and the row
        // leaves the list.
        assertTrue(rows("message", m -> str(m, "content").equals("这条先发出去")).get(0).has("deleted_by_" + a[0]));
        assertNull(shown(l, "这条先发出去"));
    }

    /** The microphone: what the recorder was told to write is there once it stops. */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class Microphone extends org.robolectric.shadows.ShadowMediaRecorder {
        @org.robolectric.annotation.Implementation
        @Override
        protected void stop() {
            // After the normal stop, writes 2048 zero bytes to the recorder's output path, so the
            // voice file exists and can be uploaded. An IOException is rethrown unchecked because
            // stop declares no checked exceptions.
            super.stop();
            try (java.io.FileOutputStream f = new java.io.FileOutputStream(getOutputPath())) {
                f.write(new byte[2048]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void touch(View v, int action, float y) {
        // Sends one event at x=20 straight to the view, with the same down and event time.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 20, y, 0));
    }

    @Test
    public void holdToSendVoiceAndSlideUpToCancel() {
        String[] a = user("13900004921"), b = user("13900004922");
        loginAs("13900004921");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Every data source reports a 3200 ms duration, which shows up as content_length "3200".
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3200, 0));
        ChatActivity c = chat(b[0], "小B");
        AppTest.waitFor(() -> find(c.getWindow().getDecorView(), ListView.class).getAdapter() != null);
        // Switches the input to hold-to-talk, which shows the record button.
        c.findViewById(R.id.voice_iv).performClick();
        View hold = c.findViewById(R.id.record_tv);
        assertEquals(View.VISIBLE, hold.getVisibility());
        touch(hold, android.view.MotionEvent.ACTION_DOWN, 300);
        // Pressing down opens the recording dialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        AppTest.earlier(c, "touchStart", 1200); // held over a second (the app times the hold by the wall clock)
        // Letting go at y=290, only 10 pixels above the press, counts as a release and sends the
        // voice.
        touch(hold, android.view.MotionEvent.ACTION_UP, 290);
        AppTest.waitFor(() -> !rows("message", m -> str(m, "send_uid").equals(a[0])).isEmpty());
        JsonObject voice = rows("message", m -> str(m, "send_uid").equals(a[0])).get(0);
        assertEquals("audio", str(voice, "content_type"));
        assertEquals("3200", str(voice, "content_length"));
        // The voice content is an address on the file host under audio with an .mp3 name.
        assertTrue(str(voice, "content").matches("http://files.example/audio.+\\.mp3"));
        // sliding up before letting go cancels: nothing more is sent
        touch(hold, android.view.MotionEvent.ACTION_DOWN, 300);
        AppTest.earlier(c, "touchStart", 1200);
        // Letting go 200 pixels above the press counts as sliding up. The dialog then shows 取消发送
        // and nothing is sent.
        touch(hold, android.view.MotionEvent.ACTION_UP, 100);
        android.app.Dialog recording = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing() && texts(recording.getWindow().getDecorView()).contains("取消发送"));
        AppTest.quiet();
        // After AppTest.quiet, a still has exactly one stored message: the first voice.
        assertEquals(1, rows("message", m -> str(m, "send_uid").equals(a[0])).size());
    }

    static ChatActivity chatWith(String fuid, String username, String... extras) {
        Intent i = new Intent().putExtra("fuid", fuid).putExtra("username", username);
        // Same pair rule as start(Class, String...): a trailing unpaired key is dropped.
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return start(ChatActivity.class, i);
    }

    static void waitVisible(Activity a, int id) {
        // findViewById must find the view, or the poll fails with a NullPointerException.
        AppTest.waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    static JsonObject consult(String cid) {
        // Returns the first consult row with this cid. get(0) throws when there is none.
        return rows("consult", x -> str(x, "cid").equals(cid)).get(0);
    }

    @Test
    public void paidConsultationInsideTheChat() {
        // a dice consult paid in full by the new user's coupon (a zero-fee order is paid at once)
        String[] c = user("13900005001");
        String coupon = str(rows("coupon", x -> str(x, "uid").equals(c[0]) && str(x, "coupon_name").equals("骰子体验券")).get(0), "coupon_id");
        // The coupon price of 30 equals the fee of 30 in the order below, which leaves nothing to
        // pay.
        String cid = AppTest.post("consult/addConsult.do", c[0], c[1], "sid", "3001", "coupon_id", coupon, "coupon_price", "30").getAsJsonObject("var").get("cid").getAsString();
        // attach joins the service id and the astrologer's uid as "3001-2001".
        JsonObject order = AppTest.post("payOrder/genPayOrder.do", c[0], c[1], "out_trade_fee", "30", "biz_id", cid, "biz_type", "DICE", "attach", "3001-2001", "coupon_id_list", coupon).getAsJsonObject("var");
        assertEquals("PAYED", str(order, "pay_status"));
        String poid = str(order, "order_id");
        // the astrologer cannot start before the customer has rolled the dice
        AppTest.login("13800000001", "astro-2001");
        ChatActivity ast = chatWith(c[0], "客户", "request_type", "messages");
        waitVisible(ast, R.id.start_service_tv);
        // Starting the service takes a long press. Before the customer rolls, it only shows the
        // toast below.
        ast.findViewById(R.id.start_service_tv).performLongClick();
        waitToast("对方还没掷骰子,请提示");
        close();
        // the customer rolls them from the curtain over the chat
        loginAs("13900005001");
        // The customer's chat is opened for the order, with request_type "order" and the order id.
        ChatActivity cust = chatWith("2001", "星语老师", "order_id", poid, "request_type", "order");
        waitVisible(cust, R.id.have_pay_tv);
        assertEquals("已付款", ((android.widget.TextView) cust.findViewById(R.id.have_pay_tv)).getText().toString());
        assertEquals("骰子占卜解读", ((android.widget.TextView) cust.findViewById(R.id.msg_tv)).getText().toString());
        com.prisano.lxm.view.CurtainView curtain = find(cust.getWindow().getDecorView(), com.prisano.lxm.view.CurtainView.class);
        // The curtain may be rolled up. Its ▼ control pulls it down so the roll button is shown.
        if (findText(curtain, "▼") != null) findText(curtain, "▼").performClick(); // pull the curtain down
        assertTrue(findText(curtain, "掷骰子").isShown());
        findText(curtain, "掷骰子").performClick();
        Intent roll = shadowOf(cust).getNextStartedActivityForResult().intent;
        com.prisano.lxm.activity.ChatDiceActivity dice = Robolectric.buildActivity(com.prisano.lxm.activity.ChatDiceActivity.class, roll).setup().get();
        ((EditText) dice.findViewById(R.id.dice_et)).setText("这次面试能过吗");
        dice.findViewById(R.id.dice_tv).performClick();
        // Advances the main looper 3 seconds so the dice finish rolling before the toast is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the dice roll out
        waitToast("骰子添加成功");
        assertTrue(dice.isFinishing());
        // The consult's rcrid links it to the craps row that stores the question.
        String rcrid = str(consult(cid), "rcrid");
        assertEquals("这次面试能过吗", str(rows("craps", x -> str(x, "rcrid").equals(rcrid)).get(0), "problem_content"));
        // The chat receives a cancelled result. The dice details it then shows come from the
        // server, not from this result.
        shadowOf(cust).receiveResult(roll, Activity.RESULT_CANCELED, null);
        if (findText(curtain, "▼") != null) findText(curtain, "▼").performClick(); // rolled up meanwhile: pull it down again
        AppTest.waitFor(() -> texts(curtain).contains("我的问题：这次面试能过吗") && texts(curtain).contains("骰子："));
        // Once rolled, the roll button is gone from the curtain.
        assertEquals(View.GONE, findText(curtain, "掷骰子").getVisibility());
        close();
        // the astrologer starts the service
        AppTest.login("13800000001", "astro-2001");
        ast = chatWith(c[0], "客户", "request_type", "messages");
        waitVisible(ast, R.id.start_service_tv);
        ast.findViewById(R.id.start_service_tv).performLongClick();
        waitToast("服务开始");
        assertEquals("serviceing", str(consult(cid), "service_status"));
        // Starting the service also stores a service_start_notice for the customer.
        AppTest.waitFor(() -> !rows("notice", n -> str(n, "receive_id").equals(c[0]) && str(n, "notice_type").equals("service_start_notice")).isEmpty());
        close();
        // the customer's chat keeps the start time under the order while the service runs
        loginAs("13900005001");
        cust = chatWith("2001", "星语老师", "order_id", poid, "request_type", "order");
        // A non-zero long saved under the order id's key shows that the start time has been kept.
        AppTest.waitFor(() -> PreferenceUtils.getLong(RuntimeEnvironment.getApplication(), poid) != 0);
        waitVisible(cust, R.id.servicing_tv);
        close();
        // the astrologer ends it from the clock
        AppTest.login("13800000001", "astro-2001");
        ast = chatWith(c[0], "客户", "request_type", "messages");
        waitVisible(ast, R.id.clock_service_tv);
        ast.findViewById(R.id.clock_service_tv).performClick();
        // The clock screen is started without a result and is built here from that intent.
        Intent clock = shadowOf(ast).getNextStartedActivity();
        com.prisano.lxm.activity.AstChatClockActivity end = Robolectric.buildActivity(com.prisano.lxm.activity.AstChatClockActivity.class, clock).setup().get();
        end.findViewById(R.id.end_service_tv).performLongClick();
        waitToast("服务结束");
        assertEquals("serviced", str(consult(cid), "service_status"));
        close();
        // the customer is asked for a review, and the start time is gone
        loginAs("13900005001");
        ChatActivity last = chatWith("2001", "星语老师", "order_id", poid, "request_type", "order");
        // After the service ends, the order button reads 评价.
        AppTest.waitFor(() -> "评价".equals(((android.widget.TextView) last.findViewById(R.id.bt_order_bt)).getText().toString()));
        // The value saved under the order id is back to 0.
        assertEquals(0, PreferenceUtils.getLong(RuntimeEnvironment.getApplication(), poid));
    }

    @Test
    public void interactiveMessageOpensThePostToReply() {
        String[] b = user("13900005101");
        // Type 1 with an empty toUid is a top-level comment on event 6002.
        AppTest.post("activityPost/addActivityPost.do", b[0], b[1], "aid", "6002", "content", "进阶课适合零基础吗", "type", "1", "toUid", "");
        String acid = str(rows("acomm", x -> str(x, "content").equals("进阶课适合零基础吗")).get(0), "acid");
        // the event's author sees it in the message centre and opens the interactive messages
        AppTest.login("13800000001", "astro-2001");
        MessageActivity centre = start(MessageActivity.class);
        View row = waitShown(centre, ListView.class, "进阶课适合零基础吗");
        // The row's unread counter is visible before the list is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.unReadCountTv).getVisibility());
        ((ViewGroup) row).getChildAt(0).performClick(); // the row's content (its swipe menu sits beside it)
        Intent interactive = next();
        // The centre opens the interactive list with hasMessage set to true.
        assertTrue(interactive.getBooleanExtra("hasMessage", false));
        com.prisano.lxm.activity.InteractiveMessageActivity list = start(com.prisano.lxm.activity.InteractiveMessageActivity.class, interactive);
        View message = waitShown(list, ListView.class, "进阶课适合零基础吗");
        assertTrue(texts(message), texts(message).contains("【活动】占星进阶课"));
        // Opening the list sets the comment's social row to read_status "1".
        assertEquals("1", str(rows("social", x -> str(x, "id").equals(acid)).get(0), "read_status"));
        // the row opens the event with the reply to that comment ready
        message.performClick();
        Intent open = next();
        // location carries the comment's acid, so the event opens ready to reply to it.
        assertEquals(acid, open.getStringExtra("location"));
        ActivityDetailActivity event = start(ActivityDetailActivity.class, open);
        View decor = event.getWindow().getDecorView();
        // The detail screen holds more than one input with this id, so only the shown one is used.
        AppTest.waitFor(() -> shownWithId(decor, R.id.base_title_content_et) != null);
        EditText reply = (EditText) shownWithId(decor, R.id.base_title_content_et);
        assertTrue(reply.getHint().toString(), reply.getHint().toString().startsWith("回复"));
        reply.setText("适合，从星盘基础讲起");
        ((View) reply.getParent()).findViewById(R.id.thread_comments_Button).performClick();
        AppTest.waitFor(() -> !rows("acomm", x -> str(x, "content").equals("适合，从星盘基础讲起")).isEmpty());
        JsonObject answer = rows("acomm", x -> str(x, "content").equals("适合，从星盘基础讲起")).get(0);
        // The reply points at the comment through parent, and rp_uid names its author, b.
        assertEquals(acid, str(answer, "parent"));
        assertEquals(b[0], str(answer, "rp_uid"));
        // the commenter is told of the reply
        assertFalse(rows("social", x -> str(x, "uid").equals(b[0]) && str(x, "social_type").equals("2") && str(x, "content").equals("适合，从星盘基础讲起")).isEmpty());
        // so is the commenter of the author's essay, answered from the essay
        AppTest.post("essayPost/addEssayPost.do", b[0], b[1], "eid", "5001", "content", "上升星座怎么查", "type", "1", "toUid", "2001");
        // The saved interactive intent is started again, and the new essay comment's row opens the
        // essay.
        waitShown(start(com.prisano.lxm.activity.InteractiveMessageActivity.class, interactive), ListView.class, "上升星座怎么查").performClick();
        View essay = start(com.prisano.lxm.activity.EssayDetailActivity.class, next()).getWindow().getDecorView();
        AppTest.waitFor(() -> shownWithId(essay, R.id.base_title_content_et) != null);
        ((EditText) shownWithId(essay, R.id.base_title_content_et)).setText("看出生时间");
        shownWithId(essay, R.id.thread_comments_Button).performClick();
        AppTest.waitFor(() -> !rows("ecomm", x -> str(x, "content").equals("看出生时间")).isEmpty());
        // The essay reply goes to b as well.
        assertEquals(b[0], str(rows("ecomm", x -> str(x, "content").equals("看出生时间")).get(0), "rp_uid"));
        assertFalse(rows("social", x -> str(x, "uid").equals(b[0]) && str(x, "content").equals("看出生时间")).isEmpty());
        // later replies in that thread go to the author of the one that rcid names (the app sends the essay's author as toUid)
        String aKey = AppTest.pref("loginkey");
        AppTest.post("essayPost/addEssayPost.do", b[0], b[1], "eid", "5001", "rcid", ecid("看出生时间"), "content", "时间不准呢", "type", "2", "toUid", "2001");
        AppTest.post("essayPost/addEssayPost.do", "2001", aKey, "eid", "5001", "rcid", ecid("时间不准呢"), "content", "先按正午排", "type", "2", "toUid", "2001");
        String[] c = user("13900005102");
        AppTest.post("essayPost/addEssayPost.do", c[0], c[1], "eid", "5001", "rcid", ecid("时间不准呢"), "content", "我也不准", "type", "2", "toUid", "2001");
        // Both later replies name b's comment through rcid, so each goes to b and b gets a social
        // row, although toUid names 2001.
        for (String later : new String[]{"先按正午排", "我也不准"}) {
            assertEquals(later, b[0], str(rows("ecomm", x -> str(x, "content").equals(later)).get(0), "rp_uid"));
            assertFalse(later, rows("social", x -> str(x, "uid").equals(b[0]) && str(x, "content").equals(later)).isEmpty());
        }
    }

    static String ecid(String content) {
        // Returns the ecid of the first essay comment with this content. get(0) throws when there
        // is none.
        return str(rows("ecomm", x -> str(x, "content").equals(content)).get(0), "ecid");
    }

    @Test
    public void noMessagesAndEarlierMessages() {
        String[] b = user("13900005111"), c = user("13900005112");
        com.prisano.lxm.activity.InteractiveMessageActivity empty = start(com.prisano.lxm.activity.InteractiveMessageActivity.class);
        ListView l = find(empty.getWindow().getDecorView(), ListView.class);
        // With nothing to show, the list's adapter is an EmptyMessageAdapter.
        AppTest.waitFor(() -> l.getAdapter() instanceof com.prisano.lxm.adapter.EmptyMessageAdapter);
        close();
        // c comments on b's comment twice; b has read the first, the second is new
        AppTest.post("activityPost/addActivityPost.do", b[0], b[1], "aid", "6001", "content", "有人一起去吗", "type", "1", "toUid", "");
        String acid = str(rows("acomm", x -> str(x, "content").equals("有人一起去吗")).get(0), "acid");
        AppTest.post("activityPost/addActivityPost.do", c[0], c[1], "aid", "6001", "acid", acid, "content", "我去", "type", "2", "toUid", "");
        loginAs("13900005111");
        // Opening the list as b once marks the first reply read. close ends that screen before the
        // second reply comes.
        start(com.prisano.lxm.activity.InteractiveMessageActivity.class);
        close();
        AppTest.post("activityPost/addActivityPost.do", c[0], c[1], "aid", "6001", "acid", acid, "content", "我也去", "type", "2", "toUid", "");
        loginAs("13900005111");
        // With hasMessage the list shows only new messages, then a 查看更早的消息 row.
        com.prisano.lxm.activity.InteractiveMessageActivity news = start(com.prisano.lxm.activity.InteractiveMessageActivity.class, new Intent().putExtra("hasMessage", true));
        View more = waitShown(news, ListView.class, "查看更早的消息");
        ListView ml = (ListView) more.getParent();
        assertNotNull(shown(ml, "我也去"));
        // The read reply, shown as 回复我: followed by two spaces and its text, is not listed until
        // the earlier messages are asked for.
        assertNull(shown(ml, "回复我:  我去"));
        more.performClick();
        AppTest.waitFor(() -> shown(ml, "回复我:  我去") != null);
        assertNotNull(shown(ml, "我也去")); // read now, so it stays among the earlier ones
    }

    @Test
    public void hotRecommendationsOpenEssaysAndEvents() {
        user("13900005201");
        com.prisano.lxm.activity.HotRecommendActivity hot = start(com.prisano.lxm.activity.HotRecommendActivity.class);
        View event = waitShown(hot, ListView.class, "占星进阶课");
        View essay = shown((ListView) event.getParent(), "月亮星座与安全感");
        // The essay's row is marked 美文推荐.
        assertTrue(texts(essay), texts(essay).contains("美文推荐"));
        event.performClick();
        Intent e = next();
        assertEquals(ActivityDetailActivity.class.getName(), e.getComponent().getClassName());
        // The event row opens its detail with aid "6002", and the essay row opens its essay with
        // eid "5002".
        assertEquals("6002", e.getStringExtra("aid"));
        essay.performClick();
        Intent a = next();
        assertEquals(com.prisano.lxm.activity.EssayDetailActivity.class.getName(), a.getComponent().getClassName());
        assertEquals("5002", a.getStringExtra("eid"));
    }

    @Test
    public void systemMessagesShowTheCoupons() {
        user("13900005301");
        com.prisano.lxm.activity.SystemMsgListActivity list = start(com.prisano.lxm.activity.SystemMsgListActivity.class);
        View coupon = waitShown(list, ListView.class, "骰子体验券");
        assertNotNull(shown((ListView) coupon.getParent(), "新人八五折"));
        // The coupon row's check button opens the coupon list.
        coupon.findViewById(R.id.check_tv).performClick();
        assertEquals(com.prisano.lxm.activity.CouponListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        close();
        // an account that was given no coupon sees the empty list
        AppTest.login("13800000002", "astro-2002");
        ListView l = find(start(com.prisano.lxm.activity.SystemMsgListActivity.class).getWindow().getDecorView(), ListView.class);
        // An account without coupons gets a SystemMsgEmptyAdapter.
        AppTest.waitFor(() -> l.getAdapter() instanceof com.prisano.lxm.adapter.SystemMsgEmptyAdapter);
    }

    @Test
    public void orderNoticesOpenTheOrderAndItsChat() {
        String[] c = user("13900005401");
        String coupon = str(rows("coupon", x -> str(x, "uid").equals(c[0]) && str(x, "coupon_name").equals("骰子体验券")).get(0), "coupon_id");
        String cid = AppTest.post("consult/addConsult.do", c[0], c[1], "sid", "3001", "coupon_id", coupon, "coupon_price", "30").getAsJsonObject("var").get("cid").getAsString();
        String poid = str(AppTest.post("payOrder/genPayOrder.do", c[0], c[1], "out_trade_fee", "30", "biz_id", cid, "biz_type", "DICE", "attach", "3001-2001", "coupon_id_list", coupon).getAsJsonObject("var"), "order_id");
        // A pay_notice addressed to account 2001 for this order.
        AppTest.post("notice/addNotice.do", c[0], c[1], "poid", poid, "cid", cid, "sid", "3001", "receive_id", "2001", "system_type", "notice", "notice_type", "pay_notice");
        AppTest.login("13800000001", "astro-2001");
        com.prisano.lxm.activity.MessageOrderDetailActivty notices = start(com.prisano.lxm.activity.MessageOrderDetailActivty.class);
        ListView l = find(notices.getWindow().getDecorView(), ListView.class);
        AppTest.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0 && shown(l, "订单支付") != null);
        View row = l.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("订单支付") && texts(row).contains("骰子占卜解读"));
        // Opening the notices sets every notice for 2001 to read, leaving none with read_status
        // "0".
        AppTest.waitFor(() -> rows("notice", n -> str(n, "receive_id").equals("2001") && str(n, "read_status").equals("0")).isEmpty());
        row.performClick();
        Intent order = next();
        assertEquals(com.prisano.lxm.activity.OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(poid, order.getStringExtra("order_id"));
        // The row opens the order with the customer as fuid.
        assertEquals(c[0], order.getStringExtra("fuid"));
        // The check button opens the chat with the customer for this order.
        row.findViewById(R.id.check_tv).performClick(); // 去服务
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(c[0], chat.getStringExtra("fuid"));
        assertEquals(poid, chat.getStringExtra("order_id"));
        // the customer's "service started" notice opens the order with the astrologer as the other party
        AppTest.post("notice/addNotice.do", "2001", AppTest.pref("loginkey"), "poid", poid, "cid", cid, "sid", "3001", "receive_id", c[0], "system_type", "notice", "notice_type", "service_start_notice");
        loginAs("13900005401");
        View started = waitShown(start(com.prisano.lxm.activity.MessageOrderDetailActivty.class), ListView.class, "服务开始");
        started.performClick();
        // For the customer, the other party is the astrologer, 2001.
        assertEquals("2001", next().getStringExtra("fuid"));
        // a row reused from that notice for a cancelled one opens neither the order nor the chat
        AppTest.post("notice/addNotice.do", c[0], AppTest.pref("loginkey"), "poid", poid, "cid", cid, "sid", "3001", "receive_id", c[0], "system_type", "notice", "notice_type", "pay_cancel");
        com.prisano.lxm.activity.MessageOrderDetailActivty both = start(com.prisano.lxm.activity.MessageOrderDetailActivty.class);
        ListView l2 = find(both.getWindow().getDecorView(), ListView.class);
        int cancelled = l2.getPositionForView(waitShown(both, ListView.class, "订单取消"));
        // Asks the adapter for the cancelled row, passing the service-start row as convertView.
        // The rebound view shows 订单取消, and neither its click nor its check button starts a screen.
        View reused = l2.getAdapter().getView(cancelled, waitShown(both, ListView.class, "服务开始"), l2);
        assertTrue(texts(reused), texts(reused).contains("订单取消"));
        reused.performClick();
        reused.findViewById(R.id.check_tv).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushMessageListMakesItsFirstRow() {
        ListView l = new ListView(RuntimeEnvironment.getApplication());
        List<java.util.Map<String, String>> messages = new ArrayList<>();
        messages.add(new java.util.HashMap<String, String>());
        // A single empty map as the only message.
        l.setAdapter(new com.prisano.lxm.adapter.PushMessageAdapter(messages, l.getContext()));
        // Even so, the list lays out a first row.
        assertNotNull(shown(l, ""));
    }
}
