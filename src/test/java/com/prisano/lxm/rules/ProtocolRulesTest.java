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

import com.prisano.lxm.activity.ArchivesListActivity;
import com.prisano.lxm.activity.FeedbackListNewActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.OrderActivity;
import com.prisano.lxm.activity.PayListActivity;
import com.prisano.lxm.bean.FeedBackInfoBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.RegisterBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.FeedBackGetNewProtocol;
import com.prisano.lxm.protocol.FeedbackAddNewPtotocol;
import com.prisano.lxm.protocol.FeedbackGetPtotocol;
import com.prisano.lxm.protocol.GetVCodeProtocol;
import com.prisano.lxm.protocol.QiniuPostProtocol;
import com.prisano.lxm.protocol.QiniuProtocol;
import com.prisano.lxm.protocol.RegisterNewProtocol;
import com.prisano.lxm.testing.AppTest;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The rules the jobs rest on: the protocols' cache modes and fallbacks, the server's rules as the protocols meet them, the screens' answer to a bad login key. */
@RunWith(AppTest.Runner.class)
public class ProtocolRulesTest {
    private static int phones;

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String phone() {
        return String.format("1371200%04d", ++phones);
    }

    /** One call of a protocol in a cache mode; DEFAULT is the plain loadData() / postToServer(). */
    private interface Load {
        FeedBackInfoBean at(int tag) throws Exception;
    }

    private static final int DEFAULT = -1;

    private static int rows(FeedBackInfoBean b) {
        return b.var.lst_common_feedback.size();
    }

    private static String code(FeedBackInfoBean b) {
        return b == null ? null : b.code;
    }

    private static void feedback(String text) {
        new FeedbackAddNewPtotocol(text, new ArrayList<String>(), new ArrayList<File>(), new ArrayList<String>()).uploadImange(-1);
    }

    /** The user's feedback list read through one protocol in every mode, while the server's list grows. */
    private static void modes(Load p, String refused) throws Exception {
        assertNull("nothing cached yet", p.at(NO_NET));
        feedback("a");
        assertEquals(1, rows(p.at(PRIORITY_CACHE)));   // no cache: the server, and its reply is kept
        feedback("b");
        assertEquals(1, rows(p.at(PRIORITY_CACHE)));   // the cache first
        assertEquals(1, rows(p.at(NO_NET)));
        assertEquals(2, rows(p.at(NO_CACHE)));         // the server; a success replaces the cache
        assertEquals(2, rows(p.at(NO_NET)));
        feedback("c");
        assertEquals(3, rows(p.at(PRIORITY_NET)));
        feedback("d");
        assertEquals(4, rows(p.at(DEFAULT)));
        assertEquals(4, rows(p.at(NO_NET)));
        assertNull("a tag outside the modes", p.at(7));
        String key = PreferenceUtils.getString(ctx(), "loginkey");
        PreferenceUtils.putString(ctx(), "loginkey", "stale");
        FeedBackInfoBean r = p.at(DEFAULT);
        assertEquals(refused, r.code);                 // a refusal comes back with its code, not the cache
        assertNull(r.var);
        assertNotEquals("a refusal is not cached", refused, code(p.at(NO_NET)));
        PreferenceUtils.putString(ctx(), "loginkey", key);
        assertEquals(4, rows(p.at(NO_NET)));
        feedback("e");
        AppTest.serverDown(true);
        try {
            assertEquals(4, rows(p.at(DEFAULT)));      // the server is down: the cache
            assertEquals(4, rows(p.at(PRIORITY_NET)));
            assertNull(p.at(NO_CACHE));
        } finally {
            AppTest.serverDown(false);
        }
        assertEquals(5, rows(p.at(DEFAULT)));
    }

