/*
 * Checks the app's shared helpers under the app's Robolectric runner, each test calling them the
 * way a screen would. The areas covered are red-dot counts that roll up into a parent, switch
 * flags read from JSON, sign names and dice faces, MD5 strings and the click guard, display time
 * strings, emoticon conversion in both directions, and voice playback under MediaPlayer's state
 * rules. Most tests build their own input. The red-dot test first sets a fresh user name, so it
 * starts with no dots.
 */
package com.prisano.lxm.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.bean.Dice;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.AudioPlayer;
import com.prisano.lxm.util.ClickUtils;
import com.prisano.lxm.util.ConstellationSwitchUtils;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.MD5Utils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.TimeUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The small shared rules the screens rest on: red dots, switches, signs, dice, MD5, the click guard, shown times, emoticons. */
@RunWith(AppTest.Runner.class)
public class UtilRulesTest {
    /**
     * The twelve sign names, in the order that codes "1" to "12" map to. They are also the exact
     * set of names the Cos die must show.
     */
    private static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Uses one parent, "user_center", with children "config" and "my_message". The parent's count
     * is the number of children that show a dot. Trace: config is set, so the parent is 1;
     * my_message gets 3 then 2, so it holds 5 and the parent is 2.
     */
    @Test
    public void redDotsCountAndMergeIntoTheirParent() {
        AppContext app = AppContext.getAppContext();
        // The nanoTime suffix gives a user name that no earlier run used, so the first getRedDot
        // must return false.
        app.setUserData("rules-" + System.nanoTime());   // a user of their own, as userLogin switches
        assertFalse(app.getRedDot("config"));
        assertTrue(app.setRedDot("config"));
        assertTrue(app.setRedDot("config"));                 // set twice: still one, counted once in the parent
        assertEquals(1, app.getRedDotCount("config"));
        assertEquals(1, app.getRedDotCount("user_center"));
        assertTrue(app.setCountRedDot("my_message", 3));
        assertTrue(app.setCountRedDot("my_message", 2));     // counts add up
        assertEquals(5, app.getRedDotCount("my_message"));
        assertEquals(2, app.getRedDotCount("user_center"));  // one per child that shows a dot
        assertFalse(app.setRedDot("user_center"));           // a parent is set only through its children
        assertFalse(app.setCountRedDot("user_center", 4));
        assertTrue(app.setRedDot("elsewhere"));              // a key without parent
        assertEquals(2, app.getRedDotCount("user_center"));
        // Clearing my_message twice has no more effect than once. Clearing the parent directly
        // does not remove config's share: the count falls from 2 to 1 only because my_message
        // went.
        app.clearRedDot("my_message");
        app.clearRedDot("my_message");
        app.clearRedDot("user_center");
        assertFalse(app.getRedDot("my_message"));
        assertEquals(1, app.getRedDotCount("user_center"));
        app.clearRedDot("config");
        assertFalse(app.getRedDot("user_center"));
        app.megerRedDot("user_center", -1);                  // never below zero
        assertEquals(0, app.getRedDotCount("user_center"));
        // Clearing user_center and its children leaves the unrelated key alone.
        assertTrue(app.getRedDot("elsewhere"));
    }

    /**
     * initSwitchConfig sets the defaults, with my_setting on. setSwitchConfig changes only the
     * keys its JSON names, treating 0 as off and 1 as on. Input that is not JSON, or is empty,
     * leaves earlier values as they were, so my_setting stays off. Calling initSwitchConfig again
     * restores the defaults.
     */
    @Test
    public void switchConfiguration() {
        AppContext app = AppContext.getAppContext();
        app.initSwitchConfig();
        assertTrue(app.getSwitchConfig("my_setting"));
        app.setSwitchConfig("{\"my_setting\":0,\"my_work\":1,\"unknown\":0}");
        assertFalse(app.getSwitchConfig("my_setting"));
        assertTrue(app.getSwitchConfig("my_work"));
        assertTrue(app.getSwitchConfig("my_message"));      // not named: unchanged
        app.setSwitchConfig("not json");
        app.setSwitchConfig("");
        assertFalse(app.getSwitchConfig("my_setting"));
        // The key outside the defaults reads false here.
        assertFalse(app.getSwitchConfig("unknown"));
        app.initSwitchConfig();
        assertTrue(app.getSwitchConfig("my_setting"));
    }

