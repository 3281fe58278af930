/*
 * Shows the footer row of a paged list in one of four states, passed in as an Integer. initView
 * inflates item_load_hot_more and binds the three containers. refreshUI then makes at most one
 * container visible, according to the state code.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

/**
 * 加载更多
 */
public class RecommendLoadMoreHolder extends BaseHolder<Integer> {


    //上拉加载更多的状态几种类型:
    public static final int STATE_LOADING = 0;
    /**
     * These codes are matched in refreshUI's switch; any other value leaves the current
     * visibilities unchanged.
     */
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_START = 3;

    //加载更多,加载过程
    @Bind(R.id.item_loadmore_container_loading)
    protected View mLoadingContainer;
    //加载更多,加载失败
    @Bind(R.id.item_loadmore_container_retry)
    protected View mRetryContainer;
    //加载更多,加载开始
    @Bind(R.id.item_loadmore_container_start)
    protected View mStartContainer;


    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_load_hot_more, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The Integer is unboxed for the switch, so a null state throws NullPointerException. Example:
     * 1 (STATE_ERROR) shows only the retry container, while 2 (STATE_EMPTY) is the only state that
     * hides all three, leaving the row blank.
     */
    @Override
    protected void refreshUI(Integer data) {
        //根据holder的数据对象刷新UI
        switch (data) {
            case STATE_LOADING:
                mStartContainer.setVisibility(View.GONE);
                mLoadingContainer.setVisibility(View.VISIBLE);
                mRetryContainer.setVisibility(View.GONE);
                break;

            case STATE_ERROR:
                //加载失败显示加载失败的布局
                mStartContainer.setVisibility(View.GONE);
                mLoadingContainer.setVisibility(View.GONE);
                mRetryContainer.setVisibility(View.VISIBLE);
                break;

            case STATE_EMPTY:
                //数据为空,让行布局所有控件都不显示(行布局为空的时候)
                mStartContainer.setVisibility(View.GONE);
                mLoadingContainer.setVisibility(View.GONE);
                mRetryContainer.setVisibility(View.GONE);
                break;

            case STATE_START:
                //开始状态,只显示开始布局
                mStartContainer.setVisibility(View.VISIBLE);
                mLoadingContainer.setVisibility(View.GONE);
                mRetryContainer.setVisibility(View.GONE);
                break;
        }
    }
}
