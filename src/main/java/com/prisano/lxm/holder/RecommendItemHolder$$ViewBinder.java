/*
 * Binds the thirteen views of a RecommendItemHolder post row: the level and sign images, the
 * avatar, the name and content texts, a container with three thumbnail images, a single large
 * image, the time, and two count texts. bind fetches each id from the source through the
 * ButterKnife finder. It casts each view to ImageView, TextView or LinearLayout to match the
 * field, then assigns it. unbind sets all thirteen fields back to null, leaving the holder with no
 * references into the layout.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class RecommendItemHolder$$ViewBinder<T extends com.prisano.lxm.holder.RecommendItemHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is required and is checked against its field type by castView. A layout that is
   * missing one of these ids, or uses a different widget class under one, fails here with the
   * quoted field name instead of leaving a null field for refreshUI to hit later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_list_level, "field 'mIvLevel'");
    target.mIvLevel = (ImageView) finder.castView(view, R.id.topic_list_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.topic_list_sign, "field 'mIvSign'");
    target.mIvSign = (ImageView) finder.castView(view, R.id.topic_list_sign, "field 'mIvSign'");
    view = finder.findRequiredView(source, R.id.topic_list_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (ImageView) finder.castView(view, R.id.topic_list_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.topic_list_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.topic_list_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.topic_list_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.topic_list_content, "field 'mTvContent'");
    // The container gets its own field, separate from the three thumbnails, so refreshUI can
    // switch its visibility on its own.
    view = finder.findRequiredView(source, R.id.topic_list_image_ll, "field 'mImageContainer'");
    target.mImageContainer = (LinearLayout) finder.castView(view, R.id.topic_list_image_ll, "field 'mImageContainer'");
    view = finder.findRequiredView(source, R.id.topic_list_image1, "field 'mIv1'");
    target.mIv1 = (ImageView) finder.castView(view, R.id.topic_list_image1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.topic_list_image2, "field 'mIv2'");
    target.mIv2 = (ImageView) finder.castView(view, R.id.topic_list_image2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.topic_list_image3, "field 'mIv3'");
    target.mIv3 = (ImageView) finder.castView(view, R.id.topic_list_image3, "field 'mIv3'");
    // mIvBig is the view refreshUI uses alone when an item has exactly one image.
    view = finder.findRequiredView(source, R.id.topic_list_image_big, "field 'mIvBig'");
    target.mIvBig = (ImageView) finder.castView(view, R.id.topic_list_image_big, "field 'mIvBig'");
    view = finder.findRequiredView(source, R.id.topic_list_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.topic_list_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.topic_list_zan_count, "field 'mTvZanCount'");
    target.mTvZanCount = (TextView) finder.castView(view, R.id.topic_list_zan_count, "field 'mTvZanCount'");
    view = finder.findRequiredView(source, R.id.topic_list_pinglun_count, "field 'mTvPingCount'");
    target.mTvPingCount = (TextView) finder.castView(view, R.id.topic_list_pinglun_count, "field 'mTvPingCount'");
  }

  /**
   * Nulls every field assigned in bind, the three thumbnails and their container included.
   */
  @Override public void unbind(T target) {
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
  }
}
