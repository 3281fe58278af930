package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class MessageLeftAudioHolder$$ViewBinder<T extends MessageLeftAudioHolder> implements ViewBinder<T> {
  /**
   * Every id is required and a missing one throws. The view with id relativeLayout must be a
   * LinearLayout, or castView throws.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_frame_left_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.chat_frame_left_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.duration_tv, "field 'durationTv'");
    target.durationTv = finder.castView(view, R.id.duration_tv, "field 'durationTv'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'audioLayout'");
    target.audioLayout = finder.castView(view, R.id.relativeLayout, "field 'audioLayout'");
  }

  /**
   * Clears the fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.avatorIv = null;
    target.playIv = null;
    target.durationTv = null;
    target.audioLayout = null;
  }
}
