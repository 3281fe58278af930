/*
 * Shows two inflated pages in a ViewPager, each with a tab label, and slides an underline image
 * under the labels as the pages move. onCreate binds the views, builds the pager, sizes the
 * underline from the screen width and then attaches click listeners. The page-change listener and
 * onClick share currentIndex and the two labels: tapping a label switches the page, and the
 * page-change callback recolours the labels. The contact action checks the network, posts a help
 * request on a background pool, and then either opens ChatActivity with the returned user id and
 * name or shows a toast.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundActivity extends NewBaseActivity implements View.OnClickListener{

    @Bind(R.id.page_vp)
    ViewPager mPageVp;
    @Bind(R.id.pay_wx)
    TextView payWx;
    @Bind(R.id.pay_ali)
    TextView payAli;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;
    @Bind(R.id.iv_return)
     protected  ImageView iv_return;
    @Bind(R.id.tv_server)
    protected TextView tv_server;
    /**
     * Page 0 is the pay_wx page and page 1 is the pay_ali page; the adapter reads this list by
     * position, so the order must match the tab labels and the switch cases below.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Holds the last selected page, set in onPageSelected and starting at 0; onPageScrolled uses
     * it to choose how to place the underline.
     */
    private int currentIndex;
    /**
     * Screen width in pixels, filled in by initTabLineWidth; the underline's width and left margin
     * are both computed as fractions of it.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        ButterKnife.bind(this);
        // Both init steps come after ButterKnife.bind, because they use mPageVp and mTabLineIv.
        initViewPager();
        initTabLineWidth();
        initEvent();
    }

    private void initEvent() {
        payWx.setOnClickListener(this);
        payAli.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        tv_server.setOnClickListener(this);
    }

    //初始化ViewPager
    private void initViewPager() {
        View view1 = View.inflate(this, R.layout.view_wx_desc, null);
        View view2 = View.inflate(this, R.layout.view_ali_desc, null);
        mViewList.add(view1);
        mViewList.add(view2);
        // Declared final so that the page-change listener below can capture it.
        final MyPagerAdapter myPagerAdapter = new MyPagerAdapter(mViewList);
        mPageVp.setAdapter(myPagerAdapter);
        myPagerAdapter.notifyDataSetChanged();
        // Keeps one page on each side of the current one, so with only two pages both stay
        // attached.
        mPageVp.setOffscreenPageLimit(1);
        mPageVp.setCurrentItem(0);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Casts to LinearLayout.LayoutParams, so the underline image must sit directly
                // inside a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                //slide to left and return back.
                if (currentIndex == 0 && position == 0) {
                    // When dragging from page 0, the margin grows from screenWidth/4.3 by a sixth
                    // of the width times the offset. With screenWidth 1080, offset 0 gives 251 and
                    // offset 0.5 gives 0.5*180+251.16 = 341.
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 6) + screenWidth / 4.3);
                }else if (currentIndex == 1 && position == 0) {
                    // When dragging back from page 1, position is 0 and offset falls from 1 to 0.
                    // With screenWidth 1080, offset 1 gives 1080/1.68 = 642, and offset 0 gives
                    // -180+642.86 = 462. Any other pairing of currentIndex and position leaves the
                    // margin as it is.
                    lp.leftMargin = (int) ((-(1 - offset)) * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 1.68));

                }
                mTabLineIv.setLayoutParams(lp);

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; each one highlights its own label.
                switch (position) {
                    case 0:
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                setTab(payWx);
                            }
                        });

                        break;
                    case 1:
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                setTab(payAli);
                            }
                        });

                        break;
                }
                // currentIndex is updated only after the recolour is queued, and later scroll
                // callbacks read it.
                currentIndex = position;
                myPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    //设置选项卡
    private void initTabLineWidth() {
        // Reads the display width in pixels. With 1080 the underline is 1080/4.7 = 229 px wide.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = (int) (screenWidth / 4.7);
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * Serves the prebuilt views instead of creating new ones. instantiateItem adds the list's view
     * and returns that same view as the page key, so isViewFromObject can compare by identity, and
     * destroyItem removes the same view so it can be added again later.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> list;

        public MyPagerAdapter(List<View> li){
            list = li;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //destory view when slide right to left
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));

            return list.get(position);
        }


    }
    @Override
    public void onClick(View v) {
        // Tapping a label only moves the pager; the label colours change through onPageSelected.
        switch (v.getId()) {

            case R.id.pay_wx:
                mPageVp.setCurrentItem(0);
                break;
            case R.id.pay_ali:
                mPageVp.setCurrentItem(1);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_server:
                service();
                break;
        }

    }

    //set selected tab show different font color
    private void setTab(TextView tv) {
        // Resets both labels to the normal colour before highlighting the chosen one, so at most
        // one label is highlighted after each call.
        payWx.setTextColor(getResources().getColor(R.color.color_764c21));
        payAli.setTextColor(getResources().getColor(R.color.color_764c21));
        tv.setTextColor(getResources().getColor(R.color.color_8e1483));
    }

    /**
     * 联系客服
     */

    private void service() {
        // With no network no request is made; the user only sees the toast.
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
            ToastUtil.showToast(UIUtils.getContext(), "网络不给力,请稍后再试", R.mipmap.icon_top_hint);
        } else {
            // The help request runs on the pool thread, and its result is handed to UIUtils.post,
            // so the activity launch and the toasts happen there rather than on the pool thread.
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    HelpPostProtocol protocol = new HelpPostProtocol();
                    try {
                        final HelpBean helpBean = protocol.postToServer();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null bean and any code other than "S_OK" are both treated as
                                // failure and show the same message as the no-network case.
                                if (helpBean != null && "S_OK".equals(helpBean.code)) {
                                    Intent intent=new Intent(OrderRefundActivity.this,ChatActivity.class);
                                    // ChatActivity receives the user id and name from the
                                    // response, with request_type fixed to "messages".
                                    intent.putExtra("fuid",helpBean.var.uid);
                                    intent.putExtra("username",helpBean.var.username);
                                    intent.putExtra("request_type","messages");
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast(UIUtils.getContext(), "网络不给力,请稍后再试", R.mipmap.icon_top_hint);
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Any exception, including a parse error, ends in the plain toast, without
                        // the icon used in the other failure paths.
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "网络不给力,请稍后再试");
                            }
                        });
                    }
                }
            });
        }
    }
}
