/*
 * Connects the five view fields of GroupActivityNormalHolder to an inflated layout: bind finds
 * each required id in source and casts it to the field's type, and the quoted field name is used
 * in the error when an id is missing or mistyped.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class GroupActivityNormalHolder$$ViewBinder<T extends GroupActivityNormalHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_activity_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.group_activity_bg, "field 'mIvBg'");
    view = finder.findRequiredView(source, R.id.group_activity_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.group_activity_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.group_activity_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.group_activity_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.group_activity_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.group_activity_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.group_activity_normal_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.group_activity_normal_location, "field 'mTvLocation'");
  }

  /**
   * Nulling all five fields leaves the holder with no views after release; using it again needs a
   * new bind call.
   */
  @Override public void unbind(T target) {
    target.mIvBg = null;
    target.mTvCount = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvLocation = null;
  }
}
