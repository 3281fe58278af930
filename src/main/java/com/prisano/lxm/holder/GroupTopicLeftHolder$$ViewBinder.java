/*
 * Connects the eight views of the left topic layout to GroupTopicLeftHolder's fields. bind looks
 * each id up in the source with findRequiredView, and castView checks the view against the field's
 * type before the assignment. unbind sets the same eight fields back to null, so the holder drops
 * its view references.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class GroupTopicLeftHolder$$ViewBinder<T extends GroupTopicLeftHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup fails at the first id missing from the source, so a layout change that removes any of
    // these ids breaks bind; the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.group_topic_left_pic, "field 'mIvLeft'");
    target.mIvLeft = (ImageView) finder.castView(view, R.id.group_topic_left_pic, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.group_topic_left_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) finder.castView(view, R.id.group_topic_left_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.group_topic_left_level, "field 'mIvLevel'");
    target.mIvLevel = (ImageView) finder.castView(view, R.id.group_topic_left_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.group_topic_left_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.group_topic_left_name, "field 'mTvName'");
    // mIvXingZuo is cast to CircleImageView, so the layout must declare that view type under
    // group_topic_left_xingzuo.
    view = finder.findRequiredView(source, R.id.group_topic_left_xingzuo, "field 'mIvXingZuo'");
    target.mIvXingZuo = (CircleImageView) finder.castView(view, R.id.group_topic_left_xingzuo, "field 'mIvXingZuo'");
    view = finder.findRequiredView(source, R.id.group_topic_left_tv_xingzuo, "field 'mTvXingZuo'");
    target.mTvXingZuo = (TextView) finder.castView(view, R.id.group_topic_left_tv_xingzuo, "field 'mTvXingZuo'");
    view = finder.findRequiredView(source, R.id.group_topic_left_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.group_topic_left_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.group_topic_left_detail, "field 'mTopic'");
    target.mTopic = (LinearLayout) finder.castView(view, R.id.group_topic_left_detail, "field 'mTopic'");
  }

  /**
   * Fields are cleared in the order they were bound; a refresh or click after this would meet null
   * views.
   */
  @Override public void unbind(T target) {
    target.mIvLeft = null;
    target.mIvAvatar = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mIvXingZuo = null;
    target.mTvXingZuo = null;
    target.mTvContent = null;
    target.mTopic = null;
  }
}
