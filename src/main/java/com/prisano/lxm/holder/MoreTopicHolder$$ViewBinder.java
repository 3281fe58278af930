/*
 * Binds the five views of a MoreTopicHolder topic row. For each id, bind asks the ButterKnife
 * finder for the required view in the source, casts it to the field's type and assigns it to the
 * holder. unbind sets the same fields back to null. The quoted field names appear only in the
 * finder's error messages.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MoreTopicHolder$$ViewBinder<T extends com.prisano.lxm.holder.MoreTopicHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * A source that lacks any of the five ids, or holds a different widget type under one, makes the
   * finder fail rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_topic_list_thumnail_ImageView, "field 'mIvImg'");
    target.mIvImg = (ImageView) finder.castView(view, R.id.item_topic_list_thumnail_ImageView, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.item_topic_list_title_TextView, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.item_topic_list_title_TextView, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.item_topic_list_discuss_TextView, "field 'mTvDiscuss'");
    target.mTvDiscuss = (TextView) finder.castView(view, R.id.item_topic_list_discuss_TextView, "field 'mTvDiscuss'");
    view = finder.findRequiredView(source, R.id.item_topic_list_read_TextView, "field 'mTvReadCount'");
    target.mTvReadCount = (TextView) finder.castView(view, R.id.item_topic_list_read_TextView, "field 'mTvReadCount'");
    view = finder.findRequiredView(source, R.id.item_topic_list_content_TextView, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.item_topic_list_content_TextView, "field 'mTvContent'");
  }

  /**
   * Clears exactly the fields set in bind, so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvDiscuss = null;
    target.mTvReadCount = null;
    target.mTvContent = null;
  }
}
