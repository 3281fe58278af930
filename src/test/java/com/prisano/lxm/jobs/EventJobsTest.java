/*
 * Drives the event screens end to end under a Robolectric runner. Each test logs in a new account,
 * opens an event detail page by its aid, taps views as a user would, and then checks both the
 * screen and the server rows read back through AppTest helpers. The static helpers `event`,
 * `comment`, `detail` and `hot` wrap those lookups: a list row found by position and text, the
 * event's detail JSON, or one of its hot comments. `signUpForm` walks the sign-up dialog through
 * its nested picker dialogs in the order they open, because each step reads whichever dialog
 * ShadowDialog reports as latest. The tests depend on events 6001 (free) and 6002 (paid) and the
 * content stored for them.
 */
package com.prisano.lxm.jobs;

import static com.prisano.lxm.testing.AppTest.click;
import static com.prisano.lxm.testing.AppTest.find;
import static com.prisano.lxm.testing.AppTest.follow;
import static com.prisano.lxm.testing.AppTest.list;
import static com.prisano.lxm.testing.AppTest.me;
import static com.prisano.lxm.testing.AppTest.next;
import static com.prisano.lxm.testing.AppTest.open;
import static com.prisano.lxm.testing.AppTest.row;
import static com.prisano.lxm.testing.AppTest.texts;
import static com.prisano.lxm.testing.AppTest.toast;
import static com.prisano.lxm.testing.AppTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityCommentListActivity;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.ClickLikeActivityListActivity;
import com.prisano.lxm.activity.PayActivity;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Events: read and browse, comments and participants, sign-up and pay. */
@RunWith(AppTest.Runner.class)
public class EventJobsTest {

    /**
     * Runs before each test, ahead of any login or screen start in the test body.
     */
    @Before
    public void fresh() {
        AppTest.phonePermission();
    }

    /**
     * Starts the detail page with the aid extra and reads its list once before returning, so
     * callers can tap and read rows straight away.
     */
    static ActivityDetailActivity event(String aid) {
        ActivityDetailActivity a = open(ActivityDetailActivity.class, "aid", aid);
        list(a);
        return a;
    }

    /** The comment row (after content, readers and the list row) whose text holds the content. */
    static View comment(ActivityDetailActivity a, String content) {
        // The 3 equals the number of rows placed ahead of the comments on this page, as
        // readEventAndBrowseMore reads rows 0 to 2.
        return row(list(a), 3, content);
    }

    /**
     * Fetches the event through the detail endpoint and unwraps obj_activity, so callers read
     * fields such as joins, joineds and lst_activity_hot_comm directly.
     */
    static JsonObject detail(String aid) {
        return me("activityPost/detailActivityPost.do", "aid", aid).getAsJsonObject("obj_activity");
    }

