/*
 * Binds the single reply TextView of FortuneDetailCommentInsideHolder by its id and clears it on
 * unbind; findRequiredView fails if reply_whole is missing from the layout.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortuneDetailCommentInsideHolder$$ViewBinder<T extends FortuneDetailCommentInsideHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_whole, "field 'mTvReply'");
    target.mTvReply = (TextView) finder.castView(view, R.id.reply_whole, "field 'mTvReply'");
  }

  @Override public void unbind(T target) {
    target.mTvReply = null;
  }
}
