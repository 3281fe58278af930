/*
 * ButterKnife binder for the activity detail header: bind finds and casts six required views
 * (cover, title, content, join button and its label, and the expand/shrink toggle) into the
 * holder's fields, failing when one is missing.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ActivityDetailContentHolder$$ViewBinder<T extends ActivityDetailContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_details_cover_ImageView, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.activity_details_cover_ImageView, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.activity_details_title_TextView, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.activity_details_title_TextView, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.activity_details_content_TextView, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.activity_details_content_TextView, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.activity_details_join_RelativeLayout, "field 'mRlBaoMing'");
    target.mRlBaoMing = finder.castView(view, R.id.activity_details_join_RelativeLayout, "field 'mRlBaoMing'");
    view = finder.findRequiredView(source, R.id.tv_baoming, "field 'mTvBaoMing'");
    target.mTvBaoMing = finder.castView(view, R.id.tv_baoming, "field 'mTvBaoMing'");
    view = finder.findRequiredView(source, R.id.tv_expand_shrink, "field 'tvExpandShrink'");
    target.tvExpandShrink = finder.castView(view, R.id.tv_expand_shrink, "field 'tvExpandShrink'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRlBaoMing = null;
    target.mTvBaoMing = null;
    target.tvExpandShrink = null;
  }
}
