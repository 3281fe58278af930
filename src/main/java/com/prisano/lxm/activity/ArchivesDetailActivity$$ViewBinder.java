/*
 * Connects the thirteen view fields of ArchivesDetailActivity to views in its layout and later
 * releases them. bind looks up each id in the source through the finder and casts the found view
 * to the field's declared type. unbind sets the same fields back to null, so it belongs after a
 * bind and leaves the activity holding no views.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ArchivesDetailActivity$$ViewBinder<T extends com.prisano.lxm.activity.ArchivesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is absent,
   * so the layout must contain all thirteen ids. castView then casts the view to the type of the
   * field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.archive_ld_iv, "field 'rel_ring'");
    target.rel_ring = finder.castView(view, R.id.archive_ld_iv, "field 'rel_ring'");
    view = finder.findRequiredView(source, R.id.archive_zt_tv, "field 'ztIv'");
    target.ztIv = finder.castView(view, R.id.archive_zt_tv, "field 'ztIv'");
    view = finder.findRequiredView(source, R.id.archive_jt_tv, "field 'jtIv'");
    target.jtIv = finder.castView(view, R.id.archive_jt_tv, "field 'jtIv'");
    view = finder.findRequiredView(source, R.id.archive_mt_tv, "field 'mtIv'");
    target.mtIv = finder.castView(view, R.id.archive_mt_tv, "field 'mtIv'");
    view = finder.findRequiredView(source, R.id.archive_yi_tv, "field 'yiTv'");
    target.yiTv = finder.castView(view, R.id.archive_yi_tv, "field 'yiTv'");
    view = finder.findRequiredView(source, R.id.archive_ji_tv, "field 'jiTv'");
    target.jiTv = finder.castView(view, R.id.archive_ji_tv, "field 'jiTv'");
    view = finder.findRequiredView(source, R.id.archive_comm_tv, "field 'commTv'");
    target.commTv = finder.castView(view, R.id.archive_comm_tv, "field 'commTv'");
    view = finder.findRequiredView(source, R.id.archive_apointment_tv, "field 'apointmentTv'");
    target.apointmentTv = finder.castView(view, R.id.archive_apointment_tv, "field 'apointmentTv'");
    view = finder.findRequiredView(source, R.id.archive_poll_tv, "field 'pollTv'");
    target.pollTv = finder.castView(view, R.id.archive_poll_tv, "field 'pollTv'");
    // The field tv_kj is filled from the id tv_ed, the same id that ArchivesDetailActivity.onClick
    // switches on for this view.
    view = finder.findRequiredView(source, R.id.tv_ed, "field 'tv_kj'");
    target.tv_kj = finder.castView(view, R.id.tv_ed, "field 'tv_kj'");
    view = finder.findRequiredView(source, R.id.predict_tv, "field 'predictTv'");
    target.predictTv = finder.castView(view, R.id.predict_tv, "field 'predictTv'");
    view = finder.findRequiredView(source, R.id.figure_detai_left, "field 'im_left'");
    target.im_left = finder.castView(view, R.id.figure_detai_left, "field 'im_left'");
    view = finder.findRequiredView(source, R.id.figure_detai_right, "field 'im_right'");
    target.im_right = finder.castView(view, R.id.figure_detai_right, "field 'im_right'");
  }

  /**
   * Clears exactly the fields set in bind. After this the activity's view fields are null, so
   * nothing that touches them should run after unbind.
   */
  @Override public void unbind(T target) {
    target.rel_ring = null;
    target.ztIv = null;
    target.jtIv = null;
    target.mtIv = null;
    target.yiTv = null;
    target.jiTv = null;
    target.commTv = null;
    target.apointmentTv = null;
    target.pollTv = null;
    target.tv_kj = null;
    target.predictTv = null;
    target.im_left = null;
    target.im_right = null;
  }
}
