/*
 * Connects the result screen's ten view fields to its layout and releases them again. bind looks
 * up each view id in source through the finder, which fails with the quoted field description if
 * the view is absent. It then casts the view to the field's type and stores it on target. unbind
 * sets the same ten fields back to null so target no longer holds the views.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LoveFutureResultActivity$$ViewBinder<T extends com.prisano.lxm.activity.LoveFutureResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names its field in the error raised when the view is missing or has
   * the wrong type. A failure partway through leaves the fields assigned before it already set on
   * target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.love_future_info_back, "field 'mRlback'");
    target.mRlback = finder.castView(view, R.id.love_future_info_back, "field 'mRlback'");
    view = finder.findRequiredView(source, R.id.tv_aiqingguan1, "field 'mTvAiqingguan1'");
    target.mTvAiqingguan1 = finder.castView(view, R.id.tv_aiqingguan1, "field 'mTvAiqingguan1'");
    view = finder.findRequiredView(source, R.id.tv_aiqingguan2, "field 'mTvAiqingguan2'");
    target.mTvAiqingguan2 = finder.castView(view, R.id.tv_aiqingguan2, "field 'mTvAiqingguan2'");
    view = finder.findRequiredView(source, R.id.tv_yuanfen, "field 'mTvYuanfen'");
    target.mTvYuanfen = finder.castView(view, R.id.tv_yuanfen, "field 'mTvYuanfen'");
    view = finder.findRequiredView(source, R.id.tv_ganqingwenti, "field 'mTvWenti'");
    target.mTvWenti = finder.castView(view, R.id.tv_ganqingwenti, "field 'mTvWenti'");
    view = finder.findRequiredView(source, R.id.love_future_result_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.love_future_result_bg, "field 'mIvBg'");
    view = finder.findRequiredView(source, R.id.tv_result_percent, "field 'mTvPercent'");
    target.mTvPercent = finder.castView(view, R.id.tv_result_percent, "field 'mTvPercent'");
    view = finder.findRequiredView(source, R.id.love_edit, "field 'mIvEdit'");
    target.mIvEdit = finder.castView(view, R.id.love_edit, "field 'mIvEdit'");
    view = finder.findRequiredView(source, R.id.love_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.love_share, "field 'mIvShare'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so any later use of them on target
   * sees null.
   */
  @Override public void unbind(T target) {
    target.mRlback = null;
    target.mTvAiqingguan1 = null;
    target.mTvAiqingguan2 = null;
    target.mTvYuanfen = null;
    target.mTvWenti = null;
    target.mIvBg = null;
    target.mTvPercent = null;
    target.mIvEdit = null;
    target.mIvShare = null;
    target.mScrollView = null;
  }
}
