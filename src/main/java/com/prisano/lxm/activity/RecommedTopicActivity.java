/*
 * Shows recommended topics in a two-page ViewPager, with latest on page 0 and hottest on page 1;
 * each page is a fragment created once in iniData. The two tab text views and the pager are kept
 * in step. A swipe reaches onPageSelected through the page listener, and a tab click calls
 * onPageSelected itself before moving the pager. The title bar text comes from the "title" intent
 * extra. onResume and onPause report the page to Umeng under LOG_TAG.
 */
package com.prisano.lxm.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.fragment.RecommendHotestFragment;
import com.prisano.lxm.fragment.RecommendLastestFragment;
import com.prisano.lxm.util.SystemStatusManager;

public class RecommedTopicActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.loading_recommend_activity)
    protected RelativeLayout mLoading;
    @Bind(R.id.erro_recommend_activity)
    protected RelativeLayout mTvErro;

    @Bind(R.id.success_recommed_activity)
    protected LinearLayout mSuccess;

    @Bind(R.id.viewpager_recommend)
    protected ViewPager mViewPager;

    @Bind(R.id.topic_list_new_TextView)
    protected TextView mTvLatest;
    @Bind(R.id.topic_list_hot_TextView)
    protected TextView mTvHotest;
    @Bind(R.id.iv_common_title)
    protected ImageView returnImageView;
    @Bind(R.id.tv_common_title)
    protected TextView mTvTitle;

    /**
     * Built in iniData and handed out by RecommendPagerAdapter.getItem, so iniData must run before
     * the pager asks for items.
     */
    private RecommendLastestFragment mLastestFragment;
    private RecommendHotestFragment mHotestFragment;

    // Simple name of the enclosing class, taken from the anonymous class name
    private static final String LOG_TAG =  new Object() {
        // The text between the last '.' and the last '$' is kept, so RecommedTopicActivity$1 gives
        // "RecommedTopicActivity" and LOG_TAG becomes "RecommedTopicActivity:".
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName()+":";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here the window flags are set before super.onCreate and setContentView.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommed_topic);
        ButterKnife.bind(this);
        // Order matters: iniEvent installs the pager adapter, whose getItem returns the fragments
        // that iniData creates.
        iniData();
        iniEvent();
        // getStringExtra returns null when the starting intent carries no "title" extra.
        mTvTitle.setText(getIntent().getStringExtra("title"));
    }

    private void iniEvent() {
        mViewPager.setAdapter(new RecommendPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);

        mTvLatest.setOnClickListener(this);
        mTvHotest.setOnClickListener(this);
        returnImageView.setOnClickListener(this);
    }

    private void iniData() {
        mLastestFragment = new RecommendLastestFragment();
        mHotestFragment = new RecommendHotestFragment();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets the select background and #3DAEB9 text, and the other tab the
        // unselect background and black text. Positions other than 0 and 1 change nothing.
        switch (position){
            case 0:
                mTvLatest.setBackgroundResource(R.mipmap.nav_text_select_bg);
                mTvHotest.setBackgroundResource(R.mipmap.nav_text_unselect_bg);
                mTvLatest.setTextColor(Color.parseColor("#3DAEB9"));
                mTvHotest.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                mTvHotest.setBackgroundResource(R.mipmap.nav_text_select_bg);
                mTvLatest.setBackgroundResource(R.mipmap.nav_text_unselect_bg);
                mTvHotest.setTextColor(Color.parseColor("#3DAEB9"));
                mTvLatest.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topic_list_new_TextView:
                // Styling is applied directly so the tabs update at once; if the pager then
                // reports the change, the same styles are set again.
                onPageSelected(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.topic_list_hot_TextView:
                onPageSelected(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_common_title:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only finish is called, without the base onBackPressed.
        finish();
    }

    /**
     * Maps pager positions to the two stored fragments, and getCount fixes the pager at two pages.
     */
    private class RecommendPagerAdapter extends FragmentPagerAdapter {

        public RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 leaves this null.
            BaseSwipeFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mLastestFragment;
                    break;
                case 1:
                    fragment = mHotestFragment;
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so time on this screen is reported
        // between the two calls.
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
     * On API 19 and later the status bar is made translucent and tinted with the titlebar color
     * through SystemStatusManager. The decor view is then set to fit system windows so content
     * starts below the bar.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titlebar);
            win.getDecorView().setFitsSystemWindows(true);
        }
    }
}
