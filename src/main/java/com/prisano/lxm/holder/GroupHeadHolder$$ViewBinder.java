/*
 * Connects each annotated view field of a GroupHeadHolder to its view in the inflated layout, and
 * later clears those fields. bind looks up each id under source, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same 21 fields back to null.
 * ButterKnife.bind in GroupHeadHolder.initView drives bind, so the fields are set before refreshUI
 * reads them.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.MSeekBar;

/**
 * The bound T lets this binder also serve subclasses of GroupHeadHolder. The fields it writes are
 * protected, so code in the same package can assign them directly.
 */
public class GroupHeadHolder$$ViewBinder<T extends GroupHeadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field text when the id is absent under source.
   * castView reports the same text when the view's type does not match the field. One local view
   * is reused for every pair of lookup and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound one after another. If a lookup fails partway, the fields bound before it
    // stay set and the ones after it stay null.
    view = finder.findRequiredView(source, R.id.sv_view, "field 'mSvView'");
    target.mSvView = finder.castView(view, R.id.sv_view, "field 'mSvView'");
    view = finder.findRequiredView(source, R.id.rl_sliding, "field 'mRlSliding'");
    target.mRlSliding = finder.castView(view, R.id.rl_sliding, "field 'mRlSliding'");
    view = finder.findRequiredView(source, R.id.rl_forture, "field 'mRlForture'");
    target.mRlForture = finder.castView(view, R.id.rl_forture, "field 'mRlForture'");
    view = finder.findRequiredView(source, R.id.talk_content, "field 'communicationTv'");
    target.communicationTv = finder.castView(view, R.id.talk_content, "field 'communicationTv'");
    view = finder.findRequiredView(source, R.id.warn_content, "field 'pollutionTv'");
    target.pollutionTv = finder.castView(view, R.id.warn_content, "field 'pollutionTv'");
    view = finder.findRequiredView(source, R.id.yh_content, "field 'encounterTv'");
    target.encounterTv = finder.castView(view, R.id.yh_content, "field 'encounterTv'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_number, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.color_content, "field 'colorTv'");
    target.colorTv = finder.castView(view, R.id.color_content, "field 'colorTv'");
    view = finder.findRequiredView(source, R.id.more_icon, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.more_icon, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.iv_ring, "field 'mIvRing'");
    target.mIvRing = finder.castView(view, R.id.iv_ring, "field 'mIvRing'");
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'mIvhit'");
    target.mIvhit = finder.castView(view, R.id.iv_hint, "field 'mIvhit'");
    view = finder.findRequiredView(source, R.id.im_bubble1, "field 'mIvBubble1'");
    target.mIvBubble1 = finder.castView(view, R.id.im_bubble1, "field 'mIvBubble1'");
    view = finder.findRequiredView(source, R.id.im_bubble5, "field 'mIvBubble5'");
    target.mIvBubble5 = finder.castView(view, R.id.im_bubble5, "field 'mIvBubble5'");
    view = finder.findRequiredView(source, R.id.im_bubble2, "field 'mIvBubble2'");
    target.mIvBubble2 = finder.castView(view, R.id.im_bubble2, "field 'mIvBubble2'");
    view = finder.findRequiredView(source, R.id.im_bubble6, "field 'mIvBubble6'");
    target.mIvBubble6 = finder.castView(view, R.id.im_bubble6, "field 'mIvBubble6'");
    view = finder.findRequiredView(source, R.id.im_bubble3, "field 'mIvBubble3'");
    target.mIvBubble3 = finder.castView(view, R.id.im_bubble3, "field 'mIvBubble3'");
    view = finder.findRequiredView(source, R.id.im_bubble4, "field 'mIvBubble4'");
    target.mIvBubble4 = finder.castView(view, R.id.im_bubble4, "field 'mIvBubble4'");
    view = finder.findRequiredView(source, R.id.figure_left, "field 'mIvleft'");
    target.mIvleft = finder.castView(view, R.id.figure_left, "field 'mIvleft'");
    view = finder.findRequiredView(source, R.id.figure_right, "field 'mIvright'");
    target.mIvright = finder.castView(view, R.id.figure_right, "field 'mIvright'");
    view = finder.findRequiredView(source, R.id.iv_logo_lxm, "field 'im_lxm'");
    target.im_lxm = finder.castView(view, R.id.iv_logo_lxm, "field 'im_lxm'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'tv_me'");
    target.tv_me = finder.castView(view, R.id.tv_me, "field 'tv_me'");
  }

  /**
   * Nulls exactly the 21 fields that bind assigns, so the holder drops its view references. After
   * this, refreshUI or any listener in the holder would meet null fields.
   */
  @Override public void unbind(T target) {
    target.mSvView = null;
    target.mRlSliding = null;
    target.mRlForture = null;
    target.communicationTv = null;
    target.pollutionTv = null;
    target.encounterTv = null;
    target.tvNum = null;
    target.colorTv = null;
    target.moreTv = null;
    target.mIvRing = null;
    target.mIvhit = null;
    target.mIvBubble1 = null;
    target.mIvBubble5 = null;
    target.mIvBubble2 = null;
    target.mIvBubble6 = null;
    target.mIvBubble3 = null;
    target.mIvBubble4 = null;
    target.mIvleft = null;
    target.mIvright = null;
    target.im_lxm = null;
    target.tv_me = null;
  }
}
