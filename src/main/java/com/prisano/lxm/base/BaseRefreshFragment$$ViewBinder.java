/*
 * Wires the views of a refresh fragment's inflated layout into its package-visible fields, and
 * clears them again on unbind. bind looks up each required view by id in the given source and
 * casts it to the field's type, so a missing id or wrong view type makes binding fail at once.
 * unbind nulls the same five fields so the fragment no longer holds on to views from a released
 * layout.
 */
package com.prisano.lxm.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.SmartSwipeRefreshLayout;

public class BaseRefreshFragment$$ViewBinder<T extends BaseRefreshFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is kept as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.iv_common_title, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.iv_common_title, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.tv_common_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_common_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.base_swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.base_swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fail_layout, "field 'failLayout'");
    target.failLayout = finder.castView(view, R.id.fail_layout, "field 'failLayout'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field bound above but left out here would keep
   * its view after unbind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.backIv = null;
    target.titleTv = null;
    target.mSwipeRefreshLayout = null;
    target.failLayout = null;
  }
}
