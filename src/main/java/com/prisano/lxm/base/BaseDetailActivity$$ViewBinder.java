/*
 * Generated ButterKnife binder that fills the protected view fields of BaseDetailActivity from the
 * inflated layout and clears them again. bind looks up each id through the Finder and casts the
 * found view to the field's type. unbind sets the same fields to null. BaseDetailActivity.onCreate
 * calls ButterKnife.bind after setContentView, so every lookup runs against activity_base_detail.
 */
package com.prisano.lxm.base;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * Generic over T so that subclasses of BaseDetailActivity reuse this binder and get the same
 * sixteen fields filled.
 */
public class BaseDetailActivity$$ViewBinder<T extends com.prisano.lxm.base.BaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with the quoted field description if the id
   * is absent from source, then castView converts the view to the field's declared type. Because
   * the lookups are required, a layout without any one of these ids stops binding at that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_1, "field 'mInput1'");
    target.mInput1 = finder.castView(view, R.id.input_1, "field 'mInput1'");
    view = finder.findRequiredView(source, R.id.input_2, "field 'mInput2'");
    target.mInput2 = finder.castView(view, R.id.input_2, "field 'mInput2'");
    view = finder.findRequiredView(source, R.id.et_input1, "field 'mEt1'");
    target.mEt1 = finder.castView(view, R.id.et_input1, "field 'mEt1'");
    view = finder.findRequiredView(source, R.id.et_input2, "field 'mEt2'");
    target.mEt2 = finder.castView(view, R.id.et_input2, "field 'mEt2'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.base_detail_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.base_detail_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.base_detail_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.base_detail_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.base_detail_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.base_detail_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.base_detail_erro, "field 'mErro'");
    target.mErro = finder.castView(view, R.id.base_detail_erro, "field 'mErro'");
    // No castView step here, because mEmoji is declared as a plain View and the found view is
    // assigned as is.
    target.mEmoji = finder.findRequiredView(source, R.id.face_Panel_View, "field 'mEmoji'");
    view = finder.findRequiredView(source, R.id.base_detail_input1_emoji, "field 'mIvEmoji1'");
    target.mIvEmoji1 = finder.castView(view, R.id.base_detail_input1_emoji, "field 'mIvEmoji1'");
    view = finder.findRequiredView(source, R.id.base_detail_input2_emoji, "field 'mIvEmoji2'");
    target.mIvEmoji2 = finder.castView(view, R.id.base_detail_input2_emoji, "field 'mIvEmoji2'");
    view = finder.findRequiredView(source, R.id.base_detail_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.base_detail_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.base_detail_iv_pinglun, "field 'mIvComment'");
    target.mIvComment = finder.castView(view, R.id.base_detail_iv_pinglun, "field 'mIvComment'");
    view = finder.findRequiredView(source, R.id.base_detail_iv_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.base_detail_iv_share, "field 'mIvShare'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvReturn'");
    target.mIvReturn = finder.castView(view, R.id.iv_back, "field 'mIvReturn'");
  }

  /**
   * Nulls the same sixteen fields that bind assigns, so the target no longer holds the views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mInput1 = null;
    target.mInput2 = null;
    target.mEt1 = null;
    target.mEt2 = null;
    target.mTvTitle = null;
    target.mContent = null;
    target.mListView = null;
    target.mLoading = null;
    target.mErro = null;
    target.mEmoji = null;
    target.mIvEmoji1 = null;
    target.mIvEmoji2 = null;
    target.mBtnSend = null;
    target.mIvComment = null;
    target.mIvShare = null;
    target.mIvReturn = null;
  }
}
