/*
 * Connects PicShowActivity's ViewPager and dot container to their views on bind, and sets both
 * fields to null on unbind. findRequiredView fails at once if either id is missing from the
 * layout.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PicShowActivity$$ViewBinder<T extends PicShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_show_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.pic_show_viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.points_container, "field 'mPointsContainer'");
    target.mPointsContainer = finder.castView(view, R.id.points_container, "field 'mPointsContainer'");
  }

  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mPointsContainer = null;
  }
}