    /** The comment among the hot comments of event 6001, or null. */
    static JsonObject hot(String acid) {
        // Linear scan that compares acid values as strings and returns the first match; a comment
        // that has lost its like drops out of the hot list, so the later assertNull(hot(acid))
        // expects null here.
        for (JsonElement e : detail("6001").getAsJsonArray("lst_activity_hot_comm")) if (acid.equals(e.getAsJsonObject().get("acid").getAsString())) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void readEventAndBrowseMore() {
        AppTest.loginAsNewUser("13900002101", "pw-2101");
        ActivityDetailActivity a = event("6001");
        ListView l = list(a);
        String content = texts(row(l, 0)), readers = texts(row(l, 1));
        assertTrue(content, content.contains("星盘入门沙龙") && content.contains("周末下午，一起画星盘、聊星座。"));
        assertTrue(readers, readers.contains("上海市徐汇区示例路1号") && readers.contains("13800000001"));
        assertEquals("立即报名", ((TextView) a.findViewById(R.id.btn_sign_up)).getText().toString());
        // the other events row: both events of the list, tapping one opens it
        View more = row(l, 2);
        // The other-events row fills asynchronously, so this polls until its second title is
        // non-empty; reading earlier would see an empty row.
        AppTest.waitFor(() -> !((TextView) more.findViewById(R.id.listTv2)).getText().toString().isEmpty());
        assertTrue(texts(more), texts(more).contains("占星进阶课"));
        // The test does not fix which side of the row event 6002 sits on, so it taps the image
        // under whichever title matches, and the next intent must carry aid 6002.
        more.findViewById(((TextView) more.findViewById(R.id.listTv1)).getText().toString().equals("占星进阶课") ? R.id.listIv1 : R.id.listIv2).performClick();
        Intent other = next();
        assertEquals(ActivityDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("6002", other.getStringExtra("aid"));
        // "more" opens the event list; a row opens its event
        more.findViewById(R.id.moreTv).performClick();
        Intent secondary = next();
        assertEquals("activity", secondary.getStringExtra("fragmentToShow"));
        // The captured intent is started by hand so the list screen runs with the fragmentToShow
        // extra it carried.
        SecondaryActivity s = Robolectric.buildActivity(SecondaryActivity.class, secondary).setup().get();
        ListView events = list(s);
        // The list holds exactly two events: row 0 is 6002 and row 1 is 6001, so tapping row 1
        // must lead back to aid 6001.
        assertEquals(2, events.getAdapter().getCount());
        assertTrue(texts(row(events, 0)), texts(row(events, 0)).contains("占星进阶课"));
        View second = row(events, 1);
        assertTrue(texts(second), texts(second).contains("星盘入门沙龙"));
        second.performClick();
        assertEquals("6001", next().getStringExtra("aid"));
    }

    @Test
    public void commentReplyLikeDeleteAndCommentList() {
        // The returned uid is checked against the uid of the stored comment row.
        String me = AppTest.loginAsNewUser("13900002201", "pw-2201");
        ActivityDetailActivity a = event("6001");
        // comment from the bar
        a.findViewById(R.id.tool_layout).findViewById(R.id.btn_comment).performClick();
        // The input's grandparent is the container that the bar button reveals; VISIBLE proves
        // that the tap opened the input.
        assertEquals(View.VISIBLE, ((View) a.content_et.getParent().getParent()).getVisibility());
        a.content_et.setText("   ");
        ((View) a.content_et.getParent()).findViewById(R.id.thread_comments_Button).performClick();
        assertEquals("亲,说点什么吧", toast()); // blank text is not sent
        a.content_et.setText("第一次来，期待");
        ((View) a.content_et.getParent()).findViewById(R.id.thread_comments_Button).performClick();
        View c = comment(a, "第一次来，期待");
        // Reads the server's acomm row for the new comment; its acid becomes the parent checked
        // for replies and the key watched by the delete check.
        JsonObject stored = row("acomm", "content", "第一次来，期待");
        assertEquals(me, stored.get("uid").getAsString());
        assertEquals("6001", stored.get("aid").getAsString());
        String acid = stored.get("acid").getAsString();
        // or from the box of the participants row
        View readers = row(list(a), 1);
        ((EditText) readers.findViewById(R.id.et_comment)).setText("带朋友一起");
        readers.findViewById(R.id.btn_comment).performClick();
        // Finding the row doubles as the assertion that the comment sent from the participants box
        // shows in the list.
        comment(a, "带朋友一起");
        // tap the comment to reply to it
        c.performClick();
        a.content_et.setText("同去同去");
        ((View) a.content_et.getParent()).findViewById(R.id.thread_comments_Button).performClick();
        // The reply is stored asynchronously, so this polls until the row exists before reading
        // its parent.
        AppTest.waitFor(() -> row("acomm", "content", "同去同去") != null);
        assertEquals(acid, row("acomm", "content", "同去同去").get("parent").getAsString());
        assertTrue(texts(comment(a, "同去同去")).contains("第一次来，期待"));
        // like the comment, then take the like back
        View liked = comment(a, "第一次来，期待");
        // likes is captured once from the row view; the waits below poll its text as it flips from
        // 0 to 1 and back.
        TextView likes = (TextView) liked.findViewById(R.id.item_topic_detail_comment_likes);
        liked.findViewById(R.id.ll_click_like).performClick();
        AppTest.waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals("1", hot(acid).get("is_like").getAsString());
        liked.findViewById(R.id.ll_click_like).performClick();
        AppTest.waitFor(() -> "0".equals(likes.getText().toString()));
        // Once the like is taken back, the comment is no longer among the event's hot comments.
        assertNull(hot(acid));
        // a second tap while the like is on its way counts once
        liked.findViewById(R.id.ll_click_like).performClick();
        liked.findViewById(R.id.ll_click_like).performClick();
        // Two taps go out before the first request returns; after a one-second settle the count
        // must read 1, not 2 and not back to 0.
        AppTest.settle(1000);
        assertEquals("1", likes.getText().toString());
        // Takes the like back so the comment ends this block with zero likes.
        liked.findViewById(R.id.ll_click_like).performClick();
        AppTest.waitFor(() -> "0".equals(likes.getText().toString()));
        // all replies of the comment; a reply sent there goes to the https comment host
        ActivityCommentListActivity all = open(ActivityCommentListActivity.class, "acid", acid);
        ListView l = list(all);
        // Two entries are listed for this acid before the new reply; sending one here raises the
        // count to three, with the new text in the last row.
        assertEquals(2, l.getAdapter().getCount());
        ((EditText) all.findViewById(R.id.thread_comments_content_EditText)).setText("几点开始？");
        all.findViewById(R.id.thread_comments_Button).performClick();
        AppTest.waitFor(() -> l.getAdapter().getCount() == 3);
        assertTrue(texts(row(l, 2)).contains("几点开始？"));
        // A reply sent from the list is stored under the same parent acid as one sent from the
        // detail page.
        assertEquals(acid, row("acomm", "content", "几点开始？").get("parent").getAsString());
        // a long press on one's own comment deletes it with its replies
        comment(a, "第一次来，期待").performLongClick();
        // The long press opens a dialog whose delete item removes the comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        AppTest.waitFor(() -> row("acomm", "acid", acid) == null);
        // The earlier reply is gone too, so deleting a comment also removes its replies.
        assertNull(row("acomm", "content", "同去同去"));
        waitToast("删除成功");
    }

    /** Opens the sign-up form of the event page and fills it as the user does (pickers included). */
    static Dialog signUpForm(ActivityDetailActivity a, String name, String phone) {
        // Each tap below opens a further dialog on top of the form, and `form` keeps the first one
        // so later fields are set on the sign-up dialog itself.
        a.findViewById(R.id.btn_sign_up).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        TextView sex = (TextView) form.findViewById(R.id.item_popup_window_sex_TextView);
        // The sex field fills asynchronously after the dialog opens; waiting makes sure the form
        // has loaded before it is edited.
        AppTest.waitFor(() -> sex.getText().length() > 0);
        ((EditText) form.findViewById(R.id.item_popup_window_name_EditText)).setText(name);
        form.findViewById(R.id.item_popup_window_born_RelativeLayout).performClick();
        // The date picker is read right after its tap, because a later getLatestDialog call would
        // return a different dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Sets 1990 on the first NumberPicker in the picker, which is why the born field later
        // starts with "1990-".
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1990);
        click(picker.getWindow().getDecorView(), "确定");
        form.findViewById(R.id.item_popup_window_sex_RelativeLayout).performClick();
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 1 of the choice dialog; signUpFreeEventWithSmsCode then expects the
        // form to show 女 and the server to store sex "0".
        choose.getListView().performItemClick(null, 1, 1);
        // The address and register fields both open a city picker. The wait polls until the latest
        // dialog is a CityPickerDialog that is showing, since it may open after the click returns,
        // and then confirms its current choice.
        for (int id : new int[]{R.id.item_popup_window_address_RelativeLayout, R.id.item_popup_window_register_RelativeLayout}) {
            form.findViewById(id).performClick();
            AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.prisano.lxm.view.picker.CityPickerDialog && ShadowDialog.getLatestDialog().isShowing());
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        ((EditText) form.findViewById(R.id.item_popup_window_phone_EditText)).setText(phone);
        return form;
    }

    @Test
    public void signUpFreeEventWithSmsCode() {
        String me = AppTest.loginAsNewUser("13900002301", "pw-2301");
        // Because of the empty stored phone, the form shows the code row (rl_confirmnum), which is
        // asserted visible below.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "phone", ""); // no phone on the account: the form asks for a code
        ActivityDetailActivity a = event("6001");
        PreferenceUtils.clean(RuntimeEnvironment.getApplication(), "sex"); // no sex stored: the form starts on 女
        // This first opening only checks the default sex; the dialog is then dismissed so that
        // signUpForm opens a fresh one.
        a.findViewById(R.id.btn_sign_up).performClick();
        TextView first = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_popup_window_sex_TextView);
        AppTest.waitFor(() -> first.getText().length() > 0);
        assertEquals("女", first.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        Dialog form = signUpForm(a, "小林", "13900002399");
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_confirmnum).getVisibility());
        assertTrue(((TextView) form.findViewById(R.id.item_popup_window_born_TextView)).getText().toString().startsWith("1990-"));
        assertEquals("女", ((TextView) form.findViewById(R.id.item_popup_window_sex_TextView)).getText().toString());
        String city = ((TextView) form.findViewById(R.id.item_popup_window_address_TextView)).getText().toString();
        assertFalse(city.trim().isEmpty());
        // a number outside the supported ranges gets no code
        ((EditText) form.findViewById(R.id.item_popup_window_phone_EditText)).setText("15412345678");
        form.findViewById(R.id.get_vcode_Button).performClick();
        // The number is refused on the screen with a toast before any code is sent.
        assertEquals("请输入正确的手机号", toast());
        ((EditText) form.findViewById(R.id.item_popup_window_phone_EditText)).setText("13900002399");
        form.findViewById(R.id.get_vcode_Button).performClick();
        // The code arrives asynchronously; smsCode reads the code recorded for the number, and
        // polling waits until one exists.
        AppTest.waitFor(() -> AppTest.smsCode("13900002399") != null);
        String code = AppTest.smsCode("13900002399");
        // a wrong code is refused and nothing is signed up
        EditText codeField = (EditText) form.findViewById(R.id.input_code_EditText);
        // Keeps the first five characters and swaps the sixth: '1' becomes '2', anything else
        // becomes '1'. For example, 123451 becomes 123452 and 123456 becomes 123451, so the result
        // always differs from the real code.
        codeField.setText(code.substring(0, 5) + (code.charAt(5) == '1' ? '2' : '1'));
        form.findViewById(R.id.item_popup_window_join_Button).performClick();
        waitToast("验证码错误,请重新获取验证码");
        // After the refusal, no join row exists for this user.
        assertNull(row("join", "uid", me));
        codeField.setText(code);
        form.findViewById(R.id.item_popup_window_join_Button).performClick();
        waitToast("报名成功");
        JsonObject join = row("join", "uid", me);
        assertEquals("6001", join.get("aid").getAsString());
        assertEquals("小林", join.get("username").getAsString());
        assertEquals("0", join.get("sex").getAsString());
        assertEquals(city, join.get("born_address").getAsString());
        // The free event's order, found through the join's auid, is already PAYED.
        assertEquals("PAYED", row("order", "biz_id", join.get("auid").getAsString()).get("pay_status").getAsString());
        TextView button = (TextView) a.findViewById(R.id.btn_sign_up);
        AppTest.waitFor(() -> "已报名".equals(button.getText().toString()));
        // the participants row counts and lists the new participant
        String joined = detail("6001").get("joins").getAsString();
        assertTrue(Integer.parseInt(joined) >= 1);
        AppTest.waitFor(() -> texts(row(list(a), 1)).contains(joined + "人已报名"));
        // The participants row's like area opens the participant list, whose first row holds the
        // new name.
        row(list(a), 1).findViewById(R.id.ll_click_like_detail).performClick();
        ClickLikeActivityListActivity p = follow(ClickLikeActivityListActivity.class);
        assertTrue(texts(row(list(p), 0)).contains("小林"));
    }

    @Test
    public void paidEventGoesToPaymentAndStaysUnpaid() {
        String me = AppTest.loginAsNewUser("13900002311", "pw-2311");
        // The count is taken before signing up so the change can be checked as exactly one.
        int signedUp = detail("6002").get("joins").getAsInt();
        ActivityDetailActivity a = event("6002");
        Dialog form = signUpForm(a, "小周", "13900002311");
        assertEquals(View.GONE, form.findViewById(R.id.rl_confirmnum).getVisibility()); // the account's phone needs no code
        form.findViewById(R.id.item_popup_window_join_Button).performClick();
        waitToast("报名成功~");
        // The order_id extra on the pay intent must match the server order created for this join.
        Intent pay = next(PayActivity.class);
        JsonObject join = row("join", "uid", me), order = row("order", "biz_id", join.get("auid").getAsString());
        assertEquals(order.get("order_id").getAsString(), pay.getStringExtra("order_id"));
        // The paid event's order starts as INIT with a fee of 99.00, which the pay screen shows as
        // ¥99.0.
        assertEquals("INIT", order.get("pay_status").getAsString());
        assertEquals("99.00", order.get("out_trade_fee").getAsString());
        PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertTrue(texts(p).contains("¥99.0"));
        // Choosing the Alipay option and paying ends with the failure toast, and the order moves
        // to READY rather than PAYED.
        p.findViewById(R.id.pay_ali_rl).performClick();
        p.findViewById(R.id.pay_pay_btn).performClick();
        waitToast("支付失败");
        assertEquals("READY", row("order", "biz_id", join.get("auid").getAsString()).get("pay_status").getAsString());
        // unpaid: signed up but not a participant yet, and the event still offers the sign-up
        assertEquals(signedUp + 1, detail("6002").get("joins").getAsInt());
        assertEquals(0, detail("6002").get("joineds").getAsInt());
        // A fresh detail page for the event offers the sign-up button again.
        ActivityDetailActivity again = event("6002");
        TextView button = (TextView) again.findViewById(R.id.btn_sign_up);
        AppTest.waitFor(() -> "立即报名".equals(button.getText().toString()));
    }
}
