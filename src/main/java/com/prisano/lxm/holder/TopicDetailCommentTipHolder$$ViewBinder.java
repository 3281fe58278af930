/*
 * Binds TopicDetailCommentTipHolder's tvTip and tvNoComment to the tv_tip and tv_no_comment views,
 * failing if either is missing, and nulls both on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TopicDetailCommentTipHolder$$ViewBinder<T extends com.prisano.lxm.holder.TopicDetailCommentTipHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are cleared so the holder no longer references the inflated views.
    target.tvTip = null;
    target.tvNoComment = null;
  }
}
