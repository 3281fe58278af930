/*
 * Connects TopicthreadcommentHolder's eight view fields to views in an inflated row and later
 * releases them. bind looks up each view by its resource id in the source, casts it to the field's
 * declared type and stores it on the target, while unbind clears the same fields.
 * ButterKnife.bind(this, view) in the holder is what reaches bind, so the holder's fields stay
 * null until that call has run.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * Holder 对应的视图绑定
 */
public class TopicthreadcommentHolder$$ViewBinder<T extends TopicthreadcommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view and fails if the id is absent,
   * then castView converts it to the declared widget type. The quoted field text names the field
   * in the error for either failure, so every one of these ids must exist in the layout the holder
   * inflates.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    target.mHolerMyreplyItemTvCreateTime = (TextView) finder.castView(view, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    target.mHolerMyreplyItemTvType = (TextView) finder.castView(view, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");
    target.mHolerMyreplyItemTvContent = (TextView) finder.castView(view, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");
    target.mHolerMyreplyItemTvCoverImg = (ImageView) finder.castView(view, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_group_name_summary, "field 'mHolerMyreplyItemTvGroupNameSummary'");
    target.mHolerMyreplyItemTvGroupNameSummary = (TextView) finder.castView(view, R.id.holer_myreply_item_tv_group_name_summary, "field 'mHolerMyreplyItemTvGroupNameSummary'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    target.mHolerMyreplyItemTvReplies = (TextView) finder.castView(view, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
    target.mHolerMyreplyItemTvLikes = (TextView) finder.castView(view, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
    target.mHolerMyreplyItemTvLv = (RelativeLayout) finder.castView(view, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
  }

  /**
   * Sets each bound field back to null so the holder stops referencing the row's views; refreshUI
   * must not run after this, because its setText calls would hit null fields.
   */
  @Override public void unbind(T target) {
    target.mHolerMyreplyItemTvCreateTime = null;
    target.mHolerMyreplyItemTvType = null;
    target.mHolerMyreplyItemTvContent = null;
    target.mHolerMyreplyItemTvCoverImg = null;
    target.mHolerMyreplyItemTvGroupNameSummary = null;
    target.mHolerMyreplyItemTvReplies = null;
    target.mHolerMyreplyItemTvLikes = null;
    target.mHolerMyreplyItemTvLv = null;
  }
}
