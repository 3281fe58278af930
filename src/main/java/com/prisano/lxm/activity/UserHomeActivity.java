/*
 * Shows a user's home page with two tabs, posts and replies, backed by a two-page ViewPager.
 * Tapping a tab label and swiping the pager both end in setTabSelection. That method resets both
 * labels to the unselected background, highlights the chosen one and submits a statistics event
 * for it. The pager adapter keeps the two fragments in activity fields. Page start and end are
 * reported to MobclickAgent under LOG_TAG in onResume and onPause.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.fragment.MyPostFragment;
import com.prisano.lxm.fragment.MyReplyFragment;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.SystemStatusManager;

import java.lang.ref.WeakReference;

/**
 * 个人主页
 */
public class UserHomeActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The anonymous class is named "...UserHomeActivity$1". Cutting at the last '$' leaves
     * "com.prisano.lxm.activity.UserHomeActivity", then ":" is appended. This is the page name for
     * MobclickAgent.
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";

    @Bind(R.id.title_bar_return_ImageView)
    ImageView mIvBack;

    //发布
    @Bind(R.id.user_release_TextView)
    TextView mPostTextView;
    //回复
    @Bind(R.id.user_reply_TextView)
    TextView mReplyTextView;


    @Bind(R.id.activity_userhome_vp)
    ViewPager mViewPager;

    private MyPostFragment mMyPostFragment;
    private MyReplyFragment mMyReplyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_header_user_home_final);
        // Binding follows setContentView so the four fields exist before initData and initListener
        // use them.
        ButterKnife.bind(this);

        initData();
        initListener();
    }

    private void initData() {
        mViewPager.setAdapter(new UserHomePagerAdapter(getSupportFragmentManager()));
        // Only the posts label gets the selected background at start, matching page 0, which is
        // shown first; no statistics event is sent for this initial state.
        mPostTextView.setBackgroundResource(R.mipmap.nav_text_select_bg);
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mPostTextView.setOnClickListener(this);
        mReplyTextView.setOnClickListener(this);
        // Swipes report through onPageSelected, which keeps the tab labels in step with the
        // visible page.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            case R.id.user_release_TextView:
                // The post tab is highlighted here, since onPageSelected fires only when the page
                // actually changes.
                setTabSelection(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.user_reply_TextView:
                // When the pager is on the other page, setCurrentItem then fires onPageSelected,
                // so setTabSelection runs a second time for the same index and submits its event
                // again.
                setTabSelection(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Resetting both labels first leaves exactly one of them with the selected background,
     * whichever was selected before.
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 改变tab的状态
        setSelection(index);
    }

    /**
     * Index 0 is posts and 1 is replies; any other index changes nothing and sends no event. Both
     * labels use color_333333 whether selected or not, so only the background marks the choice.
     */
    private void setSelection(int index) {
        // 改变当前tab的状态
        switch (index) {
            case 0:
                submit("290b55603da34d87b0666f796016de52");
                mPostTextView.setTextColor(getResources().getColor(R.color.color_333333));
                mPostTextView.setBackgroundResource(R.mipmap.nav_text_select_bg);
                break;
            case 1:
                submit("1b6811a707dc498aa0078c4fe9933156");
                mReplyTextView.setTextColor(getResources().getColor(R.color.color_333333));
                mReplyTextView.setBackgroundResource(R.mipmap.nav_text_select_bg);
                break;
        }
    }

    private void clearSelection() {
        mPostTextView.setTextColor(getResources().getColor(R.color.color_333333));
        mPostTextView.setBackgroundResource(R.mipmap.nav_text_unselect_bg);
        mReplyTextView.setTextColor(getResources().getColor(R.color.color_333333));
        mReplyTextView.setBackgroundResource(R.mipmap.nav_text_unselect_bg);
    }


    /**
     * 个人主页的ViewPagerAdapter
     */
    private class UserHomePagerAdapter extends FragmentPagerAdapter {

        public UserHomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is the posts page and 1 the replies page. Each is cached in its field, so the
         * same instance is returned each time.
         */
        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null; getCount keeps the pager within
            // those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (mMyPostFragment == null) {
                        mMyPostFragment = new MyPostFragment();
                    }
                    fragment = mMyPostFragment;
                    break;
                case 1:
                    if (mMyReplyFragment == null) {
                        mMyReplyFragment = new MyReplyFragment();
                    }
                    fragment = mMyReplyFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One page for each tab: posts and replies.
            return 2;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Called both for swipes and for tab clicks that change the page.
        setTabSelection(position);
    }

    /**
     * Builds a SubmitStatistical for the given id and calls submit at once. The local variable
     * still holds the object, so the weak reference's get returns it here.
     */
    private void submit(String function_id) {
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(submitStatistical);
        weakReference.get().submit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Back closes the screen with finish alone, without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onPageStart here is matched by onPageEnd in onPause under the same LOG_TAG.
        MobclickAgent.onPageStart(LOG_TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Same status bar treatment as the upload screen: from KitKat on, the bar is translucent,
     * tinted with color_main, and the decor view fits system windows.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
