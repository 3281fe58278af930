/*
 * Binds BaseSwipeFragment's swipe layout, title bar, user header and message views to its fields,
 * and clears them again. bind resolves each view in the same way: findRequiredView looks up the id
 * in source and fails if it is absent, and castView converts the view to the field's type. The
 * quoted field name only labels the error message. unbind sets the same fourteen fields to null.
 */
package com.prisano.lxm.base;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class BaseSwipeFragment$$ViewBinder<T extends com.prisano.lxm.base.BaseSwipeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each castView uses the result of the
    // findRequiredView just before it.
    View view;
    // Every id here is required, so the fragment's layout must contain all fourteen; a single
    // missing id stops binding with an error naming that field.
    view = finder.findRequiredView(source, R.id.base_swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.base_swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mIvEdit'");
    target.mIvEdit = finder.castView(view, R.id.fab, "field 'mIvEdit'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvReturn'");
    target.mIvReturn = finder.castView(view, R.id.iv_back, "field 'mIvReturn'");
    // iv_sousou and user_iv are bound under their own names because the fields are named that way,
    // unlike the m-prefixed ones.
    view = finder.findRequiredView(source, R.id.iv_sousou, "field 'iv_sousou'");
    target.iv_sousou = finder.castView(view, R.id.iv_sousou, "field 'iv_sousou'");
    view = finder.findRequiredView(source, R.id.ucenter, "field 'mIvUCenter'");
    target.mIvUCenter = finder.castView(view, R.id.ucenter, "field 'mIvUCenter'");
    view = finder.findRequiredView(source, R.id.user_iv, "field 'user_iv'");
    target.user_iv = finder.castView(view, R.id.user_iv, "field 'user_iv'");
    view = finder.findRequiredView(source, R.id.user_small_iv, "field 'user_small_iv'");
    target.user_small_iv = finder.castView(view, R.id.user_small_iv, "field 'user_small_iv'");
    view = finder.findRequiredView(source, R.id.usernameTv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.usernameTv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.fortuneTv, "field 'fortuneTv'");
    target.fortuneTv = finder.castView(view, R.id.fortuneTv, "field 'fortuneTv'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.message_layout, "field 'messageLayout'");
    view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.message_tv, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.linerlayout_bg, "field 'mLlBg'");
    target.mLlBg = finder.castView(view, R.id.linerlayout_bg, "field 'mLlBg'");
  }

  @Override
  public void unbind(T target) {
    // The order matches bind but does not matter here; once unbound, any of these fields read from
    // the target is null until bind runs again.
    target.mSwipeRefreshLayout = null;
    target.mIvEdit = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mIvReturn = null;
    target.iv_sousou = null;
    target.mIvUCenter = null;
    target.user_iv = null;
    target.user_small_iv = null;
    target.usernameTv = null;
    target.fortuneTv = null;
    target.messageLayout = null;
    target.messageTv = null;
    target.mLlBg = null;
  }
}
