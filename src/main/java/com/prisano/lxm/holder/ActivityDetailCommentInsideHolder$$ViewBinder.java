/*
 * ButterKnife binder for the comment reply row: bind finds the required reply_whole view in the
 * inflated row and casts it into the holder's mTvReply, failing when that view is absent, and
 * unbind sets the field back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ActivityDetailCommentInsideHolder$$ViewBinder<T extends ActivityDetailCommentInsideHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_whole, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.reply_whole, "field 'mTvReply'");
  }

  @Override
  public void unbind(T target) {
    target.mTvReply = null;
  }
}
