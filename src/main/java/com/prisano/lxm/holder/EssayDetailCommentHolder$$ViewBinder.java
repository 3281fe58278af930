/*
 * Binds and unbinds the views of an EssayDetailCommentHolder. bind looks up each view by resource
 * id in source through the ButterKnife finder, casts it to the field's declared type and stores it
 * on the target. unbind sets the same eleven fields back to null. The holder's views can be used
 * only after bind has run.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class EssayDetailCommentHolder$$ViewBinder<T extends EssayDetailCommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView throws, naming the quoted field, if source lacks
   * the id, so binding stops at the first missing view. castView converts to the field's type,
   * e.g. CircleImageView for mIvAvatar and LinearLayout for llClickLike.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_count, "field 'mTvReplyCount'");
    target.mTvReplyCount = finder.castView(view, R.id.item_topic_detail_comment_count, "field 'mTvReplyCount'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_likes, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.item_topic_detail_comment_likes, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.item_topic_detail_comment_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_topic_detail_comment_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_topic_detail_comment_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_level, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.item_topic_detail_comment_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_xingzuo, "field 'mIvXingZuo'");
    target.mIvXingZuo = finder.castView(view, R.id.item_topic_detail_comment_xingzuo, "field 'mIvXingZuo'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_topic_detail_comment_content, "field 'mTvContent'");
    // mReplyContainer is the LinearLayout that refreshUI empties and refills with reply rows on
    // each bind.
    view = finder.findRequiredView(source, R.id.item_topic_detail_insidecomment_container, "field 'mReplyContainer'");
    target.mReplyContainer = finder.castView(view, R.id.item_topic_detail_insidecomment_container, "field 'mReplyContainer'");
    view = finder.findRequiredView(source, R.id.iv_click_like, "field 'ivClickLike'");
    target.ivClickLike = finder.castView(view, R.id.iv_click_like, "field 'ivClickLike'");
    view = finder.findRequiredView(source, R.id.ll_click_like, "field 'llClickLike'");
    target.llClickLike = finder.castView(view, R.id.ll_click_like, "field 'llClickLike'");
  }

  /**
   * Clears every reference that bind set, so the holder object no longer keeps the views;
   * listeners the holder attached to those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mTvReplyCount = null;
    target.mTvLikeCount = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvLevel = null;
    target.mIvXingZuo = null;
    target.mTvContent = null;
    target.mReplyContainer = null;
    target.ivClickLike = null;
    target.llClickLike = null;
  }
}
