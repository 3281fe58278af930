/*
 * Binds ActivityRecommendHolder's five view fields to views found by id in the inflated
 * recommendation row. unbind clears the same five fields.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.RoundAngleImageView;

public class ActivityRecommendHolder$$ViewBinder<T extends ActivityRecommendHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast to its declared type with castView,
   * using the same id. A missing view or a wrong type raises an error that names the quoted field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_essay_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.recommend_essay_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recommend_essay_im, "field 'mEssayIm'");
    target.mEssayIm = finder.castView(view, R.id.recommend_essay_im, "field 'mEssayIm'");
    view = finder.findRequiredView(source, R.id.recommend_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.recommend_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.activity_recommend_time, "field 'mRecommendTime'");
    target.mRecommendTime = finder.castView(view, R.id.activity_recommend_time, "field 'mRecommendTime'");
    view = finder.findRequiredView(source, R.id.activity_recommend_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.activity_recommend_address, "field 'mAddress'");
  }

  /**
   * Nulls every field set by bind; refreshUI must not run on this holder afterwards.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mEssayIm = null;
    target.mTvTime = null;
    target.mRecommendTime = null;
    target.mAddress = null;
  }
}
