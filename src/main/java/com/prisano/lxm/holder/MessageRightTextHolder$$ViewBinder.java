/*
 * Binds the outgoing text row: bind locates the avatar, text and failure-icon views by id and
 * stores them in the holder, and unbind clears all three fields. A missing id makes
 * findRequiredView fail during bind, and the error names the field from the quoted text.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageRightTextHolder$$ViewBinder<T extends MessageRightTextHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_frame_right_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.chat_frame_right_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.chat_frame_right_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.chat_frame_right_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.fail_iv, "field 'failIv'");
    target.failIv = finder.castView(view, R.id.fail_iv, "field 'failIv'");
  }

  @Override public void unbind(T target) {
    target.avatorIv = null;
    target.contentTv = null;
    target.failIv = null;
  }
}
