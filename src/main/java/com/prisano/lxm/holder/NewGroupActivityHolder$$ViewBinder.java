/*
 * Connects a NewGroupActivityHolder to the nine views of its inflated row. bind looks each view up
 * by id and casts it to the field's type, and unbind nulls the same fields. Every lookup is
 * required, so a layout lacking any of these ids fails at bind time, with the quoted field
 * description in the message.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class NewGroupActivityHolder$$ViewBinder<T extends NewGroupActivityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.likeTv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.likeTv, "field 'likeTv'");
    // Several ids differ from their fields: live_iv fills liveIv, linerlayout_sms fills rlSms, and
    // relativeLayout_content fills rlContent.
    view = finder.findRequiredView(source, R.id.live_iv, "field 'liveIv'");
    target.liveIv = finder.castView(view, R.id.live_iv, "field 'liveIv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.placeTv, "field 'placeTv'");
    target.placeTv = finder.castView(view, R.id.placeTv, "field 'placeTv'");
    view = finder.findRequiredView(source, R.id.nextshowTv, "field 'nextshowTv'");
    target.nextshowTv = finder.castView(view, R.id.nextshowTv, "field 'nextshowTv'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.linerlayout_sms, "field 'rlSms'");
    target.rlSms = finder.castView(view, R.id.linerlayout_sms, "field 'rlSms'");
    view = finder.findRequiredView(source, R.id.relativeLayout_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.relativeLayout_content, "field 'rlContent'");
  }

  /**
   * After this, the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.likeTv = null;
    target.liveIv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.placeTv = null;
    target.nextshowTv = null;
    target.dateTv = null;
    target.rlSms = null;
    target.rlContent = null;
  }
}
