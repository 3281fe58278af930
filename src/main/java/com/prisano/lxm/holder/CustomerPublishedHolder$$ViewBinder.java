/*
 * Binds the four text fields of a CustomerPublishedHolder to the post row layout. unbind clears
 * them again, so the holder drops its view references.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class CustomerPublishedHolder$$ViewBinder<T extends CustomerPublishedHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field named user_home_name_TextView is bound to the post content id, and refreshUI
    // writes the post summary into it. A missing id makes findRequiredView fail with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.item_user_home_topic_user_release_content_TextView, "field 'user_home_name_TextView'");
    target.user_home_name_TextView = finder.castView(view, R.id.item_user_home_topic_user_release_content_TextView, "field 'user_home_name_TextView'");
    view = finder.findRequiredView(source, R.id.item_comment_like_count_TextView, "field 'item_comment_like_count_TextView'");
    target.item_comment_like_count_TextView = finder.castView(view, R.id.item_comment_like_count_TextView, "field 'item_comment_like_count_TextView'");
    view = finder.findRequiredView(source, R.id.item_common_TextView, "field 'item_common_TextView'");
    target.item_common_TextView = finder.castView(view, R.id.item_common_TextView, "field 'item_common_TextView'");
    view = finder.findRequiredView(source, R.id.item_common_time_TextView, "field 'item_common_time_TextView'");
    target.item_common_time_TextView = finder.castView(view, R.id.item_common_time_TextView, "field 'item_common_time_TextView'");
  }

  /**
   * Nulls the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.user_home_name_TextView = null;
    target.item_comment_like_count_TextView = null;
    target.item_common_TextView = null;
    target.item_common_time_TextView = null;
  }
}
