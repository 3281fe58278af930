/*
 * Fills a NewTopicItemHolder's view fields from an inflated topic item layout and clears them
 * again. bind looks up each of the fifteen resource ids in the source view, casts the result to
 * the field's declared type and assigns it. unbind sets the same fields back to null. bind must
 * run before the holder touches any of these fields, and unbind drops the holder's references to
 * the views.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * Generic over T so that subclasses of NewTopicItemHolder are bound with the same lookups.
 */
public class NewTopicItemHolder$$ViewBinder<T extends NewTopicItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted field
    // description when the id has no view, and castView converts the found view to the field's
    // type, using the same description in its error.
    View view;
    view = finder.findRequiredView(source, R.id.topic_list_level, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.topic_list_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.topic_list_sign, "field 'mIvSign'");
    target.mIvSign = finder.castView(view, R.id.topic_list_sign, "field 'mIvSign'");
    view = finder.findRequiredView(source, R.id.topic_list_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.topic_list_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.topic_list_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.topic_list_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.topic_list_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.topic_list_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.topic_list_image_ll, "field 'mImageContainer'");
    target.mImageContainer = finder.castView(view, R.id.topic_list_image_ll, "field 'mImageContainer'");
    view = finder.findRequiredView(source, R.id.topic_list_image1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.topic_list_image1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.topic_list_image2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.topic_list_image2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.topic_list_image3, "field 'mIv3'");
    target.mIv3 = finder.castView(view, R.id.topic_list_image3, "field 'mIv3'");
    view = finder.findRequiredView(source, R.id.topic_list_image_big, "field 'mIvBig'");
    target.mIvBig = finder.castView(view, R.id.topic_list_image_big, "field 'mIvBig'");
    view = finder.findRequiredView(source, R.id.topic_list_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.topic_list_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.topic_list_zan_count, "field 'mTvZanCount'");
    target.mTvZanCount = finder.castView(view, R.id.topic_list_zan_count, "field 'mTvZanCount'");
    view = finder.findRequiredView(source, R.id.topic_list_pinglun_count, "field 'mTvPingCount'");
    target.mTvPingCount = finder.castView(view, R.id.topic_list_pinglun_count, "field 'mTvPingCount'");
    view = finder.findRequiredView(source, R.id.topic_item_share, "field 'mTvShare'");
    target.mTvShare = finder.castView(view, R.id.topic_item_share, "field 'mTvShare'");
    // The card is the whole item's click target in the holder, so it must be present in any layout
    // bound here.
    view = finder.findRequiredView(source, R.id.item_topic_card, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.item_topic_card, "field 'mCardView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields that bind sets, in the same order. Adding or removing a bound view
    // needs an edit in both methods.
    target.mIvLevel = null;
    target.mIvSign = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mImageContainer = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIvBig = null;
    target.mTvTime = null;
    target.mTvZanCount = null;
    target.mTvPingCount = null;
    target.mTvShare = null;
    target.mCardView = null;
  }
}