    /**
     * switchConstellation maps "1" to "12" onto SIGNS, "0" onto the unknown marker, and null onto
     * the last sign.
     */
    @Test
    public void signsAndDice() {
        assertEquals("未知", ConstellationSwitchUtils.switchConstellation("0"));
        for (int i = 1; i <= 12; i++) assertEquals(SIGNS[i - 1], ConstellationSwitchUtils.switchConstellation(String.valueOf(i)));
        assertEquals("双鱼座", ConstellationSwitchUtils.switchConstellation(null));
        DiceRandomUtil dice = DiceRandomUtil.getInstance();
        Set<String> cos = new HashSet<String>(), planets = new HashSet<String>(), houses = new HashSet<String>();
        // Every throw must read back: looking up its mark returns a face with the same name and
        // resId, compared as one concatenated string.
        for (int i = 0; i < 600; i++) {   // every face comes up, and each throw reads back by its mark
            Dice.Cos c = dice.randomCos();
            Dice.Planet p = dice.randomPlanet();
            Dice.House h = dice.randomHouse();
            assertEquals(c.name + c.resId, dice.getCosByMark(c.mark).name + dice.getCosByMark(c.mark).resId);
            assertEquals(p.name + p.resId, dice.getPlanetByMark(p.mark).name + dice.getPlanetByMark(p.mark).resId);
            assertEquals(h.name + h.resId, dice.getHouseByMark(h.mark).name + dice.getHouseByMark(h.mark).resId);
            cos.add(c.name);
            planets.add(p.mark);
            houses.add(h.mark);
        }
        // Cos faces are gathered by name, so the names must be exactly the twelve SIGNS. Planets
        // and houses are gathered by mark and must give twelve distinct marks each.
        assertEquals(new HashSet<String>(java.util.Arrays.asList(SIGNS)), cos);
        assertEquals(12, planets.size());
        assertEquals(12, houses.size());
        // Fixed marks are checked at both ends of each die. Unknown marks, including an empty one
        // and "13", give null.
        assertEquals("白羊座", dice.getCosByMark("Ari").name);
        assertEquals("双鱼座", dice.getCosByMark("Pis").name);
        assertEquals("北交点", dice.getPlanetByMark("Node").name);
        assertEquals("十二宫", dice.getHouseByMark("12").name);
        assertNull(dice.getCosByMark("Oph"));
        assertNull(dice.getPlanetByMark(""));
        assertNull(dice.getHouseByMark("13"));
    }

    @Test
    public void md5AndTheDoubleClickGuard() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.encode("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.encode(new ByteArrayInputStream("abc".getBytes())));
        assertEquals("910251993dd350b1d797407e29e28073", MD5Utils.encodeU("abc"));
        ClickUtils.lastClickTime = 0;
        assertTrue(ClickUtils.isClickAllowed());             // true: the click goes through
        long first = System.currentTimeMillis();
        assertFalse(ClickUtils.isClickAllowed());            // again within a second: held back
        // Polls until the guard allows a click again, for up to 5 s. The time elapsed since the
        // refused call must then be at least MIN_CLICK_DELAY_TIME.
        AppTest.waitFor(ClickUtils::isClickAllowed, 5000);
        assertTrue(System.currentTimeMillis() - first >= ClickUtils.MIN_CLICK_DELAY_TIME);
    }

