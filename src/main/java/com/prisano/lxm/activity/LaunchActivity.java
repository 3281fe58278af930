/*
 * Shows three full-screen guide images in a ViewPager built in code, and only the last image
 * responds to a tap. The tap runs enter(), which records the guide as seen. It then either opens
 * HomeActivity straight from a stored session, or logs in as a guest on a background pool and
 * posts back to the main thread. From there it opens Home on success, or clears the entering flag
 * so the page can be tapped again. The flag blocks a second tap from starting a second login while
 * one is running.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.GuestBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LoginByGuestProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

/**
 * First-run guide that SplashActivity opens while pref "isLaunch" is false. Tapping the last page
 * sets "isLaunch" and goes on as SplashActivity would: guest login when no session is stored, then
 * HomeActivity.
 */
public class LaunchActivity extends AppCompatActivity {

    /**
     * The array order is the page order, and the last entry is the tappable page, so appending an
     * image moves the tap to the new image.
     */
    private static final int[] PAGES = {R.drawable.splash_guide_1, R.drawable.splash_guide_2, R.drawable.splash_guide_3};

    /**
     * Set by the first tap and cleared only after a failed guest login; both writes happen on the
     * main thread.
     */
    private boolean entering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return PAGES.length;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Pages are built fresh whenever the pager asks for them and removed in destroyItem;
            // returning the view itself matches the identity check in isViewFromObject.
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(LaunchActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                // Only the last position gets a click listener, so the earlier pages can only be
                // swiped.
                if (position == PAGES.length - 1) {
                    page.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            enter();
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }

    private void enter() {
        if (entering) {
            return;
        }
        entering = true;
        // Written before any login result, so a failed guest login still leaves the guide marked
        // as seen.
        PreferenceUtils.putBoolean(this, "isLaunch", true);
        // A stored uid and loginkey count as a session unless status is "1". For example, uid "5",
        // loginkey "k" and status "0" go straight to Home, while the same keys with status "1"
        // force a new guest login.
        if (PreferenceUtils.getString(this, "uid") != null && PreferenceUtils.getString(this, "loginkey") != null
                && !"1".equals(PreferenceUtils.getString(this, "status"))) {
            toHome();
            return;
        }
        // The network call runs on the worker pool, away from the main thread.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GuestBean guestBean = new LoginByGuestProtocol().postToServer();
                    // A null code makes trim throw; the catch below turns that into the same retry
                    // path as a failed login.
                    if (guestBean != null && "S_OK".equals(guestBean.code.trim())) {
                        PreferenceUtils.putString(UIUtils.getContext(), "uid", guestBean.var.uid);
                        PreferenceUtils.putString(UIUtils.getContext(), "loginkey", guestBean.var.loginkey);
                        PreferenceUtils.putString(UIUtils.getContext(), "gid", guestBean.var.gid);
                        PreferenceUtils.putString(UIUtils.getContext(), "status", "0");
                        // Tells NewGroupFragment to reload for the new guest account.
                        NewGroupFragment.isRefreshView = true;
                        // startActivity and finish must run on the main thread, so toHome is
                        // posted there.
                        UIUtils.post(new Runnable() {
                            public void run() {
                                toHome();
                            }
                        });
                        // Returning here skips the failure toast below.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stays on the last page, which can be tapped again.
                UIUtils.post(new Runnable() {
                    public void run() {
                        entering = false;
                        ToastUtil.show(UIUtils.getContext(), "请打开网络后重试哦...");
                    }
                });
            }
        });
    }

    /**
     * finish removes the guide, so pressing back from Home does not return to it.
     */
    private void toHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
