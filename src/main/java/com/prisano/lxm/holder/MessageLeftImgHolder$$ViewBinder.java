package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class MessageLeftImgHolder$$ViewBinder<T extends MessageLeftImgHolder> implements ViewBinder<T> {
  /**
   * Both ids are required. chat_iv must be an ImageView, or castView throws.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_frame_left_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.chat_frame_left_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.chat_iv, "field 'chatIv'");
    target.chatIv = finder.castView(view, R.id.chat_iv, "field 'chatIv'");
  }

  /**
   * Clears the fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.avatorIv = null;
    target.chatIv = null;
  }
}
