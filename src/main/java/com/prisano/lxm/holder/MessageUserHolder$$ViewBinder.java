/*
 * Binds the five views of a MessageUserHolder row: bind finds the avatar, interactive_tv,
 * tipTextView, unread-count and time views by id and assigns each to its holder field, and unbind
 * sets all five back to null. Every id must be present in the layout, because findRequiredView
 * fails on a missing one and reports the quoted field name.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageUserHolder$$ViewBinder<T extends MessageUserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_img, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.interactive_tv, "field 'interactive_tv'");
    target.interactive_tv = finder.castView(view, R.id.interactive_tv, "field 'interactive_tv'");
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.unReadCountTv, "field 'unReadCountTv'");
    target.unReadCountTv = finder.castView(view, R.id.unReadCountTv, "field 'unReadCountTv'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
  }

  /**
   * After unbind the holder no longer keeps the row's views; reading them gives null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.interactive_tv = null;
    target.tipTextView = null;
    target.unReadCountTv = null;
    target.timeTv = null;
  }
}
