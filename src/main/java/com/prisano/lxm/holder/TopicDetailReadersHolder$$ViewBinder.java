/*
 * Wires the eight @Bind fields of TopicDetailReadersHolder to views found in an inflated layout,
 * and clears them again. ButterKnife.bind calls bind with the holder and its root view. bind must
 * run before refreshUI touches any field, and unbind reverses it.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TopicDetailReadersHolder$$ViewBinder<T extends TopicDetailReadersHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks the id up in source as a required view, so a missing id fails with the
    // quoted field name. castView then converts the view to the field's declared type, and the
    // order of the pairs does not matter.
    view = finder.findRequiredView(source, R.id.item_topic_detail_readers_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.item_topic_detail_readers_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_readers, "field 'mAvatarContainer'");
    target.mAvatarContainer = finder.castView(view, R.id.item_topic_detail_readers, "field 'mAvatarContainer'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.iv_click_like, "field 'ivClickLike'");
    target.ivClickLike = finder.castView(view, R.id.iv_click_like, "field 'ivClickLike'");
    view = finder.findRequiredView(source, R.id.ll_click_like_detail, "field 'llClickLikeDetail'");
    target.llClickLikeDetail = finder.castView(view, R.id.ll_click_like_detail, "field 'llClickLikeDetail'");
    view = finder.findRequiredView(source, R.id.tv_no_click_like, "field 'tvNoClickLike'");
    target.tvNoClickLike = finder.castView(view, R.id.tv_no_click_like, "field 'tvNoClickLike'");
    view = finder.findRequiredView(source, R.id.tv_no_hot_comment, "field 'tvNoHotComment'");
    target.tvNoHotComment = finder.castView(view, R.id.tv_no_hot_comment, "field 'tvNoHotComment'");
    view = finder.findRequiredView(source, R.id.rl_master, "field 'rlMaster'");
    target.rlMaster = finder.castView(view, R.id.rl_master, "field 'rlMaster'");
  }

  /**
   * Setting every bound field to null drops the holder's references to its views so the layout can
   * be released. Any field read after this is null.
   */
  @Override public void unbind(T target) {
    target.mTvCount = null;
    target.mAvatarContainer = null;
    target.tvLikeCount = null;
    target.ivClickLike = null;
    target.llClickLikeDetail = null;
    target.tvNoClickLike = null;
    target.tvNoHotComment = null;
    target.rlMaster = null;
  }
}
