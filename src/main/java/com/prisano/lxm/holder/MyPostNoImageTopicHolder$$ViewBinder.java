/*
 * Binds the five views of a MyPostNoImageTopicHolder row by id into the holder's fields and nulls
 * them on unbind. It has the same fields as the image variant's binder, minus topic_image. A
 * missing or mistyped view fails at bind time, and the error message carries the quoted field
 * description.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyPostNoImageTopicHolder$$ViewBinder<T extends MyPostNoImageTopicHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id title fills the differently named field contentTv.
    view = finder.findRequiredView(source, R.id.title, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.title, "field 'contentTv'");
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
   * Clearing the fields lets the holder release the row's views.
   */
  @Override public void unbind(T target) {
    target.contentTv = null;
    target.approval_tv = null;
    target.comment_tv = null;
    target.time_tv = null;
    target.astrologerTv = null;
  }
}
