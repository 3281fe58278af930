package com.prisano.lxm.rules;

import static com.prisano.lxm.base.BasePostProtocol.NO_CACHE;
import static com.prisano.lxm.base.BasePostProtocol.NO_NET;
import static com.prisano.lxm.base.BasePostProtocol.PRIORITY_CACHE;
import static com.prisano.lxm.base.BasePostProtocol.PRIORITY_NET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisano.lxm.activity.ArchivesListActivity;
import com.prisano.lxm.activity.FeedbackListNewActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.OrderActivity;
import com.prisano.lxm.activity.PayListActivity;
import com.prisano.lxm.protocol.FeedBackGetNewProtocol;
import com.prisano.lxm.protocol.FeedbackAddNewPtotocol;
import com.prisano.lxm.protocol.FortuneDetailProtocol;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The rules the jobs rest on: the protocols' cache modes and fallbacks, the screens' answer to a bad login key. */
@RunWith(AppTest.Runner.class)
public class ProtocolRulesTest {
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** One call of a protocol in a cache mode (DEFAULT: the plain loadData() / postToServer()); its reply bean or null. */
    private interface Load {
        Object at(int tag) throws Exception;
    }

    private static final int DEFAULT = -1;

    private static JsonObject json(Object reply) {
        return (JsonObject) new Gson().toJsonTree(reply);
    }

    /** The size of the reply's list, found at the path (the payload's key first). */
    private static int rows(Object reply, String... path) {
        JsonElement e = json(reply);
        for (String k : path) e = e.getAsJsonObject().get(k);
        return e.getAsJsonArray().size();
    }

    private static String code(Object reply) {
        return reply == null ? null : json(reply).get("code").getAsString();
    }

    /** A list read through one protocol in every mode, while grow adds a row to it on the server. */
    private static void modes(Load p, Runnable grow, String refused, String... path) throws Exception {
        assertNull("nothing cached yet", p.at(NO_NET));
        int n = rows(p.at(PRIORITY_CACHE), path);      // no cache: the server, and its reply is kept
        grow.run();
        assertEquals(n, rows(p.at(PRIORITY_CACHE), path));   // the cache first
        assertEquals(n, rows(p.at(NO_NET), path));
        assertEquals(n + 1, rows(p.at(NO_CACHE), path));     // the server; a success replaces the cache
        assertEquals(n + 1, rows(p.at(NO_NET), path));
        grow.run();
        assertEquals(n + 2, rows(p.at(PRIORITY_NET), path));
        grow.run();
        assertEquals(n + 3, rows(p.at(DEFAULT), path));
        assertEquals(n + 3, rows(p.at(NO_NET), path));
        assertNull("a tag outside the modes", p.at(7));
        String key = PreferenceUtils.getString(ctx(), "loginkey");
        PreferenceUtils.putString(ctx(), "loginkey", "stale");
        Object r = p.at(DEFAULT);
        assertEquals(refused, code(r));                // a refusal comes back with its code, not the cache
        assertFalse(json(r).has(path[0]));
        assertNotEquals("a refusal is not cached", refused, code(p.at(NO_NET)));
        PreferenceUtils.putString(ctx(), "loginkey", key);
        assertEquals(n + 3, rows(p.at(NO_NET), path));
        grow.run();
        AppTest.whileServerDown(() -> {
            assertEquals(n + 3, rows(p.at(DEFAULT), path));   // the server is down: the cache
            assertEquals(n + 3, rows(p.at(PRIORITY_NET), path));
            assertNull(p.at(NO_CACHE));
        });
        assertEquals(n + 4, rows(p.at(DEFAULT), path));
    }

    /** The user's feedback list (POST, FeedbackListNewFragment) and a fortune post's comments (GET, FortuneDetailsActivity). */
    @Test
    public void bothProtocolsKeepTheirCacheModesAndFallBackToTheCache() throws Exception {
        AppTest.loginAsNewUser(AppTest.newPhone(), "pw-1");
        final FeedBackGetNewProtocol post = new FeedBackGetNewProtocol();
        modes(tag -> tag == DEFAULT ? post.postToServer() : post.postToServer(tag),
                () -> new FeedbackAddNewPtotocol("反馈", new ArrayList<String>(), new ArrayList<File>(), new ArrayList<String>()).uploadImange(-1),
                "FA_FAILED_LOGINKEY", "var", "lst_common_feedback");
        AppTest.loginAsNewUser(AppTest.newPhone(), "pw-2");
        final FortuneDetailProtocol get = new FortuneDetailProtocol("8001");
        // a comment on the post, sent as the screen sends it to the post's root fpid (made by the first read)
        modes(tag -> tag == DEFAULT ? get.loadData() : get.loadData(tag),
                () -> AppTest.post("fortune/post", AppTest.pref("uid"), AppTest.pref("loginkey"), "a", "add", "content", "评论",
                        "fpid", AppTest.row("fortune", "ftid", "8001").get("root").getAsString()),
                "9003", "data", "obj_fortune_thread", "lst_fortune_post");
    }

    @Test
    public void cacheEntryExpiresAfterItsTime() {
        final ACache cache = ACache.get(ctx());
        cache.put("short", "v", 2);
        cache.put("kept", "v");
        assertEquals("v", cache.getAsString("short"));
        AppTest.waitFor(() -> cache.getAsString("short") == null, 8000);
        assertEquals("v", cache.getAsString("kept"));
        assertNull(cache.getAsString("never put"));
    }

    @Test
    public void baseScreensSendABadLoginKeyToLogin() {
        AppTest.loginAsNewUser(AppTest.newPhone(), "pw-4");
        PreferenceUtils.putString(ctx(), "loginkey", "stale");
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // BaseNetActivity, BaseRefreshActivity, BaseNetFragment (in its screen), BaseRefreshFragment (in the order screen)
        for (Class<? extends Activity> screen : new Class[]{ArchivesListActivity.class, PayListActivity.class,
                FeedbackListNewActivity.class, OrderActivity.class}) {
            AppTest.quiet();
            while (app.getNextStartedActivity() != null) ;  // what the screen before started
            Robolectric.buildActivity(screen, new Intent(ctx(), screen)).setup();
            final Intent[] next = new Intent[1];
            AppTest.waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(next[0].getBooleanExtra("isEnter", false));
        }
    }
}
