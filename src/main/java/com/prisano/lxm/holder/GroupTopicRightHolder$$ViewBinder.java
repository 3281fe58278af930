/*
 * Connects the eight views of the right topic layout to GroupTopicRightHolder's fields. bind finds
 * each id in the source with findRequiredView, and castView checks the view against the field type
 * before assigning. unbind nulls the same eight fields, so the holder keeps no view references.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class GroupTopicRightHolder$$ViewBinder<T extends GroupTopicRightHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bind stops with an error at the first id the source lacks; the quoted field name identifies
    // it in the message.
    view = finder.findRequiredView(source, R.id.group_topic_right_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) finder.castView(view, R.id.group_topic_right_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.group_topic_right_level, "field 'mIvLevel'");
    target.mIvLevel = (ImageView) finder.castView(view, R.id.group_topic_right_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.group_topic_right_xingzuo, "field 'mIvXingZuo'");
    target.mIvXingZuo = (CircleImageView) finder.castView(view, R.id.group_topic_right_xingzuo, "field 'mIvXingZuo'");
    view = finder.findRequiredView(source, R.id.group_topic_right_tv_xingzuo, "field 'mTvXingZuo'");
    target.mTvXingZuo = (TextView) finder.castView(view, R.id.group_topic_right_tv_xingzuo, "field 'mTvXingZuo'");
    view = finder.findRequiredView(source, R.id.group_topic_right_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.group_topic_right_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.group_topic_right_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.group_topic_right_name, "field 'mTvName'");
    // mIvRightPic is looked up under group_topic_left_pic, matching the holder's @Bind and its
    // onClick case, so the right layout must contain a view with that id.
    view = finder.findRequiredView(source, R.id.group_topic_left_pic, "field 'mIvRightPic'");
    target.mIvRightPic = (ImageView) finder.castView(view, R.id.group_topic_left_pic, "field 'mIvRightPic'");
    view = finder.findRequiredView(source, R.id.group_topic_right_detail, "field 'mTopic'");
    target.mTopic = (LinearLayout) finder.castView(view, R.id.group_topic_right_detail, "field 'mTopic'");
  }

  /**
   * After this, any refresh or click that touches these fields meets null views.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mIvLevel = null;
    target.mIvXingZuo = null;
    target.mTvXingZuo = null;
    target.mTvContent = null;
    target.mTvName = null;
    target.mIvRightPic = null;
    target.mTopic = null;
  }
}
