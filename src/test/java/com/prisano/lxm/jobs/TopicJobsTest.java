/*
 * Robolectric tests for the topic, essay, vote and fortune screens against the test server. Each
 * test seeds data through server calls, then opens screens and checks both the rows shown and the
 * rows the server stores. user(phone) returns an array of uid and loginkey, and the most recent
 * user or login call decides who the screens act as. Every content string carries a per-test
 * prefix such as "J12", so each lookup by content matches one row. shows, type and text act on
 * screens; post, id, topic, topicComment and name act on the server and return ids or names.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.follow;
import static com.prisano.lxm.testing.AppTest.list;
import static com.prisano.lxm.testing.AppTest.next;
import static com.prisano.lxm.testing.AppTest.open;
import static com.prisano.lxm.testing.AppTest.pref;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.toast;
import static com.prisano.lxm.testing.AppTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.CommentListActivity;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.EssayLikeListActivity;
import com.prisano.lxm.activity.FortuneCommentListActivity;
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.activity.TopicClickLikeListActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * Topics, essays, votes and fortune posts: read a topic, comment and reply, likes and likers,
 * deletes, another user's home, read and move between essays, essay comments and likes, vote and
 * comment on a poll, fortune posts.
 */
@RunWith(AppTest.Runner.class)
public class TopicJobsTest {

    static boolean shows(Activity a, String text) {
        ListView l = list(a);
        // Every adapter position is scanned, not only the rows on screen, and the first match
        // returns true. An empty adapter gives false.
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (texts(row(l, i)).contains(text)) return true;
        return false;
    }

    static void type(Activity a, int input, int send, String text) {
        ((EditText) a.findViewById(input)).setText(text);
        // The text is set before the send button is clicked, because the screen reads the input
        // when send is pressed.
        a.findViewById(send).performClick();
    }

    static TextView text(View v, int id) { return (TextView) v.findViewById(id); }

    // ---- server ----

    static JsonObject post(String[] u, String path, String... body) { return AppTest.post(path, u[0], u[1], body); }

    static String id(String table, String idKey, String content) {
        // The lookup is by exact content, so content strings must be unique across all seeded
        // data. A missing row fails with the content as the message.
        JsonObject r = row(table, "content", content);
        assertNotNull(content, r);
        return r.get(idKey).getAsString();
    }

    /**
     * The topic goes in through AppTest.topic with the user's uid and loginkey, and only the new
     * ttid is returned.
     */
    static String topic(String[] u, String content) { return AppTest.topic(u[0], u[1], content).get("ttid").getAsString(); }

    /** A comment on the topic (parent "") or a reply to a comment; returns its tpid. */
    static String topicComment(String[] u, String ttid, String parent, String content) {
        // An empty parent sends type "1", a comment on the topic. Any other parent sends type "2",
        // a reply to that tpid. toUid is always sent blank.
        post(u, "topicPost/addTopicPost.do", "ttid", ttid, "tpid", parent, "type", parent.isEmpty() ? "1" : "2", "toUid", "", "content", content);
        return id("tpost", "tpid", content);
    }

    /**
     * This reads the username the server stores, which is what the screens show.
     */
    static String name(String uid) { return row("user", "uid", uid).get("username").getAsString(); }

    // ---- topics ----

