/*
 * Binds the four views of an EssayRecommendHolder row to its fields and releases them. bind finds
 * each id in source, failing if one is missing, and casts it to the field's type. unbind sets the
 * same four fields back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EssayRecommendHolder$$ViewBinder<T extends com.prisano.lxm.holder.EssayRecommendHolder> implements ButterKnife.ViewBinder<T>{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_essay_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.recommend_essay_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recommend_essay_im, "field 'mEssayIm'");
    target.mEssayIm = finder.castView(view, R.id.recommend_essay_im, "field 'mEssayIm'");
    view = finder.findRequiredView(source, R.id.recommend_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.recommend_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.recommend_type_ttle, "field 'mTypeTitle'");
    target.mTypeTitle = finder.castView(view, R.id.recommend_type_ttle, "field 'mTypeTitle'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mEssayIm = null;
    target.mTvTime = null;
    target.mTypeTitle = null;
  }
}
