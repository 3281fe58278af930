/*
 * Shows five feature images and opens web pages for four of them, using settings loaded in the
 * background. On the first visit ever, a background and an overlay are shown and a preference flag
 * is cleared; tapping the overlay hides both and starts the fade-in, which later visits start
 * straight away from initView. onActivityCreated starts the load on a pool thread, which stores
 * the result in mDatas. On each tap of a web entry, onClick reads mDatas and either opens
 * WebActivity with a URL from it or shows a toast. The view is inflated once and reused across
 * onCreateView calls, and page analytics run in onResume and onPause.
 */
package com.prisano.lxm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.bean.QuestionBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.QuestionProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves every clickable image, and onClick dispatches on the view id.
 */
public class QuestionFragment extends Fragment implements View.OnClickListener{

    // Enclosing class name, taken from the anonymous class name without its "$1" suffix
    private static final String LOG_TAG
            = new Object() {
                public String getClassName() {
                    String clazzName = getClass().getName();
                    // For example, "com.prisano.lxm.fragment.QuestionFragment$1" becomes
                    // "com.prisano.lxm.fragment.QuestionFragment".
                    return clazzName.substring(0, clazzName.lastIndexOf('$'));
                }
            }.getClassName() + ":";

    @Bind(R.id.ask_bg)
    protected ImageView mIvBg;

    @Bind(R.id.ask_mengban)
    protected ImageView mIvMengBan;

    @Bind(R.id.ask_touxiang)
    protected ImageView mIvTouxiang;

    @Bind(R.id.ask_aiqing)
    protected ImageView mIvAiqing;

    @Bind(R.id.ask_xingpan)
    protected ImageView mIvXingpan;

    @Bind(R.id.ask_fadapan)
    protected ImageView mIvFada;

    @Bind(R.id.ask_saizi)
    protected ImageView mIvSaizi;

    /**
     * Images in fade-in order, with index 0 first. It holds five entries, matching the five
     * delayed runs in startAnimation.
     */
    private List<ImageView> mList;

    /**
     * Root view is cached so the layout is inflated and bound only once per fragment instance.
     */
    private View view;

    /**
     * Index of the next image to fade in. Each delayed run advances it once, so it reaches 5 after
     * a full sequence.
     */
    private int current = 0;

    /**
     * Settings for the four web entries. It is null until the background load succeeds, and null
     * again if the load fails. It is written on a pool thread and read on the UI thread in
     * onClick, so a tap before the load finishes sees null.
     */
    private QuestionBean.QuestionData mDatas;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // On recreation the cached view may still be attached to its old parent. A view can have
        // only one parent, so it is detached before being returned.
        if (view == null) {

            view = View.inflate(getActivity(), R.layout.fragment_question,null);
            // Fills the @Bind fields, which initView needs right away and initEvent needs later.
            ButterKnife.bind(this, view);

            initView();

        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound fields are already set when initEvent uses them.
        iniData();
        initEvent();
    }

    private void initEvent() {
        // Five of the seven bound images get this listener, and onClick has a case for each of the
        // five.
        mIvMengBan.setOnClickListener(this);
        mIvXingpan.setOnClickListener(this);
        mIvAiqing.setOnClickListener(this);
        mIvSaizi.setOnClickListener(this);
        mIvFada.setOnClickListener(this);
    }