    @Test
    public void readTopicWithCommentsAndReplies() {
        String[] author = user("13900015101"), other = user("13900015102");
        String ttid = topic(author, "J12 今天的星盘好特别");
        String tpid = topicComment(other, ttid, "", "J12 一楼评论");
        // Four replies give one more than the detail row shows, so the row shows three replies and
        // a "more" entry.
        for (int i = 1; i <= 4; i++) topicComment(author, ttid, tpid, "J12 回复" + i);
        // The author likes the first comment, which makes it the hot comment at row 4.
        post(author, "topic/thread/addLikeAndCancelComm.do", "tpid", tpid);
        String astrologer = AppTest.login("13800000001", "astro-2001");
        // AppTest.login stores the new login key in preferences, so pref("loginkey") pairs with
        // the astrologer's uid here.
        topicComment(new String[]{astrologer, pref("loginkey")}, ttid, "", "J12 占星师点评");
        String astrologerTpid = id("tpost", "tpid", "J12 占星师点评");
        topicComment(author, ttid, astrologerTpid, "J12 占星回复一");
        topicComment(author, ttid, astrologerTpid, "J12 占星回复二");
        // A third, fresh user signs in, so the screen is opened by someone who neither posted nor
        // commented. This visit makes the readers row say that one user has viewed it.
        user("13900015103");

        TopicDetailActivity a = open(TopicDetailActivity.class, "ttid", ttid);
        ListView l = list(a);
        View content = row(l, 0);
        assertTrue(texts(content), texts(content).contains("J12 今天的星盘好特别") && texts(content).contains(name(author[0])));
        assertTrue(texts(row(l, 1)), texts(row(l, 1)).contains("已有1位用户看过"));
        // the astrologer's comment first; the liked comment as hot and in all comments, with three replies and "more"
        assertEquals(7, l.getAdapter().getCount());
        assertTrue(texts(row(l, 2)), texts(row(l, 2)).contains("J12 占星师点评"));
        // its replies keep their order however often the row is bound
        assertEquals(texts(row(l, 2)), texts(row(l, 2)));
        View hot = row(l, 4);
        // The hot row shows replies 1 to 3 but not 4, the row's limit of three.
        assertTrue(texts(hot), texts(hot).contains("J12 一楼评论") && texts(hot).contains("J12 回复3") && !texts(hot).contains("J12 回复4"));
        assertTrue(texts(row(l, 5)), texts(row(l, 5)).contains("J12 占星师点评"));
        assertTrue(texts(row(l, 6)), texts(row(l, 6)).contains("J12 一楼评论"));
        // the author's avatar opens his home (the pictures: ShareWebPushJobsTest.topicPicturesFullScreen)
        content.findViewById(R.id.item_topic_detail_content_avatar).performClick();
        Intent home = next();
        assertEquals(CustomerHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author[0], home.getStringExtra("fuid"));
        // "more" opens all replies of the comment
        ViewGroup replies = (ViewGroup) hot.findViewById(R.id.item_topic_detail_insidecomment_container);
        // There are four children: three replies, then the "more" entry at index 3.
        assertEquals(4, replies.getChildCount());
        replies.getChildAt(3).performClick();
        CommentListActivity all = follow(CommentListActivity.class);
        ListView rows = list(all);
        // The full list has five rows, with reply 4 last at index 4.
        assertEquals(5, rows.getAdapter().getCount());
        assertTrue(texts(row(rows, 4)), texts(row(rows, 4)).contains("J12 回复4"));
    }

