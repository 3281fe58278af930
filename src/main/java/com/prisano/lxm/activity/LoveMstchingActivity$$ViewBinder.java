/*
 * Binds the five views of the matching-results screen onto the activity's fields by resource id,
 * and clears them again. bind looks each id up in the source as a required view and casts it to
 * the field's declared type; the quoted field text is the description ButterKnife puts in the
 * error if the view is missing or the cast fails.
 */
package com.prisano.lxm.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LoveMstchingActivity$$ViewBinder<T extends LoveMstchingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_common_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.love_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.love_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.love_list, "field 'iv_list'");
    target.iv_list = finder.castView(view, R.id.love_list, "field 'iv_list'");
    view = finder.findRequiredView(source, R.id.love_viewpager, "field 'love_pager'");
    target.love_pager = finder.castView(view, R.id.love_viewpager, "field 'love_pager'");
    view = finder.findRequiredView(source, R.id.point_container, "field 'point_container'");
    target.point_container = finder.castView(view, R.id.point_container, "field 'point_container'");
  }

  /**
   * Nulls exactly the five fields set in bind, so the activity stops holding views after it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.iv_share = null;
    target.iv_list = null;
    target.love_pager = null;
    target.point_container = null;
  }
}
