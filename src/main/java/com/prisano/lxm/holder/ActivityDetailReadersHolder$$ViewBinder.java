/*
 * Implements ButterKnife's ViewBinder for ActivityDetailReadersHolder: bind finds each of the
 * holder's ten annotated views by id in source and assigns it, cast to the field's type, and
 * unbind sets the same ten fields back to null so the holder drops its references to the inflated
 * layout.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ActivityDetailReadersHolder$$ViewBinder<T extends ActivityDetailReadersHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_topic_detail_readers_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.item_topic_detail_readers_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_readers, "field 'mAvatarContainer'");
    target.mAvatarContainer = finder.castView(view, R.id.item_topic_detail_readers, "field 'mAvatarContainer'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tv_sign_up_phone, "field 'tvSignUpPhone'");
    target.tvSignUpPhone = finder.castView(view, R.id.tv_sign_up_phone, "field 'tvSignUpPhone'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.ll_click_like_detail, "field 'llClickLikeDetail'");
    target.llClickLikeDetail = finder.castView(view, R.id.ll_click_like_detail, "field 'llClickLikeDetail'");
    view = finder.findRequiredView(source, R.id.tv_no_sign_up, "field 'tvNoSignUp'");
    target.tvNoSignUp = finder.castView(view, R.id.tv_no_sign_up, "field 'tvNoSignUp'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCount = null;
    target.mAvatarContainer = null;
    target.tvLikeCount = null;
    target.tvTime = null;
    target.tvPlace = null;
    target.tvSignUpPhone = null;
    target.btnComment = null;
    target.etComment = null;
    target.llClickLikeDetail = null;
    target.tvNoSignUp = null;
  }
}
