/*
 * Shows feedback as two swipeable pages: a FeedbackInfoNewFragment at index 0 and a
 * FeedbackListNewFragment at index 1, with two tab labels and a sliding indicator line. onCreate
 * looks up the views, builds the ViewPager, then sizes the indicator from the screen width. The
 * page-change listener moves the indicator during swipes and, when a page is selected, restyles
 * the tabs and the title-bar submit button, recording that page in currentIndex. Tab clicks jump
 * the pager to a page, a granted answer to permission request 1 opens the gallery, and a result
 * with request 1002 and result 1000 goes to the attached fragment implementing OnMainListener.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FragmentAdapter;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.fragment.FeedbackInfoNewFragment;
import com.prisano.lxm.fragment.FeedbackListNewFragment;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.prisano.lxm.uploadpic.recycleridview.GalleryAlbumActivity;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListNewActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView returnImageView;
    private TextView submitTextView;

    private ViewPager mPageVp;
    private ImageView mTabLineIv;

    private TextView mTabLiveTv;
    private TextView mTabAstrologerTv;

    private FragmentAdapter mFragmentAdapter;

    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private FeedbackListNewFragment feedbackListFragment;
    private FeedbackInfoNewFragment feedbackInfoFragment;

    private List<PhotoInfo> list;

    private OnMainListener mainListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_feedback_list);
        // initView must run first because initViewPager and initTabLineWidth both use the views it
        // looks up.
        initView();
        initViewPager();
        initTabLineWidth();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {

        try {
            // Fragments that do not implement OnMainListener raise a ClassCastException that is
            // caught, leaving mainListener as it was.
            mainListener = (OnMainListener) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachFragment(fragment);
    }
    /**
     * 带返回值用法
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002
                && resultCode == 1000) {
            list = (List<PhotoInfo>) data.getSerializableExtra("result_list_data");

             // A listener fragment must already be attached, since the list is passed straight to
             // mainListener.
             mainListener.onMainAction(list);

        }
    }

    private void initView() {

        returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        returnImageView.setOnClickListener(this);

        // 提交按钮
        submitTextView = (TextView) findViewById(R.id.title_bar_submit_TextView);
        submitTextView.setOnClickListener(this);

        mTabLineIv = ((ImageView) findViewById(R.id.id_tab_line_iv));
        mTabLiveTv = ((TextView) findViewById(R.id.id_live_tv));
        mTabAstrologerTv = ((TextView) findViewById(R.id.id_astrologer_tv));

        mPageVp = ((ViewPager) findViewById(R.id.id_page_vp));

    }

    /**
     * 动态权限检测
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            // An empty grantResults, as on a cancelled request, falls through to the toast, and
            // only the first entry is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(FeedbackListNewActivity.this, GalleryAlbumActivity.class);
                startActivityForResult(intent, FeedbackInfoNewFragment.FEEDBACKTOGALLERYALBUM);
            } else {
                Toast.makeText(UIUtils.getContext(), "没有权限，无法选择图片", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Set in initTabLineWidth and read by onPageScrolled to work out the indicator's left margin.
     */
    int screenWidth;

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        // This cast requires the indicator's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        /**
         * 根据屏幕宽度设置指示器的宽度
         */
        lp.width = screenWidth / 6;
        // Example: a 1080-pixel-wide screen gives a 180-pixel indicator, which is also how far
        // onPageScrolled slides it between the two pages.
        mTabLineIv.setLayoutParams(lp);
    }

    private void initViewPager() {
        mTabLiveTv.setOnClickListener(this);
        mTabAstrologerTv.setOnClickListener(this);

        feedbackInfoFragment = new FeedbackInfoNewFragment();
        feedbackListFragment = new FeedbackListNewFragment();

        // The order of adding fixes the page indexes: the info fragment is page 0 and the list
        // fragment is page 1, which onPageSelected and onClick rely on.
        mFragmentList.add(feedbackInfoFragment);
        mFragmentList.add(feedbackListFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);

        /**
         * 滑动时移动指示线，选中页后切换选项样式
         */
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // screenWidth / 3.5 is the margin at page 0, and a full swipe adds screenWidth /
                // 6, the indicator's own width.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                // Only position 0 is handled, since there are two pages. With screenWidth 1080,
                // the first branch moves the margin from about 308 to 488 pixels as positionOffset
                // goes from 0 to 1. The second branch gives the same margins for the same offset.
                if (currentIndex == 0 && position == 0) {//0->1
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + screenWidth / 3.5);
                } else if (currentIndex == 1 && position == 0) {//1滑动到0
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + screenWidth * 1.0 / 6 + screenWidth / 3.5);

                }
                // When currentIndex is 1 and position is 1, neither branch runs, and the unchanged
                // params are set back.
                mTabLineIv.setLayoutParams(lp);

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Page 0 shows the submit button and makes its own label 18 against 17 for
                        // the other; only the selected label's color is set.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mTabLiveTv.setTextColor(getResources().getColor(R.color.color_333333));

                                submitTextView.setVisibility(View.VISIBLE);
                                mTabLiveTv.setTextSize(18);
                                mTabAstrologerTv.setTextSize(17);
                            }
                        });
                        break;
                    case 1:
                        // Page 1 hides the soft keyboard and the submit button, and swaps the
                        // label sizes the other way.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.hideKeyBorad(UIUtils.getContext(), submitTextView);
                                mTabAstrologerTv.setTextColor(getResources().getColor(R.color.color_333333));
                                submitTextView.setVisibility(View.GONE);
                                mTabAstrologerTv.setTextSize(18);
                                mTabLiveTv.setTextSize(17);
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Saved after the switch so the next onPageScrolled knows which page a swipe
                // started from.
                currentIndex = position;
                // Called on every page selection, including a swipe back to the page already
                // shown.
                mFragmentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stays 0 until a page is selected, which matches the setCurrentItem(0) call in initViewPager.
     */
    private int currentIndex;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                this.finish();
                break;

            case R.id.id_live_tv:
                mPageVp.setCurrentItem(0);
                // Sets the submit visibility at once, the same change onPageSelected posts when
                // the page actually switches.
                submitTextView.setVisibility(View.VISIBLE);
                break;

            case R.id.id_astrologer_tv:
                mPageVp.setCurrentItem(1);
                UIUtils.hideKeyBorad(UIUtils.getContext(), submitTextView);
                // Matches page 1's styling: the keyboard is hidden and submit is removed from the
                // layout with GONE rather than just made invisible.
                submitTextView.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Implemented by the fragment that receives the gallery photo list, and found through
     * onAttachFragment.
     */
    public interface OnMainListener {
        void onMainAction(List<PhotoInfo> photoList);
    }
}
