/*
 * Connects FortuneMySelfPOLLUTIONHolder's three fields to the icon and the two text views of its
 * layout root, and nulls them again in unbind. Each lookup uses findRequiredView, so a missing id
 * fails at bind time with the quoted field name.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortuneMySelfPOLLUTIONHolder$$ViewBinder<T extends com.prisano.lxm.holder.FortuneMySelfPOLLUTIONHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.iconIv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.commTv, "field 'commTv'");
    target.commTv = finder.castView(view, R.id.commTv, "field 'commTv'");
    view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");
  }

  @Override public void unbind(T target) {
    target.iconIv = null;
    target.commTv = null;
    target.contentTv = null;
  }
}
