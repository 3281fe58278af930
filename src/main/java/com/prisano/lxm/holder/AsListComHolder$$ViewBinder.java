/*
 * Connects each view field of AsListComHolder to its view in an inflated row, and releases the
 * fields again. bind looks up every id in the given source through the Finder and casts the view
 * to the field's type. ButterKnife.bind in the holder's initView therefore fills all ten fields
 * before refreshUI uses them. unbind sets the same ten fields back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AsListComHolder$$ViewBinder<T extends AsListComHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the source layout, findRequiredView throws
   * instead of leaving the field null. castView fails when the view has a different type, and the
   * quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avther, "field 'iv_avther'");
    target.iv_avther = finder.castView(view, R.id.iv_avther, "field 'iv_avther'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_star5, "field 'iv_star5'");
    target.iv_star5 = finder.castView(view, R.id.iv_star5, "field 'iv_star5'");
    view = finder.findRequiredView(source, R.id.iv_star4, "field 'iv_star4'");
    target.iv_star4 = finder.castView(view, R.id.iv_star4, "field 'iv_star4'");
    view = finder.findRequiredView(source, R.id.iv_star3, "field 'iv_star3'");
    target.iv_star3 = finder.castView(view, R.id.iv_star3, "field 'iv_star3'");
    view = finder.findRequiredView(source, R.id.iv_star2, "field 'iv_star2'");
    target.iv_star2 = finder.castView(view, R.id.iv_star2, "field 'iv_star2'");
    view = finder.findRequiredView(source, R.id.iv_star1, "field 'iv_star1'");
    target.iv_star1 = finder.castView(view, R.id.iv_star1, "field 'iv_star1'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
  }

  /**
   * Drops the view references so the holder no longer keeps them; after this, refreshUI and
   * setStar would meet null fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.iv_avther = null;
    target.tv_name = null;
    target.iv_star5 = null;
    target.iv_star4 = null;
    target.iv_star3 = null;
    target.iv_star2 = null;
    target.iv_star1 = null;
    target.tv_time = null;
    target.tv_desc = null;
    target.tv_comment = null;
  }
}
