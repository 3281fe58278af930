/*
 * Shows a full-width, focusable pop-up of gifts together with the user's diamond balance. The
 * constructor inflates the layout, binds the pager and label, then builds one grid page whose
 * GiftListAdapter shares that label. setDiamondData later parses the balance, writes the label and
 * passes the number on to the adapter. Tapping the label opens the diamond screen when logged in,
 * otherwise the login screen.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.MyDiamondActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.adapter.GiftListAdapter;
import com.prisano.lxm.adapter.GiftViewPagerAdapter;
import com.prisano.lxm.live.Gift;
import com.prisano.lxm.live.InputActivityProxy;
import com.prisano.lxm.live.InputActivityProxyManager;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftPopWindow extends PopupWindow implements View.OnClickListener {

    @Bind(R.id.gift_viewpager)
    protected ViewPager mGiftViewPager;

    @Bind(R.id.diamondCountTv)
    protected TextView diamondCountTv;

    protected GridView gView1;


    protected List<GridView> gridList = new ArrayList<>();

    private Context mContext;

    private View mMenuView;

    private GiftViewPagerAdapter mPagerAdapter;

    private GiftListAdapter aGiftListAdapter;


    private int diamond;


    public GiftPopWindow(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.gift_popwindow_layout, null);
        // Binding has to run before initGift, which reads mGiftViewPager and diamondCountTv;
        // before binding, both are still null.
        ButterKnife.bind(this, mMenuView);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(dw);

        initGift();

    }

    /**
     * Expects an integer string, possibly padded: " 120 " gives diamond 120. Non-numeric text
     * throws NumberFormatException before the label changes. The adapter receives the balance only
     * at the end.
     */
    public void setDiamondData(String diamondCount) {
        diamond = Integer.parseInt(diamondCount.trim());

        // A missing "gid" or the value "6" counts as not logged in, the same test isLogin uses, so
        // the label shows a login prompt instead of the count.
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            diamondCountTv.setText("登录得免费钻石  >");
        } else {
            try {
                diamondCountTv.setText("钻石:  " + diamondCount + "  >");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        aGiftListAdapter.setGoldsNum(diamond);
    }

    /**
     * Hands the proxy to the shared manager instance; the window itself keeps no reference to it.
     */
    public void messageCallback(InputActivityProxy proxy) {
        InputActivityProxyManager.getInstance().setProxy(proxy);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diamondCountTv://-----------充值
                // isLogin has already opened the login screen when it returns false, so only the
                // logged-in case is handled here.
                if (isLogin()) {
                    Intent intent = new Intent(mContext, MyDiamondActivity.class);
                    mContext.startActivity(intent);
                }
                break;

            default:
                break;
        }

    }

    /**
     * 加载礼物
     */
    private void initGift() {
        gView1 = (GridView) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.gift_grid, null);

        // The adapter also gets the balance label, and it receives the balance number later
        // through setGoldsNum.
        aGiftListAdapter = new GiftListAdapter(Gift.getGiftList(), diamondCountTv);

        gView1.setAdapter(aGiftListAdapter);

        // Only one grid is added, so the pager shows a single page.
        gridList.add(gView1);

        mPagerAdapter = new GiftViewPagerAdapter(gridList);

        mGiftViewPager.setAdapter(mPagerAdapter);

        mGiftViewPager.setOnPageChangeListener(new GuidePageChangeListener());

        diamondCountTv.setOnClickListener(this);
    }

    /**
     * Returns false whenever "gid" is missing or "6", and in that case also starts
     * SelectLoginActivity with "isEnter" set to true, so callers need not open it themselves.
     */
    private boolean isLogin() {
        boolean isLogin = true;

        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            isLogin = false;
            Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
            // The new-task flag lets the activity start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isEnter",true);
            UIUtils.getContext().startActivity(intent);
        }
        return isLogin;
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            System.out.println("页面滚动" + state);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            System.out.println("换页了" + position);

        }

        @Override
        public void onPageSelected(int index) {

            switch (index) {
                default:
                    break;
            }
        }

    }
}