    @Test
    public void commentOnTopicAndReply() {
        String[] author = user("13900015111");
        String ttid = topic(author, "J13 话题");
        String[] me = user("13900015112");
        TopicDetailActivity a = open(TopicDetailActivity.class, "ttid", ttid);
        list(a);
        // an empty or blank comment is refused on the screen and nothing is sent
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "   ");
        assertEquals("亲,说点什么吧", toast());
        // the emoji panel's delete key after a typed "]" with no "[" removes that character
        EditText input = (EditText) a.findViewById(R.id.base_title_content_et);
        // The cursor sits after "]". The last grid item is the delete key. With no "[" before it,
        // only that one character goes, leaving "J13 :".
        input.setText("J13 :]");
        input.setSelection(input.length());
        a.findViewById(R.id.thread_expression_ImageView).performClick();
        GridView emoji = AppTest.find(a.findViewById(R.id.face_Panel_View), GridView.class);
        emoji.performItemClick(null, emoji.getAdapter().getCount() - 1, 0);
        assertEquals("J13 :", input.getText().toString());
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "J13 我的评论");
        View mine = row(list(a), 3, "J13 我的评论");
        JsonObject c = row("tpost", "content", "J13 我的评论");
        assertEquals(me[0], c.get("uid").getAsString());
        assertEquals("", c.get("parent").getAsString());
        // This topic has exactly one tpost, which shows the blank attempt above sent nothing.
        assertEquals(1, AppTest.rows("tpost", r -> ttid.equals(r.get("ttid").getAsString())).size());
        // tapping the comment replies to it
        mine.performClick();
        // Tapping a comment switches the input to reply mode, with "回复 " and the commenter's name
        // as the hint.
        assertEquals("回复 " + name(me[0]), ((EditText) a.findViewById(R.id.base_title_content_et)).getHint().toString());
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "J13 楼中回复");
        AppTest.waitFor(() -> texts(row(list(a), 3, "J13 我的评论")).contains("J13 楼中回复"));
        // The reply's parent is the comment's tpid, so it nests under the comment.
        assertEquals(c.get("tpid").getAsString(), row("tpost", "content", "J13 楼中回复").get("parent").getAsString());
        // the full reply list takes replies too
        CommentListActivity all = open(CommentListActivity.class, "tpid", c.get("tpid").getAsString());
        list(all);
        type(all, R.id.thread_comments_content_EditText, R.id.thread_comments_Button, "");
        assertEquals("亲,说点什么吧", toast());
        type(all, R.id.thread_comments_content_EditText, R.id.thread_comments_Button, "J13 列表里回复");
        row(list(all), 0, "J13 列表里回复");
        assertEquals(c.get("tpid").getAsString(), row("tpost", "content", "J13 列表里回复").get("parent").getAsString());
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) all.findViewById(R.id.thread_comments_content_EditText)).getText().toString());
        // the emoticon delete key takes a whole emoticon before the cursor, and a typed "]" alone
        input = (EditText) all.findViewById(R.id.thread_comments_content_EditText);
        all.findViewById(R.id.thread_expression_ImageView).performClick();
        emoji = AppTest.find(all.findViewById(R.id.face_Panel_View), GridView.class);
        input.setText("[强]好");
        // With the cursor at 3, right after "[强]", one delete removes the whole emoticon and
        // leaves "好".
        input.setSelection(3);
        emoji.performItemClick(null, emoji.getCount() - 1, 0);
        assertEquals("好", input.getText().toString());
        input.setText("好]");
        // With the cursor after a lone "]", only that "]" goes.
        input.setSelection(2);
        emoji.performItemClick(null, emoji.getCount() - 1, 0);
        assertEquals("好", input.getText().toString());
        // a reply with "+", "=" and "&" reaches the server as typed
        type(all, R.id.thread_comments_content_EditText, R.id.thread_comments_Button, "J13 1+1=2 & C++");
        AppTest.waitFor(() -> row("tpost", "content", "J13 1+1=2 & C++") != null);
    }

    @Test
    public void likeTopicAndCommentAndSeeLikers() {
        String[] author = user("13900015121");
        String ttid = topic(author, "J14 话题");
        String tpid = topicComment(author, ttid, "", "J14 评论");
        String[] me = user("13900015122");
        TopicDetailActivity a = open(TopicDetailActivity.class, "ttid", ttid);
        // Row 1 is the readers row, with its like button, like count and likers link.
        View readers = row(list(a), 1);
        assertEquals("0人赞过", text(readers, R.id.tv_like_count).getText().toString());
        assertEquals(View.VISIBLE, readers.findViewById(R.id.tv_no_click_like).getVisibility());
        readers.findViewById(R.id.iv_click_like).performClick();
        AppTest.waitFor(() -> text(readers, R.id.tv_like_count).getText().toString().equals("1人赞过"));
        // The like updates the bottom bar count as well as the readers row.
        assertEquals("1", AppTest.text(a, R.id.topic_detail_zan_count)); // the bottom bar counts it too
        // the likers row opens who liked
        readers.findViewById(R.id.ll_click_like_detail).performClick();
        TopicClickLikeListActivity likers = follow(TopicClickLikeListActivity.class);
        assertTrue(texts(row(list(likers), 0)), texts(row(list(likers), 0)).contains(name(me[0])));
        // a comment's like
        View comment = row(list(a), 3, "J14 评论");
        comment.findViewById(R.id.ll_click_like).performClick();
        AppTest.waitFor(() -> text(comment, R.id.item_topic_detail_comment_likes).getText().toString().equals("1"));
        // the server holds both likes: a new visit shows them
        TopicDetailActivity again = open(TopicDetailActivity.class, "ttid", ttid);
        View likedBy = row(list(again), 1);
        assertEquals("1人赞过", text(likedBy, R.id.tv_like_count).getText().toString());
        // After a fresh load, the readers grid holds the one liker.
        assertEquals(1, ((GridView) likedBy.findViewById(R.id.item_topic_detail_readers)).getAdapter().getCount());
        assertEquals("1", text(row(list(again), 3, "J14 评论"), R.id.item_topic_detail_comment_likes).getText().toString());
        // the reply list likes with the older requests: it takes back the like
        CommentListActivity all = open(CommentListActivity.class, "tpid", tpid);
        TextView likes = text(row(list(all), 0), R.id.item_comment_like_count_TextView);
        assertEquals("1", likes.getText().toString());
        likes.performClick();
        AppTest.waitFor(() -> likes.getText().toString().equals("0"));
        TopicDetailActivity third = open(TopicDetailActivity.class, "ttid", ttid);
        // A new visit shows 0, so the unlike reached the server.
        assertEquals("0", text(row(list(third), 3, "J14 评论"), R.id.item_topic_detail_comment_likes).getText().toString());
        // a second tap while the like is on its way counts once
        likes.performClick();
        likes.performClick();
        AppTest.settle(1000);
        assertEquals("1", likes.getText().toString());
    }

    @Test
    public void deleteMyCommentAndMyTopic() {
        String[] owner = user("13900015131");
        String ttid = topic(owner, "J15 话题");
        topicComment(owner, ttid, "", "J15 我的评论");
        // The second user signs in here and makes the other comment. The first checks below run as
        // that user.
        String other = topicComment(user("13900015132"), ttid, "", "J15 别人的评论");
        // others can neither delete the topic nor my comment
        TopicDetailActivity seen = open(TopicDetailActivity.class, "ttid", ttid);
        // For a non-owner, the topic's delete text is gone and the owner's comment row is not
        // long-clickable.
        assertEquals(View.GONE, row(list(seen), 0).findViewById(R.id.delete_tv).getVisibility());
        assertFalse(row(list(seen), 3, "J15 我的评论").isLongClickable());
        AppTest.login("13900015131", "pw-13900015131");
        TopicDetailActivity a = open(TopicDetailActivity.class, "ttid", ttid);
        // the row of my comment, reused for the other comment, offers no delete
        View reused = list(a).getAdapter().getView(3, row(list(a), 4, "J15 我的评论"), list(a));
        assertTrue(texts(reused), texts(reused).contains("J15 别人的评论"));
        assertFalse(reused.isLongClickable());
        row(list(a), 3, "J15 我的评论").performLongClick();
        // The long-click shows a dialog, and its delete entry does the delete.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.delete_tv).performClick();
        AppTest.waitFor(() -> !shows(a, "J15 我的评论"));
        assertEquals("删除成功", toast());
        assertNull(row("tpost", "content", "J15 我的评论"));
        // Only my comment is gone from the server; the other user's remains.
        assertNotNull(row("tpost", "tpid", other));
        // the topic itself: the screen closes, my posts refresh, the server drops it with its comments
        View content = row(list(a), 0);
        assertEquals(View.VISIBLE, content.findViewById(R.id.delete_tv).getVisibility());
        // The static flag is cleared first, so the check below proves that this delete set it.
        PersonalFragment.isRefreshView = false;
        content.findViewById(R.id.delete_tv).performClick();
        AppTest.waitFor(a::isFinishing);
        assertTrue(PersonalFragment.isRefreshView);
        assertNull(row("thread", "ttid", ttid));
        // Deleting the topic also drops its remaining comments on the server.
        assertNull(row("tpost", "tpid", other));
    }

    @Test
    public void visitAnotherUsersHomeAndMessageThem() {
        String[] him = user("13900015141");
        String ttid = topic(him, "J16 他的话题");
        // a guest is sent to log in before chatting
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "gid", "6");
        CustomerHomeActivity guest = open(CustomerHomeActivity.class, "fuid", him[0], "gid", "1");
        row(list(guest), 0).findViewById(R.id.iv_chat).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        user("13900015142");
        CustomerHomeActivity a = open(CustomerHomeActivity.class, "fuid", him[0], "gid", "1");
        ListView l = list(a);
        View head = row(l, 0);
        // The header shows his name and a count of his posts, one here.
        assertTrue(texts(head), texts(head).contains(name(him[0])) && texts(head).contains("TA发表的 （1）"));
        View topic = row(l, 1);
        // Topic rows show the category in "#" marks ahead of the content.
        assertTrue(texts(topic), texts(topic).contains("# 星座闲聊 #J16 他的话题"));
        topic.performClick();
        Intent open = next();
        assertEquals(ttid, open.getStringExtra("ttid"));
        // The detail screen built from the row's intent must load the same topic.
        assertTrue(texts(row(list(Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get()), 0)).contains("J16 他的话题"));
        head.findViewById(R.id.iv_chat).performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(him[0], chat.getStringExtra("fuid"));
        // a topic row scrolled away and reused for another topic shows and opens that topic
        topic(him, "J16 第二个话题");
        ListView l2 = list(open(CustomerHomeActivity.class, "fuid", him[0], "gid", "1"));
        View fresh = row(l2, 2);
        assertNotEquals(texts(row(l2, 1)), texts(fresh));
        // The first topic's row is reused as convertView for position 2. It must show the second
        // topic and, when clicked, open the second topic's ttid, not the first's.
        View reused = l2.getAdapter().getView(2, row(l2, 1), l2);
        assertEquals(texts(fresh), texts(reused));
        fresh.performClick();
        String second = next().getStringExtra("ttid");
        reused.performClick();
        assertEquals(second, next().getStringExtra("ttid"));
        // with the server down, his home shows his cached page, not the one of the user seen last
        String[] her = user("13900015143");
        topic(her, "J16 她的话题");
        // Her home is the last one loaded before the server goes down.
        assertTrue(texts(row(list(open(CustomerHomeActivity.class, "fuid", her[0], "gid", "1")), 1)).contains("J16 她的话题"));
        String his = name(him[0]);
        AppTest.whileServerDown(() -> {
            // With the server down, his home must show his own cached header and second topic, not
            // hers from the visit just before.
            ListView cached = list(open(CustomerHomeActivity.class, "fuid", him[0], "gid", "1"));
            assertTrue(texts(row(cached, 0)), texts(row(cached, 0)).contains(his));
            assertTrue(texts(row(cached, 1)), texts(row(cached, 1)).contains("J16 第二个话题"));
        });
    }

    // ---- essays ----

    @Test
    public void readEssayAndMoveToOthers() {
        user("13900015151");
        // eid 5001 is seeded on the server, along with the two other essays the readers row names.
        EssayDetailActivity a = open(EssayDetailActivity.class, "eid", "5001");
        ListView l = list(a);
        assertTrue(texts(row(l, 0)), texts(row(l, 0)).contains("上升星座由出生时间和地点决定"));
        // the readers row offers the two other essays
        View readers = row(l, 1);
        // The right-hand title fills in asynchronously, so the test waits for it to be non-empty
        // before comparing both titles.
        AppTest.waitFor(() -> !text(readers, R.id.tv_essay_title_right).getText().toString().isEmpty());
        assertEquals("水星逆行怎么过", text(readers, R.id.tv_essay_title_left).getText().toString());
        assertEquals("月亮星座与安全感", text(readers, R.id.tv_essay_title_right).getText().toString());
        readers.findViewById(R.id.ll_left).performClick();
        EssayDetailActivity left = follow(EssayDetailActivity.class);
        assertTrue(texts(row(list(left), 0)).contains("水星逆行期间沟通和出行容易出小差错"));
        // "more" lists all essays; a row opens its essay
        readers.findViewById(R.id.rl_more).performClick();
        SecondaryActivity more = follow(SecondaryActivity.class);
        View second = row(list(more), 0, "月亮星座与安全感");
        assertTrue(shows(more, "认识你的上升星座") && shows(more, "水星逆行怎么过"));
        second.findViewById(R.id.rl_essay_item).performClick();
        EssayDetailActivity moon = follow(EssayDetailActivity.class);
        assertTrue(texts(row(list(moon), 0)).contains("月亮星座描述情绪与安全感的来源"));
    }

    @Test
    public void commentLikeAndDeleteOnEssay() {
        String[] me = user("13900015161");
        EssayDetailActivity a = open(EssayDetailActivity.class, "eid", "5002");
        list(a);
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "");
        assertEquals("亲,说点什么吧", toast());
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "J18 美文评论");
        // Essay screens have only a content row and a readers row before the comments, so the new
        // comment sits at position 2.
        View mine = row(list(a), 2, "J18 美文评论");
        // Essay comments are stored in ecomm with their essay's eid.
        JsonObject c = row("ecomm", "content", "J18 美文评论");
        assertEquals(me[0], c.get("uid").getAsString());
        assertEquals("5002", c.get("eid").getAsString());
        // reply to it
        mine.performClick();
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "J18 回复美文评论");
        AppTest.waitFor(() -> texts(row(list(a), 2, "J18 美文评论")).contains("J18 回复美文评论"));
        assertEquals(c.get("ecid").getAsString(), row("ecomm", "content", "J18 回复美文评论").get("parent").getAsString());
        // like the comment, then the essay; the likers list shows me
        View comment = row(list(a), 2, "J18 美文评论");
        comment.findViewById(R.id.ll_click_like).performClick();
        AppTest.waitFor(() -> text(comment, R.id.item_topic_detail_comment_likes).getText().toString().equals("1"));
        View readers = row(list(a), 1);
        // The current like count comes from the "N人赞过" text by dropping the suffix, e.g. "3人赞过"
        // gives 3. The test then expects 4.
        int likes = Integer.parseInt(text(readers, R.id.tv_like_count).getText().toString().replace("人赞过", ""));
        readers.findViewById(R.id.iv_click_like).performClick();
        AppTest.waitFor(() -> text(readers, R.id.tv_like_count).getText().toString().equals((likes + 1) + "人赞过"));
        readers.findViewById(R.id.ll_click_like_detail).performClick();
        EssayLikeListActivity likers = follow(EssayLikeListActivity.class);
        assertTrue(texts(row(list(likers), 0)), texts(row(list(likers), 0)).contains(name(me[0])));
        EssayDetailActivity again = open(EssayDetailActivity.class, "eid", "5002");
        assertEquals((likes + 1) + "人赞过", text(row(list(again), 1), R.id.tv_like_count).getText().toString());
        assertEquals("1", text(row(list(again), 2, "J18 美文评论"), R.id.item_topic_detail_comment_likes).getText().toString());
        // delete my comment (its reply goes with it)
        row(list(again), 2, "J18 美文评论").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        AppTest.waitFor(() -> !shows(again, "J18 美文评论"));
        assertNull(row("ecomm", "content", "J18 美文评论"));
        // Deleting a comment removes its reply on the server as well.
        assertNull(row("ecomm", "content", "J18 回复美文评论"));
        // a comment the server never got is not reported as sent on an earlier comment's success
        AppTest.whileServerDown(() -> {
            type(again, R.id.base_title_content_et, R.id.thread_comments_Button, "J18 断网评论");
            AppTest.waitToast("网络不佳");
        });
        assertEquals("J18 断网评论", ((EditText) again.findViewById(R.id.base_title_content_et)).getText().toString());
    }

    // ---- votes, fortune posts (opened from rows of "my posts") ----

    static void send(VoteDetailActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_input2)).setText(text);
        a.findViewById(R.id.base_detail_send).performClick();
        // The test waits for the success toast and then clears the toast shadow, so the next
        // send's wait cannot match an old toast.
        AppTest.waitFor(() -> "评论成功".equals(toast()));
        ShadowToast.reset();
    }

    @Test
    public void voteInPollAndComment() {
        String[] me = user("13900015171");
        VoteDetailActivity a = open(VoteDetailActivity.class, "vid", "7001");
        View vote = row(list(a), 0);
        assertEquals(View.VISIBLE, vote.findViewById(R.id.vote_detail_content_op_container3).getVisibility());
        // Before this user votes, the options show no percentages.
        assertTrue(texts(vote), texts(vote).contains("水瓶座") && !texts(vote).contains("%"));
        vote.findViewById(R.id.vote_detail_content_choose_3_2).performClick();
        AppTest.waitFor(() -> "投票成功".equals(toast()));
        View voted = row(list(a), 0);
        assertEquals(View.VISIBLE, voted.findViewById(R.id.vote_detail_content_scale_3_2_voted).getVisibility());
        assertEquals(View.VISIBLE, voted.findViewById(R.id.vote_detail_content_scale_3_1_unvoted).getVisibility());
        // After voting, the chosen option shows its "voted" bar with a share of at least 1%, and
        // the others show "unvoted" bars.
        assertTrue(text(voted, R.id.vote_detail_content_scale_3_2_voted_tv).getText().toString().matches("[1-9]\\d*%"));
        // one vote per user: the server keeps it, a second tap is refused
        VoteDetailActivity again = open(VoteDetailActivity.class, "vid", "7001");
        View kept = row(list(again), 0);
        assertEquals(View.VISIBLE, kept.findViewById(R.id.vote_detail_content_scale_3_2_voted).getVisibility());
        // The server keeps one vote per user, so a tap on another option is refused with a toast.
        kept.findViewById(R.id.vote_detail_content_choose_3_1).performClick();
        assertEquals("您已经投过票", toast());
        // comment, reply to the comment, praise it
        AppTest.waitFor(() -> again.findViewById(R.id.et_input1).isShown());
        // Focusing the first input reveals the second input. Send stays disabled while the input
        // is empty.
        again.findViewById(R.id.et_input1).requestFocus();
        assertTrue(again.findViewById(R.id.input_2).isShown());
        assertFalse(again.findViewById(R.id.base_detail_send).isEnabled());
        send(again, "J19 投票评论");
        View c = row(list(again), 2, "J19 投票评论");
        assertEquals(me[0], row("vcomm", "content", "J19 投票评论").get("comment_uid").getAsString());
        // Tapping a comment's count puts the input in reply mode for that comment.
        c.findViewById(R.id.detail_vote_comment_count).performClick();
        send(again, "J19 回复投票评论");
        AppTest.waitFor(() -> texts(row(list(again), 2, "J19 投票评论")).contains("J19 回复投票评论"));
        // A vote reply links to its parent through reply_vcid.
        assertEquals(row("vcomm", "content", "J19 投票评论").get("vcid").getAsString(), row("vcomm", "content", "J19 回复投票评论").get("reply_vcid").getAsString());
        CheckBox praise = (CheckBox) row(list(again), 2, "J19 投票评论").findViewById(R.id.detail_vote_comment_zan);
        assertFalse(praise.isChecked());
        praise.performClick();
        // The count changes to 1 at once. The box is disabled until the request finishes, and the
        // server's state shows on a new screen.
        assertEquals("1", praise.getText().toString());
        AppTest.waitFor(praise::isEnabled);
        CheckBox shown = (CheckBox) row(list(open(VoteDetailActivity.class, "vid", "7001")), 2, "J19 投票评论").findViewById(R.id.detail_vote_comment_zan);
        assertTrue(shown.isChecked());
        assertEquals("1", shown.getText().toString());
        // a comment sent just before leaving: the list's refresh ends after the screen is gone
        VoteDetailActivity left = open(VoteDetailActivity.class, "vid", "7001");
        AppTest.waitFor(() -> left.findViewById(R.id.et_input1).isShown());
        left.findViewById(R.id.et_input1).requestFocus();
        send(left, "J19 离开前的评论");
        // The screen is destroyed right after the send. quiet lets the refresh end after that, and
        // the comment must still be stored.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(left);
        AppTest.quiet();
        assertNotNull(row("vcomm", "content", "J19 离开前的评论"));
    }

    @Test
    public void readAndCommentOnFortunePost() {
        String[] me = user("13900015181");
        // opened while the server is down, then the tap to retry: the post shows
        FortuneDetailsActivity[] down = new FortuneDetailsActivity[1];
        AppTest.whileServerDown(() -> {
            down[0] = open(FortuneDetailsActivity.class, "ftid", "8001");
            // A load that fails shows the fail layout.
            AppTest.waitFor(() -> down[0].findViewById(R.id.fail_layout).getVisibility() == View.VISIBLE);
        });
        // Tapping the fail layout after the server is back retries the load, which must then show
        // the post.
        down[0].findViewById(R.id.fail_layout).performClick();
        AppTest.waitFor(() -> down[0].getSuccessView().getVisibility() == View.VISIBLE);
        assertTrue(texts(row(list(down[0]), 0)).contains("本周星座运势"));
        FortuneDetailsActivity a = open(FortuneDetailsActivity.class, "ftid", "8001");
        assertTrue(texts(row(list(a), 0)).contains("本周星座运势") && texts(row(list(a), 0)).contains("本周火象星座行动力强"));
        // like the post from the bottom bar
        TextView zan = (TextView) a.findViewById(R.id.topic_detail_zan_count);
        // The bottom bar's like count is parsed as a baseline, and the tap must raise it by
        // exactly one.
        int likes = Integer.parseInt(zan.getText().toString());
        zan.performClick();
        AppTest.waitFor(() -> zan.getText().toString().equals(String.valueOf(likes + 1)));
        // comment: an empty one is refused
        a.findViewById(R.id.topic_detail_comment_count).performClick();
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "");
        assertEquals("亲,说点什么吧", toast());
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "J20 运势评论");
        View c = row(list(a), 2, "J20 运势评论");
        String fpid = id("fpost", "fpid", "J20 运势评论");
        assertEquals(me[0], row("fpost", "fpid", fpid).get("uid").getAsString());
        c.findViewById(R.id.item_topic_detail_comment_count).performClick();
        type(a, R.id.base_title_content_et, R.id.thread_comments_Button, "J20 回复1");
        AppTest.waitFor(() -> texts(row(list(a), 2, "J20 运势评论")).contains("J20 回复1"));
        TextView commentLikes = text(row(list(a), 2, "J20 运势评论"), R.id.item_topic_detail_comment_likes);
        commentLikes.performClick();
        AppTest.waitFor(() -> commentLikes.getText().toString().equals("1"));
        // Three more replies go straight through the server, four in all, so the comment row shows
        // three replies and a "more" entry.
        for (int i = 2; i <= 4; i++) post(me, "fortune/post", "a", "add", "fpid", fpid, "content", "J20 回复" + i);
        FortuneDetailsActivity again = open(FortuneDetailsActivity.class, "ftid", "8001");
        View shown = row(list(again), 2, "J20 运势评论");
        assertEquals(String.valueOf(likes + 1), ((TextView) again.findViewById(R.id.topic_detail_zan_count)).getText().toString());
        assertEquals("1", text(shown, R.id.item_topic_detail_comment_likes).getText().toString());
        // a quick double tap takes the like back once
        TextView shownLikes = text(shown, R.id.item_topic_detail_comment_likes);
        // Two quick taps: the like goes back to 0. After settle it must still be 0, so the second
        // tap did not like it again.
        shownLikes.performClick();
        shownLikes.performClick();
        AppTest.waitFor(() -> shownLikes.getText().toString().equals("0"));
        AppTest.settle(500);
        assertEquals("0", shownLikes.getText().toString());
        ViewGroup replies = (ViewGroup) shown.findViewById(R.id.item_topic_detail_insidecomment_container);
        // There are four children: three replies, then the "more" entry at index 3. The full list
        // opened from it has five rows.
        assertEquals(4, replies.getChildCount());
        replies.getChildAt(3).performClick();
        FortuneCommentListActivity all = follow(FortuneCommentListActivity.class);
        assertEquals(5, list(all).getAdapter().getCount());
        type(all, R.id.thread_comments_content_EditText, R.id.thread_comments_Button, "J20 列表里回复");
        row(list(all), 0, "J20 列表里回复");
        // A reply from the full list stores the comment's fpid as its parent.
        assertEquals(fpid, row("fpost", "content", "J20 列表里回复").get("parent").getAsString());
    }
}
