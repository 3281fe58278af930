/*
 * Binds the one reply text view of an inflated comment item to the holder's mTvReply field by id,
 * and nulls that field on unbind; a missing id makes the required lookup fail.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EssayDetailCommentInsideHolder$$ViewBinder<T extends EssayDetailCommentInsideHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_whole, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.reply_whole, "field 'mTvReply'");
  }

  @Override public void unbind(T target) {
    target.mTvReply = null;
  }
}
