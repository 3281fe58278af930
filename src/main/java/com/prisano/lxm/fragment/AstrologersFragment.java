/*
 * Shows four astrologers, each with an avatar and a name, and a sliding advertisement banner with
 * page dots. initData loads data on a background pool and keeps the outcome in mDatas and
 * isSucceed. safeSetData then posts to the UI thread to fill the views and rebuild the banner
 * adapter and dots. The root view is kept across onCreateView calls. Data loads on the first
 * onActivityCreated, and again when the change button is pressed; that button disables itself
 * until the result is applied. The help icon sends users with no "gid", or gid "6", to login;
 * otherwise it requests a help contact and opens a chat with it.
 */
package com.prisano.lxm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AstrologerDetailActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.activity.SingleChatActivity;
import com.prisano.lxm.adapter.AstrologerPagerAdapter;
import com.prisano.lxm.bean.AstrologersListBean;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AstrologersProtocol;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AutoSlideViewPager;

import java.lang.ref.WeakReference;

public class AstrologersFragment extends Fragment implements View.OnClickListener {

    /**
     * Derives the simple class name from the anonymous subclass name. For example,
     * "com.prisano.lxm.fragment.AstrologersFragment$1" becomes "AstrologersFragment", and with the
     * suffix the tag is "AstrologersFragment:".
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";

    @Bind(R.id.astrologer_change_btn)
    protected CardView mChangCV;
    @Bind(R.id.astrologer_avatar1)
    protected ImageView mIvAvatar1;
    @Bind(R.id.astrologer_name1)
    protected TextView mTvName1;
    @Bind(R.id.astrologer_avatar2)
    protected ImageView mIvAvatar2;
    @Bind(R.id.astrologer_name2)
    protected TextView mTvName2;
    @Bind(R.id.astrologer_avatar3)
    protected ImageView mIvAvatar3;
    @Bind(R.id.astrologer_name3)
    protected TextView mtvName3;
    @Bind(R.id.astrologer_avatar4)
    protected ImageView mIvAvatar4;
    @Bind(R.id.astrologer_name4)
    protected TextView mTvName4;
    @Bind(R.id.astrologer_viewpager)
    protected AutoSlideViewPager mViewPager;
    @Bind(R.id.point_container)
    protected LinearLayout mPointContainer;
    @Bind(R.id.astrologer_iv_change)
    protected ImageView mIv;
    @Bind(R.id.help)
    protected ImageView mIvHelp;
    /**
     * Written by the pool thread in initData and read on the UI thread. It is null until the first
     * successful load, and it keeps the last good data when a later load fails.
     */
    private AstrologersListBean.AstrologersListData mDatas;
    /**
     * The cached root view, reused so the layout and the content already loaded survive the
     * fragment's view being recreated.
     */
    private View view;
    /**
     * Stops onActivityCreated from reloading when the fragment is attached again; later loads come
     * only from the change button.
     */
    private boolean isFirstIn = true;
    private AstrologerPagerAdapter adapter;
    /**
     * Set before the help request starts and cleared on the UI thread when it ends, so repeated
     * taps on help start at most one request at a time.
     */
    private boolean isRunningProtocol;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout. Later calls reuse the cached view, which must first
        // be detached from its old parent, because Android refuses to add a view that already has
        // a parent.
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.fragment_astrologers, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null)
                viewGroup.removeView(view);
        }
        // Runs on every onCreateView, so the bound fields and click listeners are set again on the
        // reused view.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    private void initEvent() {
        mChangCV.setOnClickListener(this);
        mIvAvatar1.setOnClickListener(this);
        mIvAvatar2.setOnClickListener(this);
        mIvAvatar3.setOnClickListener(this);
        mIvAvatar4.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFirstIn) {
            initData();
            isFirstIn = false;
        }
    }

    /**
     * Hands the outcome from the pool thread to the runnable posted by safeSetData; each new load
     * overwrites it.
     */
    boolean isSucceed;

    private void initData() {
        // The network load runs on the normal pool so the UI thread does not block while it waits.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AstrologersProtocol protocol = new AstrologersProtocol();
                WeakReference<AstrologersProtocol> protocol1 = new WeakReference<AstrologersProtocol>(protocol);
                try {
                    AstrologersListBean astrologersListBean = protocol1.get().loadData();
                    Log.e("astrologersListBean", new Gson().toJson(astrologersListBean));
                    // Success needs a non-null bean, code "1" and non-null data. Any other case,
                    // or an exception, leaves the previous mDatas in place and leads to the error
                    // toast.
                    if (astrologersListBean != null && "1".equals(astrologersListBean.code) && astrologersListBean.data != null) {
                        isSucceed = true;
                        mDatas = astrologersListBean.data;
                    } else {
                        isSucceed = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSucceed = false;
                }
                // Called after both outcomes, so the posted runnable shows either the new content
                // or the toast.
                safeSetData();
            }
        });
    }

    private void safeSetData() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                // Assumes lst_astrologer holds at least four entries with non-null avatar and
                // username; indexes 0 to 3 fill the four slots in order.
                if (isSucceed) {
                    WeakReference<ImageView> imgvp1 = new WeakReference<ImageView>(mIvAvatar1);
                    Picasso.with(UIUtils.getContext())
                            .load(mDatas.lst_astrologer.get(0).avatar.trim())
                            .fit()
                            .config(Bitmap.Config.RGB_565)
                            .error(R.mipmap.icon_touxiang_moren)
                            .into(imgvp1.get());
                    mTvName1.setText(mDatas.lst_astrologer.get(0).username.trim());
                    WeakReference<ImageView> imgvp2 = new WeakReference<ImageView>(mIvAvatar2);
                    Picasso.with(UIUtils.getContext())
                            .load(mDatas.lst_astrologer.get(1).avatar.trim())
                            .fit()
                            .config(Bitmap.Config.RGB_565)
                            .error(R.mipmap.icon_touxiang_moren)
                            .into(imgvp2.get());
                    mTvName2.setText(mDatas.lst_astrologer.get(1).username.trim());
                    WeakReference<ImageView> imgvp3 = new WeakReference<ImageView>(mIvAvatar3);
                    Picasso.with(UIUtils.getContext())
                            .load(mDatas.lst_astrologer.get(2).avatar.trim())
                            .fit()
                            .config(Bitmap.Config.RGB_565)
                            .error(R.mipmap.icon_touxiang_moren)
                            .into(imgvp3.get());
                    mtvName3.setText(mDatas.lst_astrologer.get(2).username.trim());
                    WeakReference<ImageView> imgvp4 = new WeakReference<ImageView>(mIvAvatar4);
                    Picasso.with(UIUtils.getContext())
                            .load(mDatas.lst_astrologer.get(3).avatar.trim())
                            .fit()
                            .config(Bitmap.Config.RGB_565)
                            .error(R.mipmap.icon_touxiang_moren)
                            .into(imgvp4.get());
                    mTvName4.setText(mDatas.lst_astrologer.get(3).username.trim());

                    // The adapter is rebuilt on every success from the current mDatas, like the
                    // dots. Auto slide is started only on the first success.
                    boolean firstAdapter = adapter == null;
                    adapter = new AstrologerPagerAdapter(getContext(), mDatas.lst_common_advertisement);
                    mViewPager.setAdapter(adapter);
                    // start far from the first page so the banner can be swiped in both directions
                    mViewPager.setCurrentItem(mDatas.lst_common_advertisement.size() * 300);
                    if (firstAdapter) {
                        mViewPager.startAutoSlide();
                    }
                    // The dots are rebuilt right after the adapter, so there is one child per ad
                    // before the page listener indexes them.
                    initPoints();
                    if (mDatas != null && mDatas.lst_common_advertisement != null) {
                        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int position) {
                                // Maps the virtual position back to an ad index. For example,
                                // position 1503 with 5 ads gives 3, so dot 3 becomes transparent
                                // and the rest white. The loop reads children 0 to size-1, which
                                // initPoints created.
                                int realPosition = position % mDatas.lst_common_advertisement.size();
                                for (int i = 0; i < mDatas.lst_common_advertisement.size(); i++) {
                                    View point = mPointContainer.getChildAt(i);
                                    point.setBackgroundResource(i == realPosition ? R.drawable.shape_point_transparent : R.drawable.shape_point_white);
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {

                            }
                        });
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), "网络不好哟～", Toast.LENGTH_SHORT).show();
                }
                // Re-enables the change button that onClick disabled, whether the load succeeded
                // or not.
                mChangCV.setClickable(true);
            }
        });
    }

    /**
     * Adds one 15dp dot per ad, spaced 6dp apart. The first dot starts as the transparent,
     * selected shape to match the start item. removeAllViews first keeps dots from piling up on
     * each reload.
     */
    private void initPoints() {
        mPointContainer.removeAllViews();
        for (int i = 0; i < mDatas.lst_common_advertisement.size(); i++) {
            View point = new View(UIUtils.getContext());
            point.setBackgroundResource(R.drawable.shape_point_white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) UIUtils.dp2px(15),
                    (int) UIUtils.dp2px(15));
            if (i != 0) {
                params.leftMargin = (int) UIUtils.dp2px(6);
                point.setBackgroundResource(R.drawable.shape_point_white);
            } else {
                point.setBackgroundResource(R.drawable.shape_point_transparent);
            }
            mPointContainer.addView(point, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help:

                // A missing gid, or gid "6", sends the user to login. The break then leaves the
                // switch without starting a request.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null ||
                        PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                    break;
                } else {


                    // Ignores taps while a help request is still running.
                    if (!isRunningProtocol) {

                        isRunningProtocol = true;

                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {

                                HelpPostProtocol helpPostProtocol = new HelpPostProtocol();

                                try {

                                    final HelpBean helpBean = helpPostProtocol.postToServer();


                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {


                                            isRunningProtocol = false;

                                            // Only a non-null bean with code "S_OK" counts as
                                            // success. Its var.uid and var.username then become
                                            // the chat's "fuid" and "username" extras.
                                            if (helpBean == null || !"S_OK".equals(helpBean.code)) {

                                                Toast.makeText(UIUtils.getContext(), "网络不给力,请稍后再试", Toast.LENGTH_SHORT).show();

                                            } else {

                                                Intent intent = new Intent(UIUtils.getContext(), SingleChatActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("fuid", helpBean.var.uid);
                                                intent.putExtra("username", helpBean.var.username);
                                                UIUtils.getContext().startActivity(intent);

                                            }
                                        }
                                    });


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Failures also post back to the UI thread, so the flag is
                                    // cleared there and a later tap can retry.
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            isRunningProtocol = false;
                                            Toast.makeText(UIUtils.getContext(), "网络不给力,请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

                break;
            case R.id.astrologer_avatar1:
                // Taps before the first successful load do nothing. After that, avatar N opens the
                // detail page for lst_astrologer index N-1, passing its aid and username.
                if (mDatas != null) {
                    Intent intent1 = new Intent(UIUtils.getContext(), AstrologerDetailActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("aid", mDatas.lst_astrologer.get(0).aid);
                    intent1.putExtra("name", mDatas.lst_astrologer.get(0).username);
                    UIUtils.getContext().startActivity(intent1);
                }
                break;
            case R.id.astrologer_avatar2:
                if (mDatas != null) {
                    Intent intent2 = new Intent(UIUtils.getContext(), AstrologerDetailActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("aid", mDatas.lst_astrologer.get(1).aid);
                    intent2.putExtra("name", mDatas.lst_astrologer.get(1).username);
                    UIUtils.getContext().startActivity(intent2);
                }
                break;
            case R.id.astrologer_avatar3:
                if (mDatas != null) {
                    Intent intent3 = new Intent(UIUtils.getContext(), AstrologerDetailActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.putExtra("aid", mDatas.lst_astrologer.get(2).aid);
                    intent3.putExtra("name", mDatas.lst_astrologer.get(2).username);
                    UIUtils.getContext().startActivity(intent3);
                }
                break;
            case R.id.astrologer_avatar4:
                if (mDatas != null) {
                    Intent intent4 = new Intent(UIUtils.getContext(), AstrologerDetailActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4.putExtra("aid", mDatas.lst_astrologer.get(3).aid);
                    intent4.putExtra("name", mDatas.lst_astrologer.get(3).username);
                    UIUtils.getContext().startActivity(intent4);
                }
                break;
            case R.id.astrologer_change_btn:
                // Disabled until the runnable posted by safeSetData turns it back on, so taps
                // during the spin do not start extra loads.
                mChangCV.setClickable(false);
                // One full turn about the icon's centre over 1000 ms; fillAfter keeps the end
                // state once it stops.
                RotateAnimation ra = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setFillAfter(true);
                ra.setDuration(1000);
                mIv.startAnimation(ra);
                initData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The derived LOG_TAG doubles as the analytics page name; onPageStart here pairs with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(LOG_TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }
}
