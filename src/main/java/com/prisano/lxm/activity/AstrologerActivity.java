/*
 * Detail page for one astrologer, identified by the "aid" extra. getPostProtocol reads aid and
 * returns a QueryAstrologerDetailProtocol, and onSuccess parses the reply into
 * QueryAstrologerDetailBean for AstrologerAdapter on the QuickReturnListView. The first time the
 * detail loads, tracked by the "astrologerGuide" preference, a guide overlay appears and can open
 * AstrologerAchievementActivity. Scroll events fade the title bar in and swap the back icon. aid
 * is set in getPostProtocol and read when the adapter is built, so the protocol must be requested
 * first.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.AstrologerAdapter;
import com.prisano.lxm.base.BaseNetBarActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.protocol.QueryAstrologerDetailProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AstrologerGuideView;
import com.prisano.lxm.view.QuickReturnListView;

/**
 * 个人详情页面
 */
public class AstrologerActivity extends BaseNetBarActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    @Bind(R.id.astrologer_lv)
    QuickReturnListView mListView;
    View mView;
    @Bind(R.id.guideView)
    AstrologerGuideView guideView;
    private AstrologerAdapter mAdapter;
    private String aid;
    private ImageView backIv;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        // An empty or missing name leaves the default title.
        if(!StringUtils.isEmpty(name)){
            setTitle(name);
        }
        setTitleBarVisiable(View.VISIBLE);
        // onScroll uses this back image to swap icons as the list scrolls.
        backIv = getBackImageView();
        mListView.setOnScrollListener(this);
    }

    @Override
    protected View createView() {
        // Binding happens only on the first inflate, so repeated calls return the same bound view.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_astrologer, null);
            ButterKnife.bind(this, mView);
        }

        return mView;
    }

    @Override
    public void onSuccess(String json) {
        QueryAstrologerDetailBean bean = new Gson().fromJson(json, QueryAstrologerDetailBean.class);
        if (mAdapter == null) {
            // aid is passed only when the adapter is built. Later loads just replace the data and
            // notify.
            mAdapter = new AstrologerAdapter(aid);
            mAdapter.setData(bean);
            mListView.setAdapter(mAdapter);
            // The flag is written before the guide is shown, so the guide appears at most once
            // while the preference is kept.
            boolean astrologerGuide = PreferenceUtils.getBoolean(UIUtils.getContext(), "astrologerGuide", false);
            if (!astrologerGuide) {
                PreferenceUtils.putBoolean(UIUtils.getContext(), "astrologerGuide", true);
                guideView.setVisibility(View.VISIBLE);
                guideView.start();
                // Both callbacks hide and stop the guide. A tap on the guide itself also opens the
                // achievement page with the bottom-in animation.
                guideView.setOnTeachClickListener(new AstrologerGuideView.OnTeachClickListener() {
                    @Override
                    public void click() {
                        Intent intent = new Intent(AstrologerActivity.this, AstrologerAchievementActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                        guideView.setVisibility(View.GONE);
                        guideView.stop();
                    }

                    @Override
                    public void clickBlank() {
                        guideView.setVisibility(View.GONE);
                        guideView.stop();
                    }
                });
            }
        } else {
            mAdapter.setData(bean);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        Intent intent = getIntent();
        aid = intent.getStringExtra("aid");
        return new QueryAstrologerDetailProtocol(aid);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    /**
     * The title bar color is reset on every call, then its alpha follows the list's computed
     * scroll offset. An offset of 0 gives alpha 0 with the white back icon. An offset of 150 gives
     * alpha 150 with the brown icon and an empty title. An offset of 250 gives alpha 255 and the
     * name as title. The step from 199 to 200 jumps the alpha from 199 to 255. Above 199 the back
     * icon is not touched, so it keeps the brown icon from the last lower offset.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //设置title栏的透明度
        int computedScrollY = mListView.getComputedScrollY();
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_main));
        if (computedScrollY > 199) {
            titleBar.getBackground().setAlpha(255);
            if(!StringUtils.isEmpty(name)){
                setTitle(name);
            }
        } else {
            if (computedScrollY < 2) {
                Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.back_icon_while);
                backIv.setImageBitmap(bitmap);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.back_icon_brown);
                backIv.setImageBitmap(bitmap);
            }
            titleBar.getBackground().setAlpha(1 * computedScrollY);
            setTitle("");
        }

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

}
