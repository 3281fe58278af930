/*
 * Binds the outgoing audio row. bind looks up four views in source by id and casts each into the
 * matching holder field, and unbind sets the same fields back to null. Because findRequiredView is
 * used, a layout that lacks any of these ids fails at bind time, and the quoted field text names
 * the absent view.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageRightAudioHolder$$ViewBinder<T extends MessageRightAudioHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_frame_right_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.chat_frame_right_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.duration_tv, "field 'durationTv'");
    target.durationTv = finder.castView(view, R.id.duration_tv, "field 'durationTv'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'audioLayout'");
    target.audioLayout = finder.castView(view, R.id.relativeLayout, "field 'audioLayout'");
  }

  /**
   * Clearing the fields drops the holder's references to the inflated views, so reading them
   * afterwards gives null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.avatorIv = null;
    target.playIv = null;
    target.durationTv = null;
    target.audioLayout = null;
  }
}
