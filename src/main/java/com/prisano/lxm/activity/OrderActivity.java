/*
 * Shows a five-tab order screen: a ViewPager holds five order fragments in tab order, five
 * TextView tabs above it jump to a page when tapped, and an ImageView line slides beneath the
 * tabs. onCreate builds the pager and registers its listener, sizes the line to a fifth of the
 * screen width, wires the tab clicks, then sends one statistics submit. The page listener shares
 * currentIndex and screenWidth with the rest of the class. onPageScrolled places the line from
 * these two values while dragging. onPageSelected recolors the tabs, sends a per-tab statistic and
 * then stores the new page as currentIndex.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FragmentAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.fragment.OrderAllFragment;
import com.prisano.lxm.fragment.OrderCancelFragment;
import com.prisano.lxm.fragment.OrderFinishFragment;
import com.prisano.lxm.fragment.OrderPaymentFragment;
import com.prisano.lxm.fragment.OrderWaitFragment;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseNetActivity implements View.OnClickListener {

    /**
     * These fields are package-private so the generated OrderActivity$$ViewBinder in the same
     * package can assign them; they stay null until ButterKnife.bind runs in createView.
     */
    @Bind(R.id.page_vp)
    ViewPager mPageVp;

    @Bind(R.id.order_all_tv)
    TextView orderAllTv;
    @Bind(R.id.order_wait_tv)
    TextView orderWaitTv;
    @Bind(R.id.order_payment_tv)
    TextView orderPaymentTv;
    @Bind(R.id.order_finish_tv)
    TextView orderFinishTv;
    @Bind(R.id.order_cancel_tv)
    TextView orderCancelTv;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;

    /**
     * Page the tab line is measured from. It starts at 0 to match setCurrentItem(0) and changes
     * only at the end of onPageSelected.
     */
    private int currentIndex;  //下标索引
    /**
     * Stays 0 until initTabLineWidth runs; onPageScrolled divides it into fifths.
     */
    private int screenWidth;  //屏幕的宽度

    /**
     * Position in this list is the page index, which onClick and onPageSelected hard-code as 0
     * all, 1 wait, 2 payment, 3 finish, 4 cancel.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private FragmentAdapter mFragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViewPager, initTabLineWidth and initEvent dereference the bound view fields, so they
        // depend on createView having run ButterKnife.bind before this point.
        super.onCreate(savedInstanceState);
        setTitle("咨询订单");

        initViewPager(); //初始化ViewPager
        initTabLineWidth(); //初始化动画横线的长度
        initEvent();

        //订单订单查看量
        submit(241, "ba78715d-f297-11e6-817b-00163e02bee5");
    }

    /**
     * One listener, this activity, serves all five tabs; onClick tells them apart by view id.
     */
    private void initEvent() {
        orderAllTv.setOnClickListener(this);
        orderWaitTv.setOnClickListener(this);
        orderPaymentTv.setOnClickListener(this);
        orderFinishTv.setOnClickListener(this);
        orderCancelTv.setOnClickListener(this);
    }

    @Override
    protected View createView() {
        // Inflates with the context from UIUtils and no parent, then binds the fields against the
        // inflated root v, so lookups resolve inside v.
        View v = View.inflate(UIUtils.getContext(), R.layout.activity_order, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return null;
    }

    @Override
    protected void onFail() {
    }

    private void initViewPager() {
        OrderAllFragment orderAllFragment = new OrderAllFragment();
        OrderWaitFragment orderWaitFragment = new OrderWaitFragment();
        OrderPaymentFragment orderPaymentFragment = new OrderPaymentFragment();
        OrderFinishFragment orderFinishFragment = new OrderFinishFragment();
        OrderCancelFragment orderCancelFragment = new OrderCancelFragment();

        // Clearing keeps the list at five pages if this method runs again.
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        // Fragments are added in the tab order that onClick and onPageSelected assume.
        mFragmentList.add(orderAllFragment);
        mFragmentList.add(orderWaitFragment);
        mFragmentList.add(orderPaymentFragment);
        mFragmentList.add(orderFinishFragment);
        mFragmentList.add(orderCancelFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setOffscreenPageLimit(0);
        mPageVp.setCurrentItem(0);  // 设置 ViewPager 当前页
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The line's left margin is set from currentIndex plus the drag fraction, in units
                // of a fifth of screenWidth. The layout params are cast to
                // LinearLayout.LayoutParams, so the line's parent must be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTabLineIv.getLayoutParams();

                /**
                 * 利用currentIndex(当前所在页面)和position(下一页面)以及offset来
                 * 设置mTabLineIv的左边距 滑动场景：
                 * 记： 从左到右分别为item0   item1    item2   item3   item4
                 *     0->1; 1->2; 2->3; 3->4; 4->3; 3->2; 2->1; 1->0
                 */
                if(currentIndex == 0 && position == 0) {// 0->1
                    // Forward drag: the base is currentIndex fifths, and positionOffset adds up to
                    // one more fifth. With screenWidth 1080 a fifth is 216, so 0->1 at offset 0.5
                    // gives 0.5 * 216 + 0 = 108. The first term uses an exact fifth and the base
                    // uses an integer fifth, so on 1081 px these are 216.2 and 216.
                    lp.leftMargin = (int)(positionOffset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));

                }
                else if(currentIndex == 1 && position == 1) { // 1->2
                    lp.leftMargin = (int)(positionOffset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                else if (currentIndex == 2 && position == 2) { // 2->3
                    lp.leftMargin = (int)(positionOffset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                else if (currentIndex == 3 && position == 3) { // 3->4
                    lp.leftMargin = (int)(positionOffset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                else if (currentIndex == 4 && position == 4) {
                    // On the last page position stays 4 with offset 0, which holds the line at 4 *
                    // 216 = 864 on a 1080 px screen.
                    lp.leftMargin = (int)(positionOffset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                else if(currentIndex == 4 && position == 3) { // 4->3
                    // Backward drag: position is one below currentIndex, and offset falls from 1
                    // toward 0. The term -(1 - offset) fifths pulls the line left from its base,
                    // so 4->3 at offset 0.25 gives -0.75 * 216 + 864 = 702.
                    lp.leftMargin = (int)(-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                else if (currentIndex == 3 && position == 2) { // 3->2
                    lp.leftMargin = (int)(-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                else if (currentIndex == 2 && position == 1) { // 2->1
                    lp.leftMargin = (int)(-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                else if (currentIndex == 1 && position == 0) { // 1->0
                    lp.leftMargin = (int)(-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }

                // Any other currentIndex/position pair matches no branch, and lp is reapplied with
                // its leftMargin unchanged.
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each case paints the selected tab color_8e1483 and the other four color_764c21.
                // Pages 1 to 4 also submit a statistic; page 0 submits none here, and onCreate
                // sends one submit when the screen opens.
                switch (position) {
                    case 0:
                        // The color changes run inside a Runnable handed to UIUtils.post rather
                        // than directly in this callback.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                orderAllTv.setTextColor(getResources().getColor(R.color.color_8e1483));
                                orderWaitTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderPaymentTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderFinishTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderCancelTv.setTextColor(getResources().getColor(R.color.color_764c21));
                            }
                        });
                        break;
                    case 1 :
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                orderAllTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderWaitTv.setTextColor(getResources().getColor(R.color.color_8e1483));
                                orderPaymentTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderFinishTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderCancelTv.setTextColor(getResources().getColor(R.color.color_764c21));
                            }
                        });
                        //待确认
                        submit(242, "ba7871b1-f297-11e6-817b-00163e02bee5");
                        break;

                    case 2 :
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                orderAllTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderWaitTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderPaymentTv.setTextColor(getResources().getColor(R.color.color_8e1483));
                                orderFinishTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderCancelTv.setTextColor(getResources().getColor(R.color.color_764c21));
                            }
                        });
                        //待付款
                        submit(243, "ba787200-f297-11e6-817b-00163e02bee5");
                        break;

                    case 3 :
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                orderAllTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderWaitTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderPaymentTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderFinishTv.setTextColor(getResources().getColor(R.color.color_8e1483));
                                orderCancelTv.setTextColor(getResources().getColor(R.color.color_764c21));
                            }
                        });
                        //已完成
                        submit(244, "ba787250-f297-11e6-817b-00163e02bee5");
                        break;

                    case 4 :
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                orderAllTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderWaitTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderPaymentTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderFinishTv.setTextColor(getResources().getColor(R.color.color_764c21));
                                orderCancelTv.setTextColor(getResources().getColor(R.color.color_8e1483));
                            }
                        });
                        //已取消
                        submit(245, "ba78729f-f297-11e6-817b-00163e02bee5");
                        break;

                    default:
                        break;
                }

                // Updated after the switch, so the next onPageScrolled measures from the newly
                // selected page.
                currentIndex = position;
                // Asks the adapter to refresh after every page selection.
                mFragmentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置动画横线的长度
     */
    private void initTabLineWidth() {
        // Reads the default display's width in pixels. The line is one fifth of it, for example
        // 1080 / 5 = 216, and integer division drops any remainder.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = screenWidth / 5;
        mTabLineIv.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem with smoothScroll false jumps without the slide animation. A change of
        // page still reaches onPageSelected, which recolors the tabs and submits the statistic.
        switch (v.getId()) {
            case R.id.order_all_tv :
                mPageVp.setCurrentItem(0, false);
                break;
            case R.id.order_wait_tv :
                mPageVp.setCurrentItem(1, false);
                break;
            case R.id.order_payment_tv :
                mPageVp.setCurrentItem(2, false);
                break;
            case R.id.order_finish_tv :
                mPageVp.setCurrentItem(3, false);
                break;
            case R.id.order_cancel_tv :
                mPageVp.setCurrentItem(4, false);
                break;
            default :
                break;
        }
    }

    /**
     *
     * @param code 统计编号（未使用）
     * @param function_id 功能ID
     * 数据统计提交
     */
    private void submit(int code, String function_id) {
        // A new SubmitStatistical is built from function_id alone for each call and submitted at
        // once.
        SubmitStatistical mSubmitStatistical = new SubmitStatistical(function_id);
        mSubmitStatistical.submit();
    }
}
