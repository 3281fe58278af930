/*
 * Looks up five text views by id in the service detail layout and assigns them to the
 * AstChatClockActivity fields. Binding fails with the quoted field name if a view is missing or is
 * not a TextView. unbind nulls the same five fields, so the activity stops holding the views.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstChatClockActivity$$ViewBinder<T extends AstChatClockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.end_service_tv, "field 'mEndServiceTv'");
    target.mEndServiceTv = (TextView) finder.castView(view, R.id.end_service_tv, "field 'mEndServiceTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv'");
    target.mCommentTv = (TextView) finder.castView(view, R.id.comment_tv, "field 'mCommentTv'");
    view = (View) finder.findRequiredView(source, R.id.total_time_tv, "field 'totalTimeTv'");
    target.totalTimeTv = (TextView) finder.castView(view, R.id.total_time_tv, "field 'totalTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = (TextView) finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = (View) finder.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv'");
    target.totalPriceTv = (TextView) finder.castView(view, R.id.total_price_tv, "field 'totalPriceTv'");
  }

  /**
   * This must list every field bound above. A field added to bind but not here would stay
   * referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mEndServiceTv = null;
    target.mCommentTv = null;
    target.totalTimeTv = null;
    target.priceTv = null;
    target.totalPriceTv = null;
  }
}
