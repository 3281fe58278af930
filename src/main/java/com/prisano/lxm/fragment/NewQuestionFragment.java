/*
 * Fragment that shows a looping carousel of feature cards in a ViewPager. Cards come from three
 * parallel arrays (images, titles, intros) indexed by page position modulo their length, and the
 * adapter reports Integer.MAX_VALUE pages so swiping seems endless. initData loads the question
 * data on a pool thread, fills mUrls, and when the extra card is enabled posts four-element arrays
 * and a new adapter to the UI thread. A card tap uses the same index to pick an entry of mUrls,
 * opening a love activity, a web page, or the login screen.
 */
package com.prisano.lxm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoveSweetActivity;
import com.prisano.lxm.activity.LoveLaunchActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.bean.QuestionBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.QuestionProtocol;
import com.prisano.lxm.transformer.RotateTransformer;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class NewQuestionFragment extends Fragment {
    @Bind(R.id.viewpager_new_question)
    protected ViewPager mViewPager;
    private View view;
    /**
     * mTitles, mIntros and resId are parallel arrays, all three or all four long, and the adapter
     * indexes them with one shared index.
     */
    private String[] mTitles;
    private String[] mIntros;
    private int[] resId;
    private QuestionBean.QuestionData mDatas;
    /**
     * Stays null until initData succeeds; until then, taps from users with a usable gid do
     * nothing.
     */
    private String[] mUrls;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.fragment_question_new,null);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        ButterKnife.bind(this,view);
        // Keeps two pages on each side alive, so neighbouring cards stay built while the rotate
        // transformer animates them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(false, new RotateTransformer());
        mViewPager.setAdapter(new QuestionPagerAdapter());
        mViewPager.setCurrentItem(50);
        resId = new int[]{
                R.mipmap.aiqinghaohaowan,
                R.mipmap.quweixingpan,
                R.mipmap.xingyunka
        };
        mTitles = new String[]{
                "注定遇见你",
                "趣味星盘",
                "心运卡"
        };
        mIntros = new String[]{
                "关系情感现状解析\n透视你与Ta",
                "绘制星盘生命线\n预见真实的自己",
                "2016全年运势\n探查内心真实需求\n比你、更懂你"
        };
        // 1500 is a multiple of 3, so with three cards the pager opens far from position 0 on the
        // first card (1500 % 3 = 0) and can be swiped both ways.
        mViewPager.setCurrentItem(1500);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the pager and the default three-card arrays exist before
        // data can replace them.
        initData();
    }

    private void initData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                QuestionProtocol questionProtocol = new QuestionProtocol();
                WeakReference<QuestionProtocol> reference = new WeakReference<QuestionProtocol>(questionProtocol);
                QuestionBean questionBean = null;
                try {
                    // Any exception here, including a null from the weak reference, reaches the
                    // catch below and clears mDatas.
                    questionBean = reference.get().loadData();

                    // The URLs are replaced on the pool thread; the card arrays and the adapter
                    // reset are posted to the UI thread.
                    if (questionBean != null && "S_OK".equals(questionBean.code)&& questionBean.var!=null) {
                        mDatas = questionBean.var;
                        // With wenwen_find_object equal to "1", four URLs are set and the
                        // four-card arrays are posted; otherwise three URLs and the existing
                        // three-card arrays are used.
                        if("1".equals(mDatas.wenwen_find_object)) {
                            // The first entry is a fixed marker title rather than a URL; the click
                            // handler checks for it to open a native activity instead of a web
                            // page.
                            mUrls = new String[]{
                                    "命中注定遇见你",
                                    mDatas.extra.wenwen_ineresting_astrolabe,
                                    mDatas.extra.wenwen_year_luck_tarot,
                                    mDatas.extra.wenwen_find_object
                            };
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    resId = new int[]{
                                            R.mipmap.aiqinghaohaowan,
                                            R.mipmap.quweixingpan,
                                            R.mipmap.xingyunka,
                                            R.mipmap.xunwu
                                    };
                                    mTitles = new String[]{
                                            "注定遇见你",
                                            "趣味星盘",
                                            "心运卡",
                                            "寻物雷达"
                                    };
                                    mIntros = new String[]{
                                            "关系情感现状解析\n透视你与Ta",
                                            "绘制星盘生命线\n预见真实的自己",
                                            "2016全年运势\n探查内心真实需求\n比你、更懂你",
                                            "寻物雷达精准查找\n有效缩小失物寻找范围！"
                                    };
                                    // A new adapter is set so pages already built with three-card
                                    // indexes are recreated with the four-card arrays.
                                    mViewPager.setAdapter(new QuestionPagerAdapter());
                                    // 2000 % 4 = 0, so the four-card carousel also restarts on its
                                    // first card.
                                    mViewPager.setCurrentItem(2000);
                                }
                            });
                        }else{
                            mUrls = new String[]{
                                    "命中注定遇见你",
                                    mDatas.extra.wenwen_ineresting_astrolabe,
                                    mDatas.extra.wenwen_year_luck_tarot
                            };
                        }

                    }else{
                        // On a failed or non-"S_OK" response, mUrls keeps its previous value and
                        // only mDatas is cleared.
                        mDatas = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDatas = null;
                }
                return;
            }
        });
    }

    private class QuestionPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A very large count makes the carousel look endless; positions are mapped onto the
            // card arrays in instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(UIUtils.getContext(), R.layout.item_viewpager_new_question, null);
            ImageView mIv = (ImageView) view.findViewById(R.id.viewpager_new_question_iv);
            TextView mTvName = (TextView) view.findViewById(R.id.viewpager_new_question_tv_name);
            TextView mTvIntro = (TextView) view.findViewById(R.id.viewpager_new_question_tv_intro);
            // Maps the large pager position onto a card, e.g. position 1501 with three cards gives
            // index 1, and the click listener captures this value.
            final int index = position % resId.length;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing gid or a gid equal to "6" opens SelectLoginActivity with isEnter
                    // set to true instead of a card target.
                    if(PreferenceUtils.getString(UIUtils.getContext(), "gid") != null&&!PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                        if (mUrls != null) {
                            // mUrls and the card arrays share indexes, so the first card maps to
                            // the marker entry.
                            if(mUrls[index].equals("命中注定遇见你")){
                                // The first tap ever (default true) opens LoveLaunchActivity and
                                // stores false, so every later tap opens LoveSweetActivity.
                                Boolean isFirst = PreferenceUtils.getBoolean(UIUtils.getContext(), "firstInLoveCard", true);
                                if(isFirst){
                                    PreferenceUtils.putBoolean(UIUtils.getContext(), "firstInLoveCard", false);
                                    Intent mIntent1 = new Intent(UIUtils.getContext(), LoveLaunchActivity.class);
                                    mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().startActivity(mIntent1);
                                }else{
                                    Intent mIntent1 = new Intent(UIUtils.getContext(), LoveSweetActivity.class);
                                    mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().startActivity(mIntent1);
                                }
                            }else{
                                // Any other card opens WebActivity with its URL under the "url"
                                // extra; FLAG_ACTIVITY_NEW_TASK is set because the activity is
                                // started from the application context, not an Activity.
                                Intent mIntent = new Intent(UIUtils.getContext(), WebActivity.class);
                                mIntent.putExtra("url", mUrls[index]);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(mIntent);
                            }
                        }
                    }else{
                        Intent mIntent = new Intent(UIUtils.getContext(),SelectLoginActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("isEnter",true);
                        UIUtils.getContext().startActivity(mIntent);
                    }
                }
            });
            // RGB_565 uses two bytes per pixel instead of four, which halves the bitmap memory of
            // each card image.
            Picasso.with(UIUtils.getContext()).load(resId[index]).fit().config(Bitmap.Config.RGB_565).into(mIv);
            mTvName.setText(mTitles[index]);
            mTvIntro.setText(mIntros[index]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view returned by instantiateItem keeps the container holding only the
            // pages the pager still keeps alive.
            container.removeView((View) object);
        }
    }
}
