/*
 * Assigns the avatar, interaction text, tip, unread-count and time views of a SystemMessageHolder
 * from views found by id in the source. unbind sets the same five fields to null. The holder's
 * fields have package access, which this class can reach because it sits in the same package.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SystemMessageHolder$$ViewBinder<T extends com.prisano.lxm.holder.SystemMessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type stops binding with an error that names the field.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_img, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.interactive_tv, "field 'interactiveTv'");
    target.interactiveTv = finder.castView(view, R.id.interactive_tv, "field 'interactiveTv'");
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.unReadCountTv, "field 'unReadCountTv'");
    target.unReadCountTv = finder.castView(view, R.id.unReadCountTv, "field 'unReadCountTv'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
  }

  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.interactiveTv = null;
    target.tipTextView = null;
    target.unReadCountTv = null;
    target.timeTv = null;
  }
}
