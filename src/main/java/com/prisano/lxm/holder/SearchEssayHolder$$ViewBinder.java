/*
 * Binds SearchEssayHolder's six view fields from a source view: bind looks up each id as a
 * required view, casts it to the field's declared type and assigns it on the target, and unbind
 * nulls every one of them. findRequiredView fails when an id is absent, so each id here has to
 * exist in the layout the holder inflates.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SearchEssayHolder$$ViewBinder<T extends SearchEssayHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_topic_user_avatar_ImageView, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.item_topic_user_avatar_ImageView, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.item_topic_user_lv_ImageView, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.item_topic_user_lv_ImageView, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.item_topic_user_release_title_TextView, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.item_topic_user_release_title_TextView, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.item_topic_user_release_content_TextView, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_topic_user_release_content_TextView, "field 'mTvContent'");
    // The whole-row container; the holder uses it as the click target that opens the essay detail.
    view = finder.findRequiredView(source, R.id.item_topic_user_info_RelativeLayout, "field 'mRlWhole'");
    target.mRlWhole = finder.castView(view, R.id.item_topic_user_info_RelativeLayout, "field 'mRlWhole'");
    view = finder.findRequiredView(source, R.id.item_topic_user_name_TextView, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_topic_user_name_TextView, "field 'mTvName'");
  }

  /**
   * Clears the same six fields bind set, so the holder no longer references the views.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mIvLevel = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRlWhole = null;
    target.mTvName = null;
  }
}