    /**
     * Formats in the default time zone and locale, which are the ones the expected strings are
     * built in.
     */
    private static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    @Test
    public void timesAsTheScreensShowThem() throws Exception {
        // now is read once. Each offset adds 5 s past a whole minute or hour to keep it off the
        // boundary between two counts. For example, now minus 5 min 5 s must read "5分钟前".
        long now = System.currentTimeMillis(), minute = 60_000, hour = 60 * minute;
        assertEquals("刚刚", TimeUtils.formatDisplayTime(String.valueOf(now - 10_000)));
        assertEquals("5分钟前", TimeUtils.formatDisplayTime(String.valueOf(now - 5 * minute - 5_000)));
        assertEquals("3小时前", TimeUtils.formatDisplayTime(String.valueOf(now - 3 * hour - 5_000), "yyyy"));
        // c becomes local midnight today.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // older is one minute before yesterday's midnight, which is 23:59 on the day before
        // yesterday.
        long today = c.getTimeInMillis(), older = today - 24 * hour - minute;   // the day before yesterday
        assertEquals("今天 00:07", TimeUtils.formatDisplayToTime(String.valueOf(today + 7 * minute)));
        assertEquals("昨天 23:59", TimeUtils.formatDisplayToTime(String.valueOf(today - minute)));
        c.setTimeInMillis(older);
        // The expected pattern drops the year only when older falls in the current year. On
        // January 1st, for instance, older falls in the previous year, so the full date is
        // expected.
        String thisYear = c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        assertEquals(fmt(older, thisYear), TimeUtils.formatDisplayTime(String.valueOf(older)));
        // A fixed past instant, parsed in the local zone; times from earlier years show the full
        // date.
        long y2015 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2015-03-04 05:06").getTime();
        assertEquals("2015-03-04 05:06", TimeUtils.formatDisplayToTime(String.valueOf(y2015)));
        // The library's formatDateTime accepts either milliseconds or an already formatted string.
        // It returns text that is not a date unchanged and leaves the year off times in the
        // current year.
        assertEquals("2015-03-04 05:06", com.lanmenex.library.util.DateUtil.formatDateTime(String.valueOf(y2015)));
        assertEquals("2015-03-04 05:06", com.lanmenex.library.util.DateUtil.formatDateTime("2015-03-04 05:06"));
        assertEquals(fmt(now, "MM-dd HH:mm"), com.lanmenex.library.util.DateUtil.formatDateTime(String.valueOf(now)));
        assertEquals("未定", com.lanmenex.library.util.DateUtil.formatDateTime("未定"));
        assertEquals("今天", TimeUtil.getTimeString(now, true));
        assertEquals("2015-03-04", TimeUtil.getTimeString(y2015, true));
        // Seconds are parsed, so the result is 7 s past y2015. Text that cannot be parsed gives 0.
        assertEquals(y2015 + 7_000, TimeUtil.getDateFromFormatString("2015-03-04 05:06:07"));
        assertEquals(0, TimeUtil.getDateFromFormatString("soon"));
        Date start = com.prisano.lxm.util.DateUtil.stringToDate("2015-03-04 05:06:59"), end = new Date(y2015 + hour);
        // start equals y2015, so stringToDate does not keep the 59 seconds.
        assertEquals(start.getTime(), y2015);
        // getDateType returns 1 before start, 0 between start and end, and 2 after end. Each case
        // is probed one millisecond before start, one minute in, and one hour after end.
        assertEquals(1, com.prisano.lxm.util.DateUtil.getDateType(start, end, new Date(y2015 - 1)));    // upcoming
        assertEquals(0, com.prisano.lxm.util.DateUtil.getDateType(start, end, new Date(y2015 + minute))); // on air
        assertEquals(2, com.prisano.lxm.util.DateUtil.getDateType(start, end, new Date(y2015 + 2 * hour)));  // over
    }

    @Test
    public void emoticonsRoundTrip() {
        // convertToMsg turns the typed emoji into its bracket code, keeps a known code as it is,
        // and leaves an unknown bracket text as plain text.
        String sent = ParseEmoticonMsgUtil.convertToMsg("好😊看[强]x[无此表情]", ctx());
        assertEquals("好[微笑]看[强]x[无此表情]", sent);   // typed emoji become codes
        SpannableString shown = ParseEmoticonMsgUtil.getExpressionString(ctx(), sent);
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(2, spans.length);                       // each known code shown as its image
        for (ImageSpan s : spans) {
            // Each image span's source is the exact code text it covers. That is why converting
            // the spanned text back yields the sent message.
            assertEquals(s.getSource(), shown.subSequence(shown.getSpanStart(s), shown.getSpanEnd(s)).toString());
            assertTrue(s.getSource().equals("[微笑]") || s.getSource().equals("[强]"));
        }
        assertEquals(sent, ParseEmoticonMsgUtil.convertToMsg(shown, ctx()));
    }

    @Test
    public void voiceMessagePlaysUnderThePlayerStateRules() {
        // the player is held to MediaPlayer's state rules, as on a phone (the chat's voice rows)
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        try {
            // Every data source reports a length of 3200 ms and prepares with no delay.
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3200, 0));
            AudioPlayer p = AudioPlayer.getIntance().playUrl("http://files.example/audio1.mp3", new android.view.View(ctx()));
            AppTest.waitFor(p::isPlaying, 2_000);
            AudioPlayer.stopAudio();
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }
}
