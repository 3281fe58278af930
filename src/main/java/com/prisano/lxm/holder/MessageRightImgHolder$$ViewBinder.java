/*
 * Binds the outgoing picture row: bind finds the avatar and picture views by id and stores them in
 * the holder, and unbind nulls both fields again. If either id is missing from the layout,
 * findRequiredView fails during bind.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageRightImgHolder$$ViewBinder<T extends MessageRightImgHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_frame_right_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.chat_frame_right_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.chat_iv, "field 'chatIv'");
    target.chatIv = finder.castView(view, R.id.chat_iv, "field 'chatIv'");
  }

  @Override public void unbind(T target) {
    target.avatorIv = null;
    target.chatIv = null;
  }
}
