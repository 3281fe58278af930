/*
 * Wires the avatar and text views of a left-hand chat row into MessageLeftTextHolder's fields by
 * id, and clears them again on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class MessageLeftTextHolder$$ViewBinder<T extends com.prisano.lxm.holder.MessageLeftTextHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Both lookups use findRequiredView, so binding fails at once if the inflated layout lacks
   * either id; castView then casts each view to its field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_frame_left_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.chat_frame_left_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.chat_frame_left_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.chat_frame_left_content_tv, "field 'contentTv'");
  }

  @Override public void unbind(T target) {
    target.avatorIv = null;
    target.contentTv = null;
  }
}
