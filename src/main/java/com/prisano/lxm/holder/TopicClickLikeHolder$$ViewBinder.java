/*
 * Binds the avatar image and the name and time text views of a TopicClickLikeHolder by resource
 * id, and clears all three fields on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class TopicClickLikeHolder$$ViewBinder<T extends TopicClickLikeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cIv_head, "field 'cIvHead'");
    target.cIvHead = finder.castView(view, R.id.cIv_head, "field 'cIvHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Setting the fields to null releases the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.cIvHead = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
