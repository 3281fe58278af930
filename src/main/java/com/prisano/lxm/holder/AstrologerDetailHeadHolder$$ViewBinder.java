/*
 * Binds the seven views of the service header: the expandable description row and its text, the
 * more label and arrow icon, the background image, the price and the duration. Each id must exist
 * in the layout, and several fields are named differently from their ids.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerDetailHeadHolder$$ViewBinder<T extends AstrologerDetailHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_desc_more, "field 'rl_desc_more'");
    target.rl_desc_more = finder.castView(view, R.id.rl_desc_more, "field 'rl_desc_more'");
    view = finder.findRequiredView(source, R.id.astrologer_server_desc, "field 'astrologer_server_desc'");
    target.astrologer_server_desc = finder.castView(view, R.id.astrologer_server_desc, "field 'astrologer_server_desc'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    // The id im_icon_more is stored in the field im_more; the field's name is what appears in the
    // description string.
    view = finder.findRequiredView(source, R.id.im_icon_more, "field 'im_more'");
    target.im_more = finder.castView(view, R.id.im_icon_more, "field 'im_more'");
    // The id astrologer_head_bg is stored in service_bg_im.
    view = finder.findRequiredView(source, R.id.astrologer_head_bg, "field 'service_bg_im'");
    target.service_bg_im = finder.castView(view, R.id.astrologer_head_bg, "field 'service_bg_im'");
    view = finder.findRequiredView(source, R.id.service_money, "field 'service_money'");
    target.service_money = finder.castView(view, R.id.service_money, "field 'service_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Nulls all seven fields; the holder must be bound again before refreshUI or onClick can use
   * them.
   */
  @Override public void unbind(T target) {
    target.rl_desc_more = null;
    target.astrologer_server_desc = null;
    target.tv_more = null;
    target.im_more = null;
    target.service_bg_im = null;
    target.service_money = null;
    target.tv_time = null;
  }
}
