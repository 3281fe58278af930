/*
 * Drives the home feed and topic posting through Robolectric. Each test creates a user or a guest,
 * starts HomeActivity, and waits until the NewGroupFragment list holds a NewGroupAdapter. It then
 * taps rows and checks the started intents against rows read from server tables. `home`,
 * `fragment` and `feed` locate the fragment and its list, while `recommendedTopic` and `last` pick
 * the expected data from the recommendation endpoint and from the newest table rows. Positions in
 * the feed are found through adapter view types rather than fixed numbers: type 7 is the row
 * before the latest topics and type 6 a topic row. Posting goes through NewTopicActivity, with the
 * gallery result delivered by hand.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.guest;
import static com.prisano.lxm.testing.AppTest.jpeg;
import static com.prisano.lxm.testing.AppTest.me;
import static com.prisano.lxm.testing.AppTest.newUser;
import static com.prisano.lxm.testing.AppTest.next;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.toast;
import static com.prisano.lxm.testing.AppTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ArchivesDetailActivity;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.EditArchivesNewActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.MessageActivity;
import com.prisano.lxm.activity.NewTopicActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.adapter.NewGroupAdapter;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.PreferenceUtils;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Home feed: browse and open items, the fortune header, customer service, post a topic. */
@RunWith(AppTest.Runner.class)
public class FeedJobsTest {

    /**
     * Reads the table twice, once for its size and once to index the last element; an empty table
     * makes the index -1 and the get throws.
     */
    static JsonObject last(String table) { return AppTest.table(table).get(AppTest.table(table).size() - 1).getAsJsonObject(); }

    /** The first topic the feed recommends. */
    static JsonObject recommendedTopic() {
        // Walks the recommendations in order and returns the server thread whose ttid equals the
        // params of the first entry with jump_type 1; other jump types are skipped.
        for (JsonElement r : me("topic/getAppNewPrimaryRecommands.do").getAsJsonArray("recommands"))
            if (r.getAsJsonObject().get("jump_type").getAsInt() == 1) return row("thread", "ttid", r.getAsJsonObject().get("params").getAsString());
        // Fails the test when no topic entry is recommended.
        throw new AssertionError("no topic recommended");
    }

    /** Home as the start reaches it, with its feed loaded (topics included). */
    static HomeActivity home() {
        // setup() runs the activity through create, start and resume before the wait begins.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the row before the footer is a topic once the first page of topics is in (the title row before)
        AppTest.waitFor(() -> feed(home).getAdapter() instanceof NewGroupAdapter && feed(home).getAdapter().getItemViewType(feed(home).getAdapter().getCount() - 2) == 6);
        return home;
    }

    static NewGroupFragment fragment(HomeActivity home) {
        // Returns the first NewGroupFragment held by the support fragment manager.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof NewGroupFragment) return (NewGroupFragment) f;
        throw new AssertionError("no feed");
    }

    static ListView feed(HomeActivity home) {
        // The list is taken as the first child of the base_swipe container rather than by an id of
        // its own.
        return (ListView) ((ViewGroup) fragment(home).getView().findViewById(R.id.base_swipe)).getChildAt(0);
    }

