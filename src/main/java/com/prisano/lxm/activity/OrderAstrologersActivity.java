/*
 * Shows six order pages in a ViewPager under a row of six text tabs with a sliding underline.
 * onCreate builds the pages, sizes the underline to one sixth of the screen width and then wires
 * the tab clicks. Pager events drive everything else: onPageScrolled moves the underline from the
 * shared currentIndex and screenWidth, while onPageSelected recolours the tabs and updates
 * currentIndex. A tab click only changes the pager's item, so the pager listener handles the
 * resulting page change as well. The helpers called in onCreate dereference the @Bind fields, so
 * those fields must already be bound from createView's view.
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
import com.prisano.lxm.fragment.AstOrderAllFragment;
import com.prisano.lxm.fragment.AstOrderCancelFragment;
import com.prisano.lxm.fragment.AstOrderForServiceFragment;
import com.prisano.lxm.fragment.AstOrderHasServiceFragment;
import com.prisano.lxm.fragment.AstOrderInServiceFragment;
import com.prisano.lxm.fragment.AstOrderWaitFragment;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAstrologersActivity extends BaseNetActivity implements View.OnClickListener {

    @Bind(R.id.page_vp)
    ViewPager mPageVp;
    @Bind(R.id.order_all_tv)
    TextView orderAllTv;
    @Bind(R.id.order_wait_tv)
    TextView orderWaitTv;
    @Bind(R.id.order_payment_tv)
    TextView orderForServiceTv;
    @Bind(R.id.order_finish_tv)
    TextView orderInServiceTv;
    @Bind(R.id.order_service_tv)
    TextView orderHasServiceTv;
    @Bind(R.id.order_cancel_tv)
    TextView orderCancelTv;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;
    /**
     * The list order fixes the page indexes, 0 through 5. The onClick and onPageSelected switches
     * and the underline's slot positions all rely on this same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    /**
     * The last selected page, starting at 0 to match the pager's first item. onPageScrolled reads
     * it to decide whether a drag is heading forward or back.
     */
    private int currentIndex;
    /**
     * Screen width in pixels, set once in initTabLineWidth. Each tab slot, and the underline, is
     * screenWidth / 6 wide.
     */
    private int screenWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("服务订单");
        initViewPager();
        initTabLineWidth();
        setEvent();
    }

    private void setEvent() {
        orderAllTv.setOnClickListener(this);
        orderWaitTv.setOnClickListener(this);
        orderForServiceTv.setOnClickListener(this);
        orderInServiceTv.setOnClickListener(this);
        orderHasServiceTv.setOnClickListener(this);
        orderCancelTv.setOnClickListener(this);

    }

    @Override
    protected View createView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.activity_order_astrologers, null);
        // Fills every @Bind field from the inflated view; a missing id throws at this point.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onSuccess(String result) {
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
        AstOrderAllFragment allFragment = new AstOrderAllFragment();//全部
        AstOrderWaitFragment waitFragment = new AstOrderWaitFragment();//待接单
        AstOrderForServiceFragment forServiceFragment = new AstOrderForServiceFragment();//待付款
        AstOrderInServiceFragment inServiceFragment = new AstOrderInServiceFragment();//进行中
        AstOrderHasServiceFragment hasServiceFragment = new AstOrderHasServiceFragment();//已完成
        AstOrderCancelFragment cancelFragment = new AstOrderCancelFragment();//已取消

        mFragmentList.add(allFragment);
        mFragmentList.add(waitFragment);
        mFragmentList.add(forServiceFragment);
        mFragmentList.add(inServiceFragment);
        mFragmentList.add(hasServiceFragment);
        mFragmentList.add(cancelFragment);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        // Page 0 matches the initial currentIndex of 0, so the underline's starting margin and the
        // tracked index agree.
        mPageVp.setCurrentItem(0);

        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset,
                                       int offsetPixels) {
                // The cast requires the underline's parent to be a LinearLayout; with any other
                // parent this line throws ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                        .getLayoutParams();

                // When position equals currentIndex, the drag is toward the next page and offset
                // rises from 0 to 1. The margin is offset * slot + currentIndex * slot. With
                // screenWidth 1080 (slot 180), currentIndex 2 and offset 0.5, this gives 90 + 360
                // = 450.
                if (currentIndex == 0 && position == 0) {
                    lp.leftMargin = (int) ((double) offset
                            * ((double) screenWidth * 1.0 / 6)
                            + (double) currentIndex * (screenWidth / 6));

                } else if (currentIndex == 1 && position == 1) {
                    lp.leftMargin = (int) ((double) offset
                            * ((double) screenWidth * 1.0 / 6)
                            + (double) currentIndex * (screenWidth / 6));

                } else if (currentIndex == 2 && position == 2) {
                    lp.leftMargin = (int) ((double) offset
                            * ((double) screenWidth * 1.0 / 6)
                            + (double) currentIndex * (screenWidth / 6));

                } else if (currentIndex == 3 && position == 3) {
                    lp.leftMargin = (int) ((double) offset
                            * ((double) screenWidth * 1.0 / 6)
                            + (double) currentIndex * (screenWidth / 6));

                } else if (currentIndex == 4 && position == 4) {
                    lp.leftMargin = (int) ((double) offset
                            * ((double) screenWidth * 1.0 / 6)
                            + (double) currentIndex * (screenWidth / 6));
                } else if (currentIndex == 5 && position == 5) {
                    lp.leftMargin = (int) ((double) offset
                            * ((double) screenWidth * 1.0 / 6)
                            + (double) currentIndex * (screenWidth / 6));
                } else if (currentIndex == 5 && position == 4) {// 向右
                    lp.leftMargin = (int) (-(1 - offset)
                            * ((double) screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));

                } else if (currentIndex == 4 && position == 3) {// 向右
                    lp.leftMargin = (int) (-(1 - offset)
                            * ((double) screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));

                } else if (currentIndex == 3 && position == 2) {
                    lp.leftMargin = (int) (-(1 - offset)
                            * ((double) screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));

                } else if (currentIndex == 2 && position == 1) {// 向右
                    lp.leftMargin = (int) (-(1 - offset)
                            * ((double) screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));

                } else if (currentIndex == 1 && position == 0) {// 向右
                    lp.leftMargin = (int) (-(1 - offset)
                            * ((double) screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));

                }

                // Any other pair of position and currentIndex, such as during a jump across
                // several pages, matches no branch; lp is then reapplied with its previous margin.
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // Only indexes 0 to 5 have a tab; any other position changes no colour but is
                // still stored in currentIndex.
                switch (position) {
                    case 0:
                        setTab(orderAllTv);
                        break;
                    case 1:
                        setTab(orderWaitTv);
                        break;
                    case 2:
                        setTab(orderForServiceTv);
                        break;
                    case 3:
                        setTab(orderInServiceTv);
                        break;
                    case 4:
                        setTab(orderHasServiceTv);
                        break;
                    case 5:
                        setTab(orderCancelTv);
                        break;
                }
                // This is updated after the tab switch, so the next onPageScrolled measures from
                // the newly selected page.
                currentIndex = position;
                mFragmentAdapter.notifyDataSetChanged();
            }
        });
    }

    /*
* 设置选中哪个TAB
*/
    private void setTab(TextView textView) {
        // Every tab is reset to the normal colour before the chosen one is highlighted. Doing it
        // in the other order would overwrite the highlight.
        orderAllTv.setTextColor(this.getResources().getColor(R.color.color_764c21));
        orderWaitTv.setTextColor(this.getResources().getColor(R.color.color_764c21));
        orderForServiceTv.setTextColor(this.getResources().getColor(R.color.color_764c21));
        orderInServiceTv.setTextColor(this.getResources().getColor(R.color.color_764c21));
        orderHasServiceTv.setTextColor(this.getResources().getColor(R.color.color_764c21));
        orderCancelTv.setTextColor(this.getResources().getColor(R.color.color_764c21));
        //设置当前点击的Tab所选中的
        textView.setTextColor(this.getResources().getColor(R.color.color_8e1483));

    }


    /**
     * 设置滑动条的宽度为屏幕的1/6(根据Tab的个数而定)
     **/

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // widthPixels comes from the default display's metrics. It is read once, so the tab width
        // is not recalculated here if the width changes later.
        getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        //设置滑动条的宽度为屏幕的1/6(根据Tab的个数而定)
        lp.width = screenWidth / 6;
        // Reassigning the params is what makes the changed width take effect on the view.
        mTabLineIv.setLayoutParams(lp);
    }

    @Override
    public void onClick(View view) {
        // Maps each tab id to its page index in mFragmentList. The pass of false jumps without the
        // smooth scroll animation. The pager listener's onPageSelected then recolours the tab and
        // updates currentIndex; clicking the tab that is already selected causes no page change.
        switch (view.getId()) {
            case R.id.order_all_tv:
                mPageVp.setCurrentItem(0, false);
                break;
            case R.id.order_wait_tv:
                mPageVp.setCurrentItem(1, false);
                break;
            case R.id.order_payment_tv:
                mPageVp.setCurrentItem(2, false);
                break;
            case R.id.order_finish_tv:
                mPageVp.setCurrentItem(3, false);
                break;
            case R.id.order_service_tv:
                mPageVp.setCurrentItem(4, false);
                break;
            case R.id.order_cancel_tv:
                mPageVp.setCurrentItem(5, false);
                break;
        }
    }
}
