/*
 * Copies view references from the inflated activity layout into the activity's protected fields,
 * and clears them again on unbind. bind looks up each id through the finder and casts the view to
 * the field's declared type. unbind nulls the same twelve fields, so the activity no longer holds
 * the views.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * The type bound is LoveFutureInfoActivity because the fields written here are protected members
 * of that class in the same package.
 */
public class LoveFutureInfoActivity$$ViewBinder<T extends LoveFutureInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one id, then casts it. The quoted text names the target field, so a
   * missing view or a wrong type can be reported against that field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.love_bg, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.love_bg, "field 'mBg'");
    view = finder.findRequiredView(source, R.id.tv_born_city_boy, "field 'mTvBornCityBoy'");
    target.mTvBornCityBoy = finder.castView(view, R.id.tv_born_city_boy, "field 'mTvBornCityBoy'");
    view = finder.findRequiredView(source, R.id.tv_born_time_boy, "field 'mTvBornTimeBoy'");
    target.mTvBornTimeBoy = finder.castView(view, R.id.tv_born_time_boy, "field 'mTvBornTimeBoy'");
    view = finder.findRequiredView(source, R.id.tv_live_city_boy, "field 'mTvLiveCityBoy'");
    target.mTvLiveCityBoy = finder.castView(view, R.id.tv_live_city_boy, "field 'mTvLiveCityBoy'");
    view = finder.findRequiredView(source, R.id.tv_born_city_girl, "field 'mTvBornCityGirl'");
    target.mTvBornCityGirl = finder.castView(view, R.id.tv_born_city_girl, "field 'mTvBornCityGirl'");
    view = finder.findRequiredView(source, R.id.tv_born_time_girl, "field 'mTvBornTimeGirl'");
    target.mTvBornTimeGirl = finder.castView(view, R.id.tv_born_time_girl, "field 'mTvBornTimeGirl'");
    view = finder.findRequiredView(source, R.id.tv_live_city_girl, "field 'mTvLiveCityGirl'");
    target.mTvLiveCityGirl = finder.castView(view, R.id.tv_live_city_girl, "field 'mTvLiveCityGirl'");
    view = finder.findRequiredView(source, R.id.et_name_boy, "field 'mEtNameBoy'");
    target.mEtNameBoy = finder.castView(view, R.id.et_name_boy, "field 'mEtNameBoy'");
    view = finder.findRequiredView(source, R.id.et_name_girl, "field 'mEtNameGirl'");
    target.mEtNameGirl = finder.castView(view, R.id.et_name_girl, "field 'mEtNameGirl'");
    view = finder.findRequiredView(source, R.id.iv_future_result, "field 'mIvToResult'");
    target.mIvToResult = finder.castView(view, R.id.iv_future_result, "field 'mIvToResult'");
    view = finder.findRequiredView(source, R.id.love_future_info_back, "field 'mRlBack'");
    target.mRlBack = finder.castView(view, R.id.love_future_info_back, "field 'mRlBack'");
    view = finder.findRequiredView(source, R.id.love_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.love_share, "field 'mIvShare'");
  }

  /**
   * This clears exactly the fields set in bind, and the order does not matter. Any field read
   * after this point is null.
   */
  @Override public void unbind(T target) {
    target.mBg = null;
    target.mTvBornCityBoy = null;
    target.mTvBornTimeBoy = null;
    target.mTvLiveCityBoy = null;
    target.mTvBornCityGirl = null;
    target.mTvBornTimeGirl = null;
    target.mTvLiveCityGirl = null;
    target.mEtNameBoy = null;
    target.mEtNameGirl = null;
    target.mIvToResult = null;
    target.mRlBack = null;
    target.mIvShare = null;
  }
}