    @Test
    public void bothProtocolsKeepTheirCacheModesAndFallBackToTheCache() throws Exception {
        AppTest.loginAsNewUser(phone(), "pw-1");
        final FeedBackGetNewProtocol post = new FeedBackGetNewProtocol();
        modes(new Load() {
            public FeedBackInfoBean at(int tag) throws Exception {
                return tag == DEFAULT ? post.postToServer() : post.postToServer(tag);
            }
        }, "FA_FAILED_LOGINKEY");
        AppTest.loginAsNewUser(phone(), "pw-2");
        final FeedbackGetPtotocol get = new FeedbackGetPtotocol();
        modes(new Load() {
            public FeedBackInfoBean at(int tag) throws Exception {
                return tag == DEFAULT ? get.loadData() : get.loadData(tag);
            }
        }, "9002");
    }

    @Test
    public void cacheEntryExpiresAfterItsTime() {
        final ACache cache = ACache.get(ctx());
        cache.put("short", "v", 2);
        cache.put("long", "v", 3600);
        cache.put("kept", "v");
        assertEquals("v", cache.getAsString("short"));
        AppTest.waitFor(() -> cache.getAsString("short") == null, 8000);
        assertEquals("v", cache.getAsString("long"));
        assertEquals("v", cache.getAsString("kept"));
        assertNull(cache.getAsString("never put"));
    }

    @Test
    public void serverRulesAsTheProtocolsMeetThem() throws Exception {
        // the SMS code: made and kept by the server; only the right code registers, and a phone only once
        String phone = phone();
        assertEquals("1002", new GetVCodeProtocol("12345").postToServer().code);
        assertEquals("S_OK", new GetVCodeProtocol(phone).postToServer().code);
        String sent = AppTest.smsCode(phone);
        String wrong = String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000);
        assertEquals("3002", new RegisterNewProtocol(phone, "pw-3", wrong).postToServer().code);
        RegisterBean ok = new RegisterNewProtocol(phone, "pw-3", sent).postToServer();
        assertEquals("S_OK", ok.code);
        assertFalse(ok.var.loginkey.isEmpty());
        assertNotEquals("S_OK", new RegisterNewProtocol(phone, "pw-3", sent).postToServer().code);
        assertEquals("1003", new GetVCodeProtocol(phone).postToServer().code);
        // the two envelopes: a GET answers "1" with data, a *.do post "S_OK" with var
        PreferenceUtils.putString(ctx(), "uid", ok.var.uid);
        PreferenceUtils.putString(ctx(), "loginkey", ok.var.loginkey);
        QiNiuBean get = new QiniuProtocol("k1.jpg", "0", "1").loadData(NO_CACHE);
        QiNiuBean post = new QiniuPostProtocol("k2.jpg", "0", "1").postToServer(NO_CACHE);
        assertEquals("1", get.code);
        assertFalse(get.data.token.isEmpty());
        assertEquals("S_OK", post.code);
        assertFalse(post.var.token.isEmpty());
        // a bad login key: each envelope's refusal code
        PreferenceUtils.putString(ctx(), "loginkey", "stale");
        assertEquals("9002", new QiniuProtocol("k1.jpg", "0", "1").loadData(NO_CACHE).code);
        assertEquals("FA_FAILED_LOGINKEY", new QiniuPostProtocol("k2.jpg", "0", "1").postToServer(NO_CACHE).code);
    }

    @Test
    public void baseScreensSendABadLoginKeyToLogin() {
        AppTest.loginAsNewUser(phone(), "pw-4");
        PreferenceUtils.putString(ctx(), "loginkey", "stale");
        final ThreadPoolExecutor pool = ThreadManager.getNormalPool();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // BaseNetActivity, BaseRefreshActivity, BaseNetFragment (in its screen), BaseRefreshFragment (in the order screen)
        for (Class<? extends Activity> screen : new Class[]{ArchivesListActivity.class, PayListActivity.class,
                FeedbackListNewActivity.class, OrderActivity.class}) {
            AppTest.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
            while (app.getNextStartedActivity() != null) ;  // what the screen before started
            Robolectric.buildActivity(screen, new Intent(ctx(), screen)).setup();
            final Intent[] next = new Intent[1];
            AppTest.waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(next[0].getBooleanExtra("isEnter", false));
        }
    }
}
