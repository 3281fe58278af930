/*
 * Binds the fourteen @Bind fields of MyselfEditDialog to views found by resource id in the source,
 * and clears them again on unbind. ButterKnife's bind(this) call in the dialog's onCreate runs
 * bind, so every id listed here must exist in the inflated layout.
 */
package com.prisano.lxm.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyselfEditDialog$$ViewBinder<T extends MyselfEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_myself_relation, "field 'mLLRelation'");
    target.mLLRelation = finder.castView(view, R.id.dialog_myself_relation, "field 'mLLRelation'");
    view = finder.findRequiredView(source, R.id.dialog_myself_sex, "field 'mLLSex'");
    target.mLLSex = finder.castView(view, R.id.dialog_myself_sex, "field 'mLLSex'");
    view = finder.findRequiredView(source, R.id.dialog_myself_born_time, "field 'mLLBornTime'");
    target.mLLBornTime = finder.castView(view, R.id.dialog_myself_born_time, "field 'mLLBornTime'");
    view = finder.findRequiredView(source, R.id.dialog_myself_born_city, "field 'mLLBornCity'");
    target.mLLBornCity = finder.castView(view, R.id.dialog_myself_born_city, "field 'mLLBornCity'");
    view = finder.findRequiredView(source, R.id.dialog_myself_live_city, "field 'mLLLiveCity'");
    target.mLLLiveCity = finder.castView(view, R.id.dialog_myself_live_city, "field 'mLLLiveCity'");
    view = finder.findRequiredView(source, R.id.dialog_myself_et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.dialog_myself_et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.dialog_myself_tv_relation, "field 'mTvRelation'");
    target.mTvRelation = finder.castView(view, R.id.dialog_myself_tv_relation, "field 'mTvRelation'");
    view = finder.findRequiredView(source, R.id.dialog_myself_tv_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.dialog_myself_tv_sex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.dialog_myself_tv_born_time, "field 'mTvBornTime'");
    target.mTvBornTime = finder.castView(view, R.id.dialog_myself_tv_born_time, "field 'mTvBornTime'");
    view = finder.findRequiredView(source, R.id.dialog_myself_tv_born_city, "field 'mTvBornCity'");
    target.mTvBornCity = finder.castView(view, R.id.dialog_myself_tv_born_city, "field 'mTvBornCity'");
    view = finder.findRequiredView(source, R.id.dialog_myself_tv_live_city, "field 'mTvLiveCity'");
    target.mTvLiveCity = finder.castView(view, R.id.dialog_myself_tv_live_city, "field 'mTvLiveCity'");
    view = finder.findRequiredView(source, R.id.myself_dialog_iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.myself_dialog_iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.myself_dialog_edit_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.myself_dialog_edit_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.myself_dialog_cancel, "field 'mIvCancel'");
    target.mIvCancel = finder.castView(view, R.id.myself_dialog_cancel, "field 'mIvCancel'");
  }

  /**
   * Sets to null every field that bind assigns, so the dialog keeps no view references after
   * unbinding. Any field added to bind needs a matching line here, or it will keep its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.mLLRelation = null;
    target.mLLSex = null;
    target.mLLBornTime = null;
    target.mLLBornCity = null;
    target.mLLLiveCity = null;
    target.mEtName = null;
    target.mTvRelation = null;
    target.mTvSex = null;
    target.mTvBornTime = null;
    target.mTvBornCity = null;
    target.mTvLiveCity = null;
    target.mIvAvatar = null;
    target.mBtnSubmit = null;
    target.mIvCancel = null;
  }
}
