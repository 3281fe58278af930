/*
 * Binds the eight views RecommedTopicActivity uses to its protected fields by resource id. These
 * are the loading, error and success panels, the view pager, the two tab text views, and the
 * shared title bar's back image and title. unbind clears the same eight fields to null so the
 * activity no longer holds references to the views. ButterKnife.bind(this) in the activity's
 * onCreate drives bind.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class RecommedTopicActivity$$ViewBinder<T extends RecommedTopicActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.loading_recommend_activity, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.loading_recommend_activity, "field 'mLoading'");
        view = finder.findRequiredView(source, R.id.erro_recommend_activity, "field 'mTvErro'");
        target.mTvErro = finder.castView(view, R.id.erro_recommend_activity, "field 'mTvErro'");
        view = finder.findRequiredView(source, R.id.success_recommed_activity, "field 'mSuccess'");
        target.mSuccess = finder.castView(view, R.id.success_recommed_activity, "field 'mSuccess'");
        view = finder.findRequiredView(source, R.id.viewpager_recommend, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager_recommend, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.topic_list_new_TextView, "field 'mTvLatest'");
        target.mTvLatest = finder.castView(view, R.id.topic_list_new_TextView, "field 'mTvLatest'");
        view = finder.findRequiredView(source, R.id.topic_list_hot_TextView, "field 'mTvHotest'");
        target.mTvHotest = finder.castView(view, R.id.topic_list_hot_TextView, "field 'mTvHotest'");
        view = finder.findRequiredView(source, R.id.iv_common_title, "field 'returnImageView'");
        target.returnImageView = finder.castView(view, R.id.iv_common_title, "field 'returnImageView'");
        view = finder.findRequiredView(source, R.id.tv_common_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_common_title, "field 'mTvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mLoading = null;
        target.mTvErro = null;
        target.mSuccess = null;
        target.mViewPager = null;
        target.mTvLatest = null;
        target.mTvHotest = null;
        target.returnImageView = null;
        target.mTvTitle = null;
    }
}
