/*
 * Binds the ten view fields of TopicDetailContentHolder, from the avatar and name through the
 * image grid, delete label and divider, to their ids in the source view, and clears them all on
 * unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TopicDetailContentHolder$$ViewBinder<T extends com.prisano.lxm.holder.TopicDetailContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source; the quoted field text goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.item_topic_detail_content_avatar, "field 'mAvatar'");
    // castView casts to the field's declared type, here CircleImageView.
    target.mAvatar = finder.castView(view, R.id.item_topic_detail_content_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_content_name, "field 'mtvName'");
    target.mtvName = finder.castView(view, R.id.item_topic_detail_content_name, "field 'mtvName'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_topic_detail_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_content_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_topic_detail_content_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_content_level, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.item_topic_detail_content_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_content_xingzuo, "field 'mIvXingZuo'");
    target.mIvXingZuo = finder.castView(view, R.id.item_topic_detail_content_xingzuo, "field 'mIvXingZuo'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_content_big_image, "field 'mIvBig'");
    target.mIvBig = finder.castView(view, R.id.item_topic_detail_content_big_image, "field 'mIvBig'");
    // The images container is cast to a GridView to match mIvContainer.
    view = finder.findRequiredView(source, R.id.item_topic_detail_content_images_container, "field 'mIvContainer'");
    target.mIvContainer = finder.castView(view, R.id.item_topic_detail_content_images_container, "field 'mIvContainer'");
    // The delete label is always bound, though the holder makes it visible only for the author's
    // own topic.
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.line, "field 'lineTv'");
    // lineTv is a plain View, so no cast is needed.
    target.lineTv = view;
  }

  @Override
  public void unbind(T target) {
    // Each bound field is reset to null, matching the ten assignments in bind.
    target.mAvatar = null;
    target.mtvName = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvLevel = null;
    target.mIvXingZuo = null;
    target.mIvBig = null;
    target.mIvContainer = null;
    target.deleteTv = null;
    target.lineTv = null;
  }
}
