/*
 * Binds the description block's avatar, description, likes and orders views to their fields. Field
 * names differ from the ids (des_detail_astrologer_avatar goes to mIvAvatar), and the quoted name
 * is the field's.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerDetailDesHolder$$ViewBinder<T extends AstrologerDetailDesHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.des_detail_astrologer_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.des_detail_astrologer_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.des_detail_astrologer_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.des_detail_astrologer_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.des_detail_astrologer_likes, "field 'mTvLikes'");
    target.mTvLikes = finder.castView(view, R.id.des_detail_astrologer_likes, "field 'mTvLikes'");
    view = finder.findRequiredView(source, R.id.des_detail_astrologer_orders, "field 'mTvOrders'");
    target.mTvOrders = finder.castView(view, R.id.des_detail_astrologer_orders, "field 'mTvOrders'");
  }

  /**
   * Nulls the four view fields so the holder stops referring to the layout.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvDes = null;
    target.mTvLikes = null;
    target.mTvOrders = null;
  }
}
