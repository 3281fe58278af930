/*
 * Looks up the six views of a TopicthreadImgHolder by id in the source view: five text views and
 * one image view for the cover. It sets those fields back to null on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TopicthreadImgHolder$$ViewBinder<T extends TopicthreadImgHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView stops with an error naming the field when the id is absent. castView
   * fails if the view is not of the field's type, so the cover field must be an ImageView and the
   * rest must be TextViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    target.mHolerMyreplyItemTvCreateTime = finder.castView(view, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    target.mHolerMyreplyItemTvType = finder.castView(view, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_groupname_summary, "field 'mHolerMyreplyItemTvGroupnameSummary'");
    target.mHolerMyreplyItemTvGroupnameSummary = finder.castView(view, R.id.holer_myreply_item_tv_groupname_summary, "field 'mHolerMyreplyItemTvGroupnameSummary'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");
    target.mHolerMyreplyItemTvCoverImg = finder.castView(view, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    target.mHolerMyreplyItemTvReplies = finder.castView(view, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
    target.mHolerMyreplyItemTvLikes = finder.castView(view, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
  }

  /**
   * Nulling the fields drops this holder's hold on the row's views. refreshUI must not run after
   * this until bind is called again.
   */
  @Override public void unbind(T target) {
    target.mHolerMyreplyItemTvCreateTime = null;
    target.mHolerMyreplyItemTvType = null;
    target.mHolerMyreplyItemTvGroupnameSummary = null;
    target.mHolerMyreplyItemTvCoverImg = null;
    target.mHolerMyreplyItemTvReplies = null;
    target.mHolerMyreplyItemTvLikes = null;
  }
}
