/*
 * Hosts a near-endless carousel of five feature entries, each page showing an icon and a title,
 * over a full-screen background that changes to match the selected page. onCreateView sets up the
 * pager and starts it at item 504, so it can be swiped either way. onPageSelected records the
 * adapter position in pos and swaps the background, and a click on the background acts on pos % 5.
 * Four entries check a stored gid before opening their screen and otherwise call toLogin; the
 * fifth opens the dice screen directly. onActivityResult continues the chart flow after the
 * profile editor returns.
 */
package com.prisano.lxm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChartActivity;
import com.prisano.lxm.activity.ChartGuideActivity;
import com.prisano.lxm.activity.DiceActivity;
import com.prisano.lxm.activity.EditArchivesNewActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.LoveEditArchivesActivity;
import com.prisano.lxm.activity.LoveLaunchActivity;
import com.prisano.lxm.activity.LoveMstchingActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.bean.QuestionBean;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
import com.prisano.lxm.protocol.QuestionProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 问问界面
 */
public class AskFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreateView, so these stay
     * null until the first onCreateView.
     */
    @Bind(R.id.viewpager_new_question)
    protected ViewPager mViewPager;
    @Bind(R.id.askBgIv0)
    ImageView askBgIv0;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    /**
     * layoutBgArray, resId and title are parallel arrays of length 5 indexed by page position % 5,
     * so index 2 pairs the third background, the third icon and the third title.
     */
    private int[] layoutBgArray = {R.mipmap.bg_wwxp, R.mipmap.bg_wwyjn, R.mipmap.bg_wwxw, R.mipmap.bg_wwxyk, R.mipmap.bg_wwsz};
    private int[] resId = new int[]{R.mipmap.btn_wwxpl, R.mipmap.btn_wwyjnl, R.mipmap.btn_wwxwl, R.mipmap.btn_wwxykl, R.mipmap.btn_wwsz};
    private String[] title = new String[]{"趣味星盘", "爱情对对碰", "寻物雷达", "心运卡", "占星骰子"};
    /**
     * Each background is decoded once and kept both in its Bitmap field and in the matching
     * SoftReference; onPageSelected decodes again only when the reference is missing or has been
     * cleared.
     */
    private Bitmap bgDiceBitmap;
    private Bitmap bgFunBitmap;
    private Bitmap bgLoveBitmap;
    private Bitmap bgFoundBitmap;
    private Bitmap bgStarBitmap;
    private SoftReference<Bitmap> bgDiceSoftRef;
    private SoftReference<Bitmap> bgFunSoftRef;
    private SoftReference<Bitmap> bgLoveSoftRef;
    private SoftReference<Bitmap> bgFoundSoftRef;
    private SoftReference<Bitmap> bgStarSoftRef;
    private View view;
    /**
     * Filled by initData with four entries from the extra part of the loaded question data.
     */
    private String[] mUrls;//网址
    /**
     * Last adapter position reported by onPageSelected; it starts at 4 so that a click before any
     * swipe matches the initial item 504, since 504 % 5 = 4.
     */
    private int pos = 4;//位置
    /**
     * Written on a pool thread in initData, and set to null when the response is missing, not
     * "S_OK" or has no var.
     */
    private QuestionBean.QuestionData mDatas;
    /**
     * Request code passed to the profile editor and matched in onActivityResult.
     */
    public static final int EDITCODE = 3;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so inflating and binding happen once per fragment
        // instance, while the pager setup below runs again on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ask, null);
            ButterKnife.bind(this, view);
        }

        // Keeps two pages on each side of the current one attached, so the neighbours exist for
        // the transformer to scale while they are partly visible.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(true, new AvatarScaleTransformer());
        mViewPager.setPageMargin(80);
        mViewPager.setAdapter(new QuestionPagerAdapter());
        // With a count of Integer.MAX_VALUE, starting at 500 + 4 leaves room to swipe left, and
        // 504 % 5 = 4 selects the fifth entry.
        mViewPager.setCurrentItem(500 + 4);
        // The listener is registered after setCurrentItem, so that initial selection does not
        // reach onPageSelected and pos keeps its initial value of 4.
        mViewPager.setOnPageChangeListener(this);
        //按钮点击事件
        askBgIv0.setOnClickListener(this);
        // Touches on the surrounding container are forwarded to the pager, so a swipe anywhere in
        // that area moves the carousel.
        rlContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mViewPager.dispatchTouchEvent(event);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */

    private void initData() {
        // The request runs on ThreadManager's normal pool rather than the main thread; results are
        // only stored in fields, and nothing here updates the UI.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {

                QuestionProtocol questionProtocol = new QuestionProtocol();
                try {
                    QuestionBean questionBean = questionProtocol.loadData();
                    // Data is used only when the bean exists, its code is "S_OK" and var is
                    // present.
                    if (questionBean != null && "S_OK".equals(questionBean.code) && questionBean.var != null) {
                        mDatas = questionBean.var;
                        mUrls = new String[]{mDatas.extra.wenwen_love_happy_game, mDatas.extra.wenwen_ineresting_astrolabe, mDatas.extra
                        .wenwen_find_object, mDatas.extra.wenwen_year_luck_tarot};

                    } else {
                        // An exception leaves mDatas and mUrls as they were, whereas a failure
                        // code clears mDatas.
                        mDatas = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();


                }
            }
        });
    }


    /**
     * Scales pages by their offset from the centre: the centred page is enlarged and pages further
     * out shrink.
     */
    class AvatarScaleTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {

            // Offsets below -2 are clamped to -2, so scale = position + 2.2 stays at 0.2 for far
            // pages; for example, -1.5 gives 0.7.
            if (position < -1) {  // [-Infinity,-1)
                // This page is way off-screen to the left.
                if (position < -2) {
                    position = -2;
                }
                page.setScaleX(position + 2.2f);
                page.setScaleY(position + 2.2f);
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                if (position > 2) {
                    position = 2;
                }
                // Mirror of the left side: an offset of 1.5 gives 2.2 - 1.5 = 0.7, and anything
                // beyond 2 stays at 0.2.
                page.setScaleX(2.2f - position);
                page.setScaleY(2.2f - position);
            } else { // [-1,1]
                // Enlarge the page the closer it is to the center
                double scaleFactor = 1 + (1 - Math.abs(position)) * 0.13;
                // For offsets within one page, the scale is 1 + (1 - |position|) * 0.13: 1.13 at
                // the centre, 1.065 at 0.5 and 1.0 at ±1.
                page.setScaleY((float) scaleFactor);
                page.setScaleX((float) scaleFactor);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the raw adapter position; the click handler reduces it with % 5 later.
        pos = position;
        // The selected page's index into layoutBgArray picks the background; for example, position
        // 507 gives 507 % 5 = 2 and shows the third background.
        switch (position % resId.length) {
            case 0:
                // Decodes from resources only when no reference exists yet or the soft reference
                // has been cleared, then shows the cached bitmap.
                if (bgFunSoftRef == null || bgFunSoftRef.get() == null) {
                    bgFunBitmap = BitmapFactory.decodeResource(getResources(), layoutBgArray[0]);
                    bgFunSoftRef = new SoftReference<Bitmap>(bgFunBitmap);
                }
                askBgIv0.setImageBitmap(bgFunSoftRef.get());

                break;
            case 1:
                if (bgLoveSoftRef == null || bgLoveSoftRef.get() == null) {
                    bgLoveBitmap = BitmapFactory.decodeResource(getResources(), layoutBgArray[1]);
                    bgLoveSoftRef = new SoftReference<Bitmap>(bgLoveBitmap);
                }
                askBgIv0.setImageBitmap(bgLoveSoftRef.get());
                break;
            case 2:
                if (bgFoundSoftRef == null || bgFoundSoftRef.get() == null) {
                    bgFoundBitmap = BitmapFactory.decodeResource(getResources(), layoutBgArray[2]);
                    bgFoundSoftRef = new SoftReference<Bitmap>(bgFoundBitmap);
                }
                askBgIv0.setImageBitmap(bgFoundSoftRef.get());
                break;
            case 3:
                if (bgStarSoftRef == null || bgStarSoftRef.get() == null) {
                    bgStarBitmap = BitmapFactory.decodeResource(getResources(), layoutBgArray[3]);
                    bgStarSoftRef = new SoftReference<Bitmap>(bgStarBitmap);
                }
                askBgIv0.setImageBitmap(bgStarSoftRef.get());
                break;
            case 4:
                if (bgDiceSoftRef == null || bgDiceSoftRef.get() == null) {
                    bgDiceBitmap = BitmapFactory.decodeResource(getResources(), layoutBgArray[4]);
                    bgDiceSoftRef = new SoftReference<Bitmap>(bgDiceBitmap);
                }
                askBgIv0.setImageBitmap(bgDiceSoftRef.get());
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Maps the current position onto the five entries: 0 chart, 1 love matching, 2 and 3 web
        // pages, and anything else (4) dice.
        final int position = pos % 5;
        if (position == 1) {
            // Each entry except dice opens its screen only when the stored gid is non-null and not
            // "6"; otherwise it goes to toLogin.
            if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils
                    .getContext(), "gid").equals("6")) {
                List<UserRelationListBean.UserRelationItem> list = new ArrayList<UserRelationListBean.UserRelationItem>();
                // Reads the relation list cached as JSON under "userRelationListBean"; when the
                // cache is empty, the list passed on stays empty.
                String UserRelationBeans = ACache.get(getContext()).getAsString("userRelationListBean");
                if (!StringUtils.isEmpty(UserRelationBeans)) {
                    UserRelationListBean userRelationListBean = new Gson().fromJson(UserRelationBeans, UserRelationListBean.class);
                    // Collects every entry whose relation is "0" and, after each one, appends the
                    // first entry in the whole list whose relation is "5", "8" or "9". For
                    // example, a cache of ["0", "8"] yields a list of two.
                    for (int i = 0; i < userRelationListBean.var.size(); i++) {
                        if (userRelationListBean.var.get(i).relation.equals("0")) {
                            list.add(userRelationListBean.var.get(i));
                            for (int j = 0; j < userRelationListBean.var.size(); j++) {
                                if (userRelationListBean.var.get(j).relation.equals("5") || userRelationListBean.var.get
                                        (j).relation.equals("8") || userRelationListBean.var.get(j).relation.equals("9")) {
                                    list.add(userRelationListBean.var.get(j));
                                    break;
                                }
                            }
                        }
                    }
                }
                Intent intent;
                // When "isFirst" is true, a list of fewer than two entries leads to
                // LoveEditArchivesActivity and two or more to LoveMstchingActivity; otherwise
                // LoveLaunchActivity opens. The list is passed as an extra in every case.
                if (PreferenceUtils.getBoolean(UIUtils.getContext(), "isFirst")) {
                    if (list.size() < 2) {
                        intent = new Intent(getContext(), LoveEditArchivesActivity.class);
                    } else {
                        intent = new Intent(getContext(), LoveMstchingActivity.class);
                    }
                } else {
                    intent = new Intent(getContext(), LoveLaunchActivity.class);
                }
                // The cast works because the list is always an ArrayList, which is Serializable.
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            } else {
                toLogin();
            }

        } else if (position == 0) {
            if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils
                    .getContext(), "gid").equals("6")) {
                try {
                    // Reads the locally stored profile; an exception from this read or later in
                    // the branch is only printed, and nothing opens.
                    final UserInfoBean bean = new GetUserInfoProtocol().getDataFromLocal();
                    String birth_location = bean != null ? bean.var.bornAddress : null;
                    String birth = bean != null ? bean.var.birth : null;
                    // A missing profile, birth place or birth date sends the user to the editor
                    // for a result, and onActivityResult picks the flow up from there.
                    if (bean == null || StringUtils.isEmpty(birth_location) || StringUtils.isEmpty(birth)) {
                        //编辑 档案
                        Intent intent = new Intent(getActivity(), EditArchivesNewActivity.class);
                        intent.putExtra("requestCode", EDITCODE);
                        startActivityForResult(intent, EDITCODE);
                    } else {
                        // The guide screen is shown only the first time, and the flag is then set,
                        // so later clicks go straight to ChartActivity.
                        boolean ChartGuide = PreferenceUtils.getBoolean(UIUtils.getContext(), "ChartGuide", false);
                        if (!ChartGuide) {
                            startActivity(new Intent(getActivity(), ChartGuideActivity.class));
                            PreferenceUtils.putBoolean(UIUtils.getContext(), "ChartGuide", true);
                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), ChartActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toLogin();
            }
        } else if (position == 2) {
            if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils
                    .getContext(), "gid").equals("6")) {
                // Entries 2 and 3 differ only in the page URL handed to WebActivity.
                Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                intent.putExtra("url", "https://w.app.example/findobj/home.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            } else {
                toLogin();
            }
        } else if (position == 3) {
            if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils
                    .getContext(), "gid").equals("6")) {
                Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                intent.putExtra("url", "https://w.app.example/wenwen/index.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            } else {
                toLogin();
            }
        } else {
            // The dice entry needs no login check and also sends a statistics submission after
            // opening the screen.
            Intent intent = new Intent(getActivity(), DiceActivity.class);
            startActivity(intent);
            submit(277, "eb931076b6fb42899637cdcd451f0b1f");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for EDITCODE are handled; after the editor returns, the profile is read
        // back from the "UserInfoBean" cache entry.
        if (requestCode == EDITCODE) {
            //从档案返回过来
            String UserInfoBeans = ACache.get(UIUtils.getContext()).getAsString("UserInfoBean");
            final UserInfoBean bean = new Gson().fromJson(UserInfoBeans, UserInfoBean.class);
            // Continues only when the cached profile parses to a bean and the editor returned an
            // intent; from there it follows the same first-time guide rule as the chart click.
            if (bean != null && data != null) {
                boolean ChartGuide = PreferenceUtils.getBoolean(UIUtils.getContext(), "ChartGuide", false);
                if (!ChartGuide) {
                    startActivity(new Intent(getActivity(), ChartGuideActivity.class));
                    PreferenceUtils.putBoolean(UIUtils.getContext(), "ChartGuide", true);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), ChartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            }
        }
    }

    private class QuestionPagerAdapter extends PagerAdapter {//问问
        @Override
        public int getCount() {
            // A near-endless count lets the five pages repeat, with every position mapped back by
            // % 5.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new page view is inflated for each position; the index picks its icon and title.
            int index = position % resId.length;
            View view = View.inflate(UIUtils.getContext(), R.layout.test_item_page, null);
            CircleImageView mIv = (CircleImageView) view.findViewById(R.id.viewpager_new_question_iv);
            TextView tv = (TextView) view.findViewById(R.id.titleTv);
            // Picasso sizes the icon to the image view and decodes in RGB_565, which uses two
            // bytes per pixel instead of the four of ARGB_8888.
            Picasso.with(UIUtils.getContext()).load(resId[index])
                    .fit().config(Bitmap.Config.RGB_565).into(mIv);
            tv.setText(title[index]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, which is why
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }
    }


    public void toLogin() {
        // Opens the login screen from the application context, so the new-task flag is needed, and
        // passes "isEnter" as true.
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isEnter", true);
        UIUtils.getContext().startActivity(intent);
    }

    private void submit(int code, String function_id) {
        // Only function_id reaches SubmitStatistical; the code argument is not passed on.
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        submitStatistical.submit();
    }
}
