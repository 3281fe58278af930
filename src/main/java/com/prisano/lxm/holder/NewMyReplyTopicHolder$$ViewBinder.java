/*
 * Binds the six view fields of a NewMyReplyTopicHolder to an inflated row, and nulls them again in
 * unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class NewMyReplyTopicHolder$$ViewBinder<T extends NewMyReplyTopicHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, and castView throws when the widget type
   * differs. So avatar_img must be a CircleImageView and the other five must be TextViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatar_img'");
    target.avatar_img = finder.castView(view, R.id.avatar_img, "field 'avatar_img'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'content_tv'");
    target.content_tv = finder.castView(view, R.id.content_tv, "field 'content_tv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'comment_tv'");
    target.comment_tv = finder.castView(view, R.id.comment_tv, "field 'comment_tv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
  }

  /**
   * Every field bound above is cleared here, dropping the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.avatar_img = null;
    target.name_tv = null;
    target.content_tv = null;
    target.comment_tv = null;
    target.time_tv = null;
    target.tipTextView = null;
  }
}
