/*
 * Connects AstrologersHolder's five view fields to views found by id in a source, each one
 * required and cast to its field type, and unbind clears all five. Ids and field names do not
 * always match: the timeTv view goes into the username field.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologersHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologersHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails instead of returning null when its id is missing, so binding fails for any
    // layout that lacks one of these five views.
    view = finder.findRequiredView(source, R.id.astrologer_avatar, "field 'astrologer_avatar'");
    target.astrologer_avatar = finder.castView(view, R.id.astrologer_avatar, "field 'astrologer_avatar'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'username'");
    target.username = finder.castView(view, R.id.timeTv, "field 'username'");
    view = finder.findRequiredView(source, R.id.fieldTv, "field 'fieldTv'");
    target.fieldTv = finder.castView(view, R.id.fieldTv, "field 'fieldTv'");
    view = finder.findRequiredView(source, R.id.likesTv, "field 'likesTv'");
    target.likesTv = finder.castView(view, R.id.likesTv, "field 'likesTv'");
    view = finder.findRequiredView(source, R.id.orderTv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.orderTv, "field 'orderTv'");
  }

  @Override public void unbind(T target) {
    target.astrologer_avatar = null;
    target.username = null;
    target.fieldTv = null;
    target.likesTv = null;
    target.orderTv = null;
  }
}
