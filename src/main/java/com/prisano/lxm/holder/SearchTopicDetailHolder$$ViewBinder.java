/*
 * Binds the five views of a search topic row into SearchTopicDetailHolder: the avatar and level
 * images, the summary text, the clickable info layout and the user name. unbind nulls all five
 * fields again.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SearchTopicDetailHolder$$ViewBinder<T extends SearchTopicDetailHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all five ids, or binding fails at the
    // first missing one and reports that field's description.
    view = finder.findRequiredView(source, R.id.item_topic_user_avatar_ImageView, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.item_topic_user_avatar_ImageView, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.item_topic_user_lv_ImageView, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.item_topic_user_lv_ImageView, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.item_topic_user_release_content_TextView, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_topic_user_release_content_TextView, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.item_topic_user_info_RelativeLayout, "field 'mRlWhole'");
    target.mRlWhole = finder.castView(view, R.id.item_topic_user_info_RelativeLayout, "field 'mRlWhole'");
    view = finder.findRequiredView(source, R.id.item_topic_user_name_TextView, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_topic_user_name_TextView, "field 'mTvName'");
  }

  /**
   * Once these fields are null, refreshUI and onClick would fail until the holder is bound to a
   * view again.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mIvLevel = null;
    target.mTvContent = null;
    target.mRlWhole = null;
    target.mTvName = null;
  }
}
