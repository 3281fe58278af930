/*
 * Shows a ViewPager under two tab labels, with an indicator line that slides beneath them.
 * onCreateView inflates the layout once and reuses it afterwards, binds the annotated fields,
 * sizes the indicator from the screen width, then fills the pager and attaches the click and page
 * listeners. initTabLineWidth has to run first because onPageScrolled reads screenWidth. Tapping a
 * label changes the page through onClick, while the page callbacks move the indicator, restyle the
 * labels and update currentIndex. onResume and onPause report this page to the Umeng analytics
 * agent under LOG_TAG.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FragmentAdapter;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.SegmentView;

import java.util.ArrayList;
import java.util.List;

public class DivineFragment extends Fragment implements View.OnClickListener {
    /***log日志*/
    private static final String LOG_TAG = new Object() {
        // 外部类名：去掉匿名类的 "$..." 后缀
        public String getClassName() {
            String clazzName = getClass().getName();
            // For example, a name like com.prisano.lxm.fragment.DivineFragment$1 becomes
            // com.prisano.lxm.fragment.DivineFragment, and the ':' appended below completes the
            // tag.
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";

    private static final String ESSAY_FRAGMENT = "essay_fragment";
    private static final String ASTRO_FRAGMENT = "astrologer_fragment";

    @Bind(R.id.divine_segment)
    protected SegmentView mSegmentView;

    @Bind(R.id.divine_content)
    protected FrameLayout mContent;

    @Bind(R.id.id_page_vp)
    ViewPager mPageVp;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;
    @Bind(R.id.id_live_tv)
    TextView mTabLiveTv;
    @Bind(R.id.id_astrologer_tv)
    TextView mTabAstrologerTv;
    private FragmentAdapter mFragmentAdapter;
    private FragmentManager manager;
    /**
     * Screen width in pixels, set by initTabLineWidth. It stays 0 until then, and every indicator
     * offset computed from it would be 0.
     */
    private int screenWidth;

    /**
     * 布局View
     */
    private View view;

    /**
     * segment是否是选中状态，左边是选中状态为true, 右边是选中状态为false
     */
    private boolean isLeftSelected = true;

    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * 当前ViewPager页面的索引
     */
    private int currentIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView reuses it. It must first
        // be detached from its old parent, because Android refuses to add a view that already has
        // one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_divine, null);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        //使用Butterknife注解
        ButterKnife.bind(this, view);

        initData();

        initTabLineWidth();

        initViewPager();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initData() {
    }

    /**
     * 初始化ViewPager   实时监听当前页面位置
     */
    private void initViewPager() {

        mTabLiveTv.setOnClickListener(this);
        mTabAstrologerTv.setOnClickListener(this);

        AstrologersListFragment mAstrologersFragment = new AstrologersListFragment();
        // Cleared first because onCreateView, and so this method, can run again on the same
        // instance; without it the list would gain an extra page each time.
        mFragmentList.clear();
        mFragmentList.add(mAstrologersFragment);

        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);

        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cast holds only while the indicator's parent in the layout is a
                // LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();

                if (currentIndex == 0 && position == 0) {// 0 -> 1

                    // Moving right from page 0 on a 1080-pixel screen, the margin runs from
                    // 1080/3.5 = 308 at offset 0, through 398 at offset 0.5, toward 488, which is
                    // one sixth of the width further.
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + screenWidth / 3.5);

                }
                if (currentIndex == 1 && position == 0) {// 1 -> 0

                    // Moving back from page 1 on a 1080-pixel screen, offset near 1 gives
                    // 1080/1.85 = 583 and offset 0 gives 583 - 180 = 403. Any other pair of index
                    // and position leaves the margin unchanged.
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 1.85));

                }
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {

                // Only the new page's label gets the dark color; the other label is only shrunk
                // from 18 to 17.
                switch (position) {
                    case 0:
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mTabLiveTv.setTextColor(getResources().getColor(R.color.color_333333));
                                // 设置textsize
                                mTabLiveTv.setTextSize(18);
                                mTabAstrologerTv.setTextSize(17);
                            }
                        });
                        break;
                    case 1:
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mTabAstrologerTv.setTextColor(getResources().getColor(R.color.color_333333));
                                // 设置textsize
                                mTabAstrologerTv.setTextSize(18);
                                mTabLiveTv.setTextSize(17);
                            }
                        });
                        break;
                    default:
                        break;
                }

                // Stored after restyling, so the next drag measures from the page just selected.
                currentIndex = position;

                // 刷新
                mFragmentAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * 设置tabline的长度
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        // On a 1080-pixel screen the indicator is 180 pixels wide, the same sixth used as the step
        // in onPageScrolled.
        lp.width = screenWidth / 6;
        mTabLineIv.setLayoutParams(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_live_tv:
                mPageVp.setCurrentItem(0);
                break;
            case R.id.id_astrologer_tv:
                mPageVp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG); // 标记统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(LOG_TAG); // 标记统计页面
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
}
