/*
 * Finds the title text, the rounded essay image and two time text views of a
 * SpecialRecommendHolder by id and assigns them to its fields. unbind nulls all four.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SpecialRecommendHolder$$ViewBinder<T extends com.prisano.lxm.holder.SpecialRecommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_essay_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.recommend_essay_title, "field 'mTvTitle'");
    // The holder declares this field as RoundAngleImageView, so castView stops binding if
    // recommend_essay_im is any other kind of view.
    view = finder.findRequiredView(source, R.id.recommend_essay_im, "field 'mEssayIm'");
    target.mEssayIm = finder.castView(view, R.id.recommend_essay_im, "field 'mEssayIm'");
    view = finder.findRequiredView(source, R.id.recommend_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.recommend_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.special_recommend_time, "field 'mRecommendTime'");
    target.mRecommendTime = finder.castView(view, R.id.special_recommend_time, "field 'mRecommendTime'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mEssayIm = null;
    target.mTvTime = null;
    target.mRecommendTime = null;
  }
}
