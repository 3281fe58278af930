/*
 * Looks up each required view of a MyPostImageTopicHolder row by id and stores it in the holder's
 * matching field, then clears those fields on unbind. The quoted description passed with each
 * lookup names the target field. That name appears in the error raised when a view is missing or
 * has the wrong type.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyPostImageTopicHolder$$ViewBinder<T extends MyPostImageTopicHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id title fills the field contentTv, so here the id and field names differ, and the
    // description uses the field name.
    view = finder.findRequiredView(source, R.id.title, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.title, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.topic_image, "field 'topic_image'");
    target.topic_image = finder.castView(view, R.id.topic_image, "field 'topic_image'");
    view = finder.findRequiredView(source, R.id.approval_tv, "field 'approval_tv'");
    target.approval_tv = finder.castView(view, R.id.approval_tv, "field 'approval_tv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'comment_tv'");
    target.comment_tv = finder.castView(view, R.id.comment_tv, "field 'comment_tv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.astrologer_tv, "field 'astrologerTv'");
    target.astrologerTv = finder.castView(view, R.id.astrologer_tv, "field 'astrologerTv'");
  }

  /**
   * Nulling every field bound above lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.contentTv = null;
    target.topic_image = null;
    target.approval_tv = null;
    target.comment_tv = null;
    target.time_tv = null;
    target.astrologerTv = null;
  }
}