    private void iniData() {

        // The protocol call runs on a pool thread rather than the UI thread, and its result goes
        // into mDatas without being posted back.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                QuestionProtocol protocol = new QuestionProtocol();

                try {
                    QuestionBean questionBean = protocol.loadData();

                    // Only a non-null bean whose code is exactly "S_OK" keeps its data. Any other
                    // code, a null bean or an exception leaves mDatas null, which makes onClick
                    // show the null-case toast.
                    if (questionBean != null && "S_OK".equals(questionBean.code)) {

                        mDatas = questionBean.var;
                    } else {
                        mDatas = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mDatas = null;
                }
            }
        });
    }

    private void initView() {

        // mIvTouxiang is third in this list, so it fades in at 2000 ms even though it has no click
        // handler.
        mList = new ArrayList<>();
        mList.add(mIvAiqing);
        mList.add(mIvXingpan);
        mList.add(mIvTouxiang);
        mList.add(mIvFada);
        mList.add(mIvSaizi);

        // The flag defaults to true, so a fresh install shows the background and overlay. It is
        // cleared at once, so every later creation goes straight to the animation.
        if (PreferenceUtils.getBoolean(UIUtils.getContext(), "firstInQuestion", true)) {

            mIvBg.setVisibility(View.VISIBLE);
            mIvMengBan.setVisibility(View.VISIBLE);

            PreferenceUtils.putBoolean(UIUtils.getContext(), "firstInQuestion", false);

        } else {

            startAnimation(mList);
        }
    }

    // Fades the images in one after another, one second apart
    private void startAnimation(final List<ImageView> mList) {

        // Run i is posted i*1000 ms later; for example, index 3 starts at 3000 ms. Each run reads
        // current instead of i, which picks the right image because the runs fire in delay order.
        for (int i = 0; i <= 4; i++) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Alpha rises from 0.1 to 1.0 over 1000 ms, and fillAfter keeps the opaque end
                    // state after the animation ends.
                    AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);

                    aa.setDuration(1000);
                    aa.setFillAfter(true);

                    mList.get(current).setVisibility(View.VISIBLE);
                    mList.get(current).startAnimation(aa);
                    current++;
                }
            }, i * 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Hiding the overlay and background first means the fade-in runs over the bare images.
            case R.id.ask_mengban:

                mIvMengBan.setVisibility(View.GONE);
                mIvBg.setVisibility(View.GONE);

                startAnimation(mList);
                break;

            // Each web entry has three outcomes. If mDatas is null it shows a toast. If the
            // entry's switch field equals "1" it opens WebActivity with the entry's URL from
            // mDatas.extra. Otherwise it shows a second toast. FLAG_ACTIVITY_NEW_TASK lets
            // startActivity work when UIUtils.getContext() is not an Activity.
            case R.id.ask_aiqing:

                if (mDatas == null) {

                    Toast.makeText(UIUtils.getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(mDatas.wenwen_love_happy_game)) {
                    Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                    // uid is appended from preferences, giving for example base + "?uid=12";
                    // WebActivity adds the login key, to https pages only. The astrolabe entry
                    // passes its URL without uid.
                    intent.putExtra(
                            "url",
                            mDatas.extra.wenwen_love_happy_game + "?"
                                    + "uid=" + PreferenceUtils.getString(UIUtils.getContext(), "uid")
                    );
                    intent.putExtra("title", "爱情好好玩");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Toast.makeText(UIUtils.getContext(), "即将开通,敬请期待", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same three-way check, but the URL is passed unchanged, with no uid query.
            case R.id.ask_xingpan:
                if (mDatas == null) {
                    Toast.makeText(UIUtils.getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(mDatas.wenwen_ineresting_astrolabe)) {
                    Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                    intent.putExtra("url", mDatas.extra.wenwen_ineresting_astrolabe);
                    intent.putExtra("title", "趣味星盘");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Toast.makeText(UIUtils.getContext(), "即将开通,敬请期待", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same pattern with the uid query appended. Setting the flags before the title extra
            // does not change the intent's result.
            case R.id.ask_fadapan:
                if (mDatas == null) {
                    Toast.makeText(UIUtils.getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(mDatas.wenwen_year_luck_tarot)) {
                    Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                    intent.putExtra(
                            "url",
                            mDatas.extra.wenwen_year_luck_tarot + "?"
                                    + "uid=" + PreferenceUtils.getString(UIUtils.getContext(), "uid")
                    );
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", "2016心运卡");
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Toast.makeText(UIUtils.getContext(), "即将开通,敬请期待", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same pattern again, with this entry's own switch field and URL.
            case R.id.ask_saizi:

                if (mDatas == null) {
                    Toast.makeText(UIUtils.getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(mDatas.wenwen_planetary_explosion)) {
                    Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                    intent.putExtra(
                            "url",
                            mDatas.extra.wenwen_planetary_explosion + "?"
                                    + "uid=" + PreferenceUtils.getString(UIUtils.getContext(), "uid")
                    );
                    intent.putExtra("title", "行星大爆炸");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Toast.makeText(UIUtils.getContext(), "即将开通,敬请期待", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // LOG_TAG serves as the page name. This onPageStart pairs with the onPageEnd in onPause.
        MobclickAgent.onPageStart(LOG_TAG);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        // Page end is recorded before super.onPause, mirroring onResume, where super runs first.
        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
}
