/*
 * Binds the avatar, name and time views of a liked-user item by id and casts each to its holder
 * field. unbind nulls those three fields.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EassyClickLikeHolder$$ViewBinder<T extends EassyClickLikeHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cIv_head, "field 'cIvHead'");
    target.cIvHead = finder.castView(view, R.id.cIv_head, "field 'cIvHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * After unbind the holder no longer refers to the inflated views.
   */
  @Override public void unbind(T target) {
    target.cIvHead = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
