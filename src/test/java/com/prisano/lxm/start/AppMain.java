/*
 * Drives the launcher activity toward HomeActivity one step at a time, keeping the activity in
 * focus in a single field. Each step replaces that field whenever a new activity is built. On each
 * pass it answers a pending permission request, else starts the activity last asked for, else taps
 * a guide page; if none of these acted, it lets the app settle. It gives up after 60 s of wall
 * time, then prints the view tree of the screen it lands on.
 */
package com.prisano.lxm.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisano.lxm.testing.AppTest;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app the way Android does, under Robolectric, against the stand-in server.
 * SplashActivity (the launcher) -> permission granted -> first-run guide -> guest login -> Home,
 * then prints the screen it lands on. An optional argument names another activity to open after
 * Home, with key=value extras:
 *
 *   mvn -q test-compile exec:exec@start -Dstart.args="EssayDetailActivity eid=5001"
 */
public class AppMain {
    /**
     * The arguments travel through a system property because JUnitCore builds the test class
     * itself and passes it nothing. They are joined with newlines here and split back apart in
     * start(). The exit status is 0 only if the run succeeded.
     */
    public static void main(String[] args) {
        AppTest.server();
        System.setProperty("lxm.start.args", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Run through JUnitCore only (nested, so surefire does not pick it). */
    @RunWith(AppTest.Runner.class)
    public static class Start {
        /**
         * The activity being driven; follow() and open() replace it with each activity they build.
         */
        private Activity current;
        /**
         * The request handled last, so that a request still reported by the shadow is not answered
         * a second time.
         */
        private ShadowActivity.PermissionsRequest answered;

        @Test
        public void start() throws Exception {
            AppTest.phone();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), "com.prisano.lxm.activity.SplashActivity");
            current = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the splash fade
            // A wall-clock deadline, separate from the looper time that idleFor advances.
            long end = System.currentTimeMillis() + 60_000;
            while (!current.getClass().getSimpleName().equals("HomeActivity")) {
                if (System.currentTimeMillis() > end) {
                    print("did not reach HomeActivity; stuck on");
                    throw new AssertionError("stuck on " + current.getClass().getName());
                }
                // The && chain stops at the first step that acted, so each pass does at most one
                // thing, in this order: permissions, pending start, guide.
                if (!answerPermissions() && !follow() && !clickThroughGuide()) AppTest.settle(100);
            }
            AppTest.quiet();
            print("landed on");
            // With no arguments the joined string is empty, so the split gives one blank element
            // and nothing more is opened.
            String[] args = System.getProperty("lxm.start.args", "").split("\n");
            if (!args[0].trim().isEmpty()) open(args);
        }

        /** Grants a pending permission request and reports the result to the activity. */
        private boolean answerPermissions() {
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request == null || request == answered) return false;
            answered = request;
            // Permissions are granted at application level before the callback runs, so permission
            // checks the activity makes afterwards agree with the result it was given.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return true;
        }

        /** Starts the activity the current one (or the application) asked for, as Android would. */
        private boolean follow() throws Exception {
            // The activity's own queue is checked first, then the application's, which holds
            // starts made through the application context. An intent with no component cannot be
            // built into an activity, so it is skipped.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return false;
            System.out.println("-> " + next.getComponent().getShortClassName());
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            return true;
        }

        /** On a guide (a ViewPager), goes to its last page and taps it. */
        private boolean clickThroughGuide() {
            ViewPager pager = AppTest.find(current.getWindow().getDecorView(), ViewPager.class);
            if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) return false;
            // Jumps without scrolling, then idles the looper so the pages are attached. It taps
            // the first child that has a click listener.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.hasOnClickListeners()) {
                    page.performClick();
                    AppTest.settle(200);
                    return true;
                }
            }
            return false;
        }

        /** Opens the named activity (simple names are looked up in com.prisano.lxm.activity) with string extras. */
        private void open(String[] args) throws Exception {
            String name = args[0].contains(".") ? args[0] : "com.prisano.lxm.activity." + args[0];
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            // Each extra is split at its first '=', so a value may itself contain '='. All extras
            // are strings.
            for (String kv : Arrays.copyOfRange(args, 1, args.length)) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            current = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            AppTest.quiet();
            print("opened");
        }

        private void print(String what) {
            System.out.println("== " + what + " " + current.getClass().getName());
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("   (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            dump(current.getWindow().getDecorView(), "");
        }

        /**
         * Prints visible views depth-first, indented two spaces per level. Ids are named through
         * resources and fall back to the number if the lookup throws. Newlines in text are
         * escaped, and an empty EditText shows its hint instead of its text.
         */
        private static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (RuntimeException unnamed) {
                    line.append(" #").append(v.getId());
                }
            }
            if (v instanceof TextView) {
                CharSequence text = ((TextView) v).getText();
                if (text.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) line.append(" hint=\"").append(((EditText) v).getHint()).append('"');
                else if (text.length() > 0) line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            System.out.println(line);
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
