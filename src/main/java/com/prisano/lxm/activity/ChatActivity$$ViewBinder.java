/*
 * Copies views from the inflated chat layout into the twenty annotated fields of a ChatActivity,
 * and clears them again. bind looks up each view by resource id through the finder and casts it to
 * the field's declared type. mEmoji and chatOrderLayout are plain View fields, so they take the
 * lookup result with no cast. unbind sets the same twenty fields back to null, so the activity no
 * longer holds the views after it is unbound.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

// Generated code from Butter Knife. Do not modify!
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes one lookup and one cast. The quoted field name is passed along so that a
   * missing view or a wrongly typed view can be reported against that field. Ids and field names
   * do not always match: R.id.msg_tv fills orderTv and R.id.bt_order_bt fills payTv.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usercenter_main_headRLayout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.usercenter_main_headRLayout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.base_swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.base_swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.chat_frame_lv, "field 'chatListView'");
    target.chatListView = finder.castView(view, R.id.chat_frame_lv, "field 'chatListView'");
    view = finder.findRequiredView(source, R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
    target.mIvShowEmoji = finder.castView(view, R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
    view = finder.findRequiredView(source, R.id.base_title_content_et, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.base_title_content_et, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.thread_comments_Button, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.thread_comments_Button, "field 'mBtnSend'");
    // mEmoji is declared as View, so the found view is assigned as it is.
    view = finder.findRequiredView(source, R.id.face_Panel_View, "field 'mEmoji'");
    target.mEmoji = view;
    view = finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.voice_iv, "field 'voiceIv'");
    target.voiceIv = finder.castView(view, R.id.voice_iv, "field 'voiceIv'");
    view = finder.findRequiredView(source, R.id.record_tv, "field 'recordTv'");
    target.recordTv = finder.castView(view, R.id.record_tv, "field 'recordTv'");
    // chatOrderLayout is also a plain View, so it takes the lookup result with no cast, like
    // mEmoji.
    view = finder.findRequiredView(source, R.id.chat_order_layout, "field 'chatOrderLayout'");
    target.chatOrderLayout = view;
    view = finder.findRequiredView(source, R.id.order_iv, "field 'orderIv'");
    target.orderIv = finder.castView(view, R.id.order_iv, "field 'orderIv'");
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.msg_tv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.bt_order_bt, "field 'payTv'");
    target.payTv = finder.castView(view, R.id.bt_order_bt, "field 'payTv'");
    view = finder.findRequiredView(source, R.id.have_pay_tv, "field 'havePayTv'");
    target.havePayTv = finder.castView(view, R.id.have_pay_tv, "field 'havePayTv'");
    view = finder.findRequiredView(source, R.id.start_service_tv, "field 'startServiceTv'");
    target.startServiceTv = finder.castView(view, R.id.start_service_tv, "field 'startServiceTv'");
    view = finder.findRequiredView(source, R.id.clock_service_tv, "field 'clockServiceTv'");
    target.clockServiceTv = finder.castView(view, R.id.clock_service_tv, "field 'clockServiceTv'");
    view = finder.findRequiredView(source, R.id.servicing_tv, "field 'servicingTv'");
    target.servicingTv = finder.castView(view, R.id.servicing_tv, "field 'servicingTv'");
  }

  /**
   * Only the references on the target are cleared; the views are left as they are. This list must
   * match bind field for field, or a view would stay reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mSwipeRefreshLayout = null;
    target.chatListView = null;
    target.mIvShowEmoji = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mEmoji = null;
    target.photoIv = null;
    target.voiceIv = null;
    target.recordTv = null;
    target.chatOrderLayout = null;
    target.orderIv = null;
    target.orderTv = null;
    target.priceTv = null;
    target.timeTv = null;
    target.payTv = null;
    target.havePayTv = null;
    target.startServiceTv = null;
    target.clockServiceTv = null;
    target.servicingTv = null;
  }
}