    @Test
    public void browseFeedAndOpenItems() {
        String me = newUser();
        // Logs in a stored account and sends the new user one message, which is why the title bar
        // must show an unread count of "1".
        JsonObject astro = AppTest.ok(AppTest.post("user/login/phone.do", "", "", "phone", "13800000001", "passwd", "astro-2001"));
        AppTest.post("usermessage/send.do", astro.get("uid").getAsString(), astro.get("loginkey").getAsString(), "fuid", me, "content", "你好");
        HomeActivity home = home();
        NewGroupFragment f = fragment(home);
        ListView l = feed(home);
        // title bar: who is logged in, the unread messages, and the message centre
        assertEquals(row("user", "uid", me).get("username").getAsString(), f.usernameTv.getText().toString());
        assertEquals("1", f.messageTv.getText().toString());
        f.messageLayout.performClick();
        // The message layout must start MessageActivity, read from the shadow's next started
        // intent.
        assertEquals(MessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // recommendations: the newest essay, an event, the most liked topic, the operator's web card
        JsonObject essay = last("essay"), topic = recommendedTopic(), newest = last("thread");
        row(l, 0, essay.get("title").getAsString()).performClick();
        Intent i = next();
        assertEquals(EssayDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(essay.get("eid").getAsString(), i.getStringExtra("eid"));
        JsonObject event = row("activity", "title", "占星进阶课");
        row(l, 0, "占星进阶课").performClick();
        assertEquals(event.get("aid").getAsString(), next().getStringExtra("aid"));
        int title = 1;
        while (l.getAdapter().getItemViewType(title) != 7) title++;
        View card = row(l, title - 1), recommended = row(l, 0, topic.get("content").getAsString());
        card.performClick();
        i = next();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        // The card's url must equal the params of the ad placed on home.
        assertEquals(row("ad", "place", "home").get("params").getAsString(), i.getStringExtra("url"));
        recommended.performClick();
        assertEquals(topic.get("ttid").getAsString(), next().getStringExtra("ttid"));
        // the comment icon of a topic card opens the topic ready to comment
        recommended.findViewById(R.id.rl_comment).performClick();
        // The comment icon starts the topic with isComment true.
        assertTrue(next().getBooleanExtra("isComment", false));
        // the web card's row, reused for the topic card, shows the topic's text
        int at = 1;
        while (!texts(row(l, at)).contains(topic.get("content").getAsString())) at++;
        View reused = l.getAdapter().getView(at, card, l);
        assertTrue(texts(reused), texts(reused).contains(topic.get("content").getAsString()));
        // the latest topics under the recommendations: a row opens the topic, which shows it
        View latest = row(l, title + 1);
        // The row right after the title row holds the newest thread's summary.
        assertTrue(texts(latest), texts(latest).contains(newest.get("summary").getAsString()));
        latest.performClick();
        i = next();
        assertEquals(TopicDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(newest.get("ttid").getAsString(), i.getStringExtra("ttid"));
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, i).setup().get();
        // The detail page loads the topic asynchronously, so this polls until the content appears.
        AppTest.waitFor(() -> texts(detail).contains(newest.get("content").getAsString()));
    }

    @Test
    public void guestMustLogInToComment() {
        guest();
        HomeActivity home = home();
        ListView l = feed(home);
        // A guest's tap on the comment icon is sent to LoginActivity with isEnter true instead of
        // to the topic.
        row(l, 0, recommendedTopic().get("content").getAsString()).findViewById(R.id.rl_comment).performClick();
        Intent i = next();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("isEnter", false));
    }

    @Test
    public void guestMakesFortuneArchiveFromHeader() {
        guest();
        // The controller is kept so that the test can pause and resume the activity later.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        // Waits only for the adapter, not for topics, because this test reads only the header row.
        AppTest.waitFor(() -> feed(home).getAdapter() instanceof NewGroupAdapter);
        View head = row(feed(home), 0);
        // no archive yet: the slider, with how many made one
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_sliding).getVisibility());
        // The expected count is the current size of the archive table.
        assertEquals("已有" + AppTest.table("archive").size() + "位定制运势哦", ((TextView) head.findViewById(R.id.tv_number)).getText().toString());
        // dragging it to the end opens the archive editor for a result
        ((SeekBar) head.findViewById(R.id.sv_view)).setProgress(100);
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditArchivesNewActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(4, edit.requestCode);
        EditArchivesNewActivity e = Robolectric.buildActivity(EditArchivesNewActivity.class, edit.intent).setup().get();
        ((TextView) e.findViewById(R.id.nameEt)).setText("小游");
        ((TextView) e.findViewById(R.id.sexTv)).setText("女");
        ((TextView) e.findViewById(R.id.birthdayTv)).setText("1995-03-08 09:30");
        ((TextView) e.findViewById(R.id.birthday_placeTv)).setText("上海市");
        ((TextView) e.findViewById(R.id.live_placeTv)).setText("上海市");
        // Confirms the archive typed into the editor fields above.
        e.findViewById(R.id.sureTv).performClick();
        // back on the feed: it reloads, and the header shows the guest's fortune of today
        c.pause().resume();
        // The expected tip comes from the tourist fortune endpoint called with the same birth,
        // seconds added, and place: the first ourLuckList entry's communication_short_message.
        String tip = me("wenwen/queryTouristsLuck.do", "birth", "1995-03-08 09:30:00", "birthLocation", "上海市").getAsJsonArray("ourLuckList").get(0).getAsJsonObject().getAsJsonObject("communication").get("communication_short_message").getAsString();
        // Reads the first visible child of the list and waits for the reload to put the tip into
        // that header.
        AppTest.waitFor(() -> feed(home).getChildCount() > 0 && tip.equals(((TextView) feed(home).getChildAt(0).findViewById(R.id.talk_content)).getText().toString()));
        View fortune = feed(home).getChildAt(0);
        assertEquals(View.VISIBLE, fortune.findViewById(R.id.rl_forture).getVisibility());
        assertEquals(View.GONE, fortune.findViewById(R.id.rl_sliding).getVisibility());
        // a guest's logo leads to logging in, not to the service chat
        fortune.findViewById(R.id.iv_logo_lxm).performClick();
        // A guest's logo click leads to LoginActivity with isEnter true.
        assertTrue(next(LoginActivity.class).getBooleanExtra("isEnter", false));
    }

    @Test
    public void memberSeesFortuneTipsAndOpensArchive() {
        newUser();
        // Creates an archive with relation 0 and stores its wuid in preferences so the header
        // shows that archive's fortune.
        String wuid = me("wenwen/addWenWenUser.do", "username", "我", "sex", "1", "birth", "1990-07-01 12:00",
                "birthLocation", "北京市", "liveLocation", "北京市", "relation", "0").get("wuid").getAsString();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "wuid", wuid);
        HomeActivity home = home();
        View head = row(feed(home), 0);
        // The expected tips and color come from the fortune object of the recommendation endpoint.
        JsonObject fortune = me("topic/getAppNewPrimaryRecommands.do").getAsJsonObject("fortune");
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_forture).getVisibility());
        assertEquals(fortune.get("communication_tips").getAsString(), ((TextView) head.findViewById(R.id.talk_content)).getText().toString());
        assertEquals(fortune.get("color").getAsString(), ((TextView) head.findViewById(R.id.color_content)).getText().toString());
        // After the feed loads, the self_relation preference reads 1.
        assertEquals(1, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "self_relation"));
        // Tapping the color text must open ArchivesDetailActivity for the stored wuid.
        head.findViewById(R.id.color_content).performClick();
        Intent i = next();
        assertEquals(ArchivesDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(wuid, i.getStringExtra("wuid"));
    }

    @Test
    public void headerLogoOpensCustomerServiceChat() {
        newUser();
        HomeActivity home = home();
        // For a logged-in user, the logo opens a chat with user 2002, with request_type "order".
        row(feed(home), 0).findViewById(R.id.iv_logo_lxm).performClick();
        JsonObject service = row("user", "uid", "2002");
        Intent i = next(ChatActivity.class);
        assertEquals(service.get("uid").getAsString(), i.getStringExtra("fuid"));
        assertEquals(service.get("username").getAsString(), i.getStringExtra("username"));
        assertEquals("order", i.getStringExtra("request_type"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        assertTrue(texts(chat).contains(service.get("username").getAsString()));
    }

    /** A picture file on the device, as the gallery hands it over. */
    static PhotoInfo photo(String name, int color) {
        // Builds a PhotoInfo from the path of the file jpeg writes under the app's external files
        // directory, passing 400 and 300 to PhotoInfo.
        return new PhotoInfo(jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name), color).getPath(), 400, 300);
    }

    @Test
    public void postTopicWithPicturesShowsInFeedAndDetail() throws Exception {
        String me = newUser();
        HomeActivity home = home();
        NewGroupFragment f = fragment(home);
        // A logged-in user sees the edit button, and tapping it starts NewTopicActivity for a
        // result.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.fab).getVisibility());
        f.getView().findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult post = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewTopicActivity.class.getName(), post.intent.getComponent().getClassName());
        NewTopicActivity p = Robolectric.buildActivity(NewTopicActivity.class, post.intent).setup().get();
        // the topics to post under come from the server; pick one, then write
        GridView labels = p.findViewById(R.id.new_topic_select_topic_label_MultiLineGridView);
        // The labels load asynchronously; the count must equal the group table's size, one label
        // per group.
        AppTest.waitFor(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == AppTest.table("group").size());
        JsonObject group = AppTest.table("group").get(1).getAsJsonObject();
        // Position 1 corresponds to group index 1 of the table, and picking it puts "# name #"
        // into the content.
        labels.performItemClick(null, 1, 1);
        EditText content = p.findViewById(R.id.new_topic_content_EditText);
        assertEquals("# " + group.get("group_name").getAsString() + " #", content.getText().toString());
        // append keeps the inserted label ahead of the text.
        content.append("今天看到了双彩虹");
        // two pictures from the gallery
        p.findViewById(R.id.new_topic_add_pic_ImageView).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
        ArrayList<PhotoInfo> picked = new ArrayList<>(Arrays.asList(photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE)));
        // Delivers the two photos as the gallery's result, with code 1000 and the list under
        // result_list_data.
        shadowOf(p).receiveResult(gallery.intent, 1000, new Intent().putExtra("result_list_data", picked));
        assertEquals(2, ((GridView) p.findViewById(R.id.new_topic_add_pic_MultiLineGridView)).getAdapter().getCount());
        p.findViewById(R.id.title_bar_submit_TextView).performClick();
        // Uploading and posting can take a while, so this waits up to 30 seconds for the screen to
        // finish.
        AppTest.waitFor(() -> p.isFinishing(), 30_000);
        assertEquals("发布成功", toast());
        // the server holds the topic under the chosen group with both uploaded pictures
        JsonObject t = row("thread", "content", "今天看到了双彩虹");
        assertEquals(me, t.get("uid").getAsString());
        assertEquals(group.get("tid").getAsString(), t.get("tid").getAsString());
        assertEquals(2, t.getAsJsonArray("lst_image").size());
        // Strips everything up to the last slash, so ".../x/abc.jpg" gives "abc.jpg", and requires
        // an upload row with that key for each image.
        for (JsonElement url : t.getAsJsonArray("lst_image")) assertNotNull(row("upload", "key", url.getAsString().replaceAll(".*/", "")));
        // back home, the feed shows it first among the latest topics; it opens in the detail
        shadowOf(home).receiveResult(post.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        ListView l = feed(home);
        int first = 1;
        while (l.getAdapter().getItemViewType(first - 1) != 7) first++;
        View newest = row(l, first);
        assertTrue(texts(newest), texts(newest).contains("今天看到了双彩虹"));
        newest.performClick();
        Intent i = next();
        assertEquals(t.get("ttid").getAsString(), i.getStringExtra("ttid"));
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, i).setup().get();
        AppTest.waitFor(() -> texts(detail).contains("今天看到了双彩虹"));
    }

    @Test
    public void emptyPostIsRefusedAndGuestsMustLogIn() {
        newUser();
        NewTopicActivity p = Robolectric.buildActivity(NewTopicActivity.class).setup().get();
        int before = AppTest.table("thread").size();
        p.findViewById(R.id.title_bar_submit_TextView).performClick();
        // With no text, the post is refused on the screen with a toast.
        assertEquals("亲，来上点内容吧！", toast());
        // blank text passes the screen but the server refuses it
        ((EditText) p.findViewById(R.id.new_topic_content_EditText)).setText("   ");
        p.findViewById(R.id.title_bar_submit_TextView).performClick();
        // Whitespace passes the screen check, but the server refuses it: the thread count is
        // unchanged and the screen stays open.
        waitToast("发布失败");
        assertEquals(before, AppTest.table("thread").size());
        assertTrue(!p.isFinishing());
        // a guest's edit button leads to logging in
        guest();
        HomeActivity home = home();
        fragment(home).getView().findViewById(R.id.fab).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isEnter", false));
    }
}
