/*
 * Connects FortunecommentHolder's eight fields to the views of its post item layout: date, type
 * label, content, cover image, title, reply and like counts, and the enclosing RelativeLayout.
 * bind reads each id from the layout root with findRequiredView, which fails naming the field when
 * an id is missing, then casts the view to the field's declared type.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortunecommentHolder$$ViewBinder<T extends com.prisano.lxm.holder.FortunecommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    target.mHolerMyreplyItemTvCreateTime = finder.castView(view, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    target.mHolerMyreplyItemTvType = finder.castView(view, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");
    target.mHolerMyreplyItemTvContent = finder.castView(view, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");
    // castView casts to the field type, so this id must be an ImageView in the layout; the text
    // ids must likewise be TextViews.
    target.mHolerMyreplyItemTvCoverImg = finder.castView(view, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_title, "field 'mHolerMyreplyItemTvTitle'");
    target.mHolerMyreplyItemTvTitle = finder.castView(view, R.id.holer_myreply_item_tv_title, "field 'mHolerMyreplyItemTvTitle'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    target.mHolerMyreplyItemTvReplies = finder.castView(view, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
    target.mHolerMyreplyItemTvLikes = finder.castView(view, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
    // This layout id must belong to a RelativeLayout, the declared type of mHolerMyreplyItemTvLv.
    target.mHolerMyreplyItemTvLv = finder.castView(view, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
  }

  /**
   * Clears all eight fields in the same order as bind, leaving the holder with no references to
   * the item's views.
   */
  @Override public void unbind(T target) {
    target.mHolerMyreplyItemTvCreateTime = null;
    target.mHolerMyreplyItemTvType = null;
    target.mHolerMyreplyItemTvContent = null;
    target.mHolerMyreplyItemTvCoverImg = null;
    target.mHolerMyreplyItemTvTitle = null;
    target.mHolerMyreplyItemTvReplies = null;
    target.mHolerMyreplyItemTvLikes = null;
    target.mHolerMyreplyItemTvLv = null;
  }
}
