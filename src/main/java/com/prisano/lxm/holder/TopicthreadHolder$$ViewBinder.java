/*
 * Looks up the five text views of a TopicthreadHolder by id in the source view: the row's time,
 * type, topic summary, reply and like views. It sets those fields back to null on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TopicthreadHolder$$ViewBinder<T extends TopicthreadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops with an error that names the field when an id is missing from the
   * layout. castView fails in the same way if the view is not a TextView, so the layout must hold
   * all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    target.mHolerMyreplyItemTvCreateTime = finder.castView(view, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    target.mHolerMyreplyItemTvType = finder.castView(view, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_groupname_summary, "field 'mHolerMyreplyItemTvGroupnameSummary'");
    target.mHolerMyreplyItemTvGroupnameSummary = finder.castView(view, R.id.holer_myreply_item_tv_groupname_summary, "field 'mHolerMyreplyItemTvGroupnameSummary'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    target.mHolerMyreplyItemTvReplies = finder.castView(view, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
    target.mHolerMyreplyItemTvLikes = finder.castView(view, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
  }

  /**
   * After this the holder's fields are null, so refreshUI must not run until bind is called again.
   */
  @Override public void unbind(T target) {
    target.mHolerMyreplyItemTvCreateTime = null;
    target.mHolerMyreplyItemTvType = null;
    target.mHolerMyreplyItemTvGroupnameSummary = null;
    target.mHolerMyreplyItemTvReplies = null;
    target.mHolerMyreplyItemTvLikes = null;
  }
}
