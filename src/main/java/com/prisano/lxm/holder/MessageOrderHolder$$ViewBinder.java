/*
 * Binds eight text views of the order-notice row into MessageOrderHolder's fields by id and nulls
 * them all on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageOrderHolder$$ViewBinder<T extends com.prisano.lxm.holder.MessageOrderHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so a layout missing any of them fails the whole bind. Field names do not
   * always match their ids, for example msg_range_tv fills orderContentTv and check_tv fills
   * serverTv, so a rename on either side must keep these pairs in step.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.planet_tv, "field 'planet_tv'");
    target.planet_tv = finder.castView(view, R.id.planet_tv, "field 'planet_tv'");
    view = finder.findRequiredView(source, R.id.cos_tv, "field 'cos_tv'");
    target.cos_tv = finder.castView(view, R.id.cos_tv, "field 'cos_tv'");
    view = finder.findRequiredView(source, R.id.house_tv, "field 'house_tv'");
    target.house_tv = finder.castView(view, R.id.house_tv, "field 'house_tv'");
    view = finder.findRequiredView(source, R.id.tv_deice, "field 'tv_deice'");
    target.tv_deice = finder.castView(view, R.id.tv_deice, "field 'tv_deice'");
    view = finder.findRequiredView(source, R.id.msg_title_tv, "field 'orderTitleTv'");
    target.orderTitleTv = finder.castView(view, R.id.msg_title_tv, "field 'orderTitleTv'");
    view = finder.findRequiredView(source, R.id.msg_range_tv, "field 'orderContentTv'");
    target.orderContentTv = finder.castView(view, R.id.msg_range_tv, "field 'orderContentTv'");
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.msg_tv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.check_tv, "field 'serverTv'");
    target.serverTv = finder.castView(view, R.id.check_tv, "field 'serverTv'");
  }

  /**
   * Clears the same eight fields that bind sets, so a field added to bind also belongs here.
   */
  @Override public void unbind(T target) {
    target.planet_tv = null;
    target.cos_tv = null;
    target.house_tv = null;
    target.tv_deice = null;
    target.orderTitleTv = null;
    target.orderContentTv = null;
    target.orderTv = null;
    target.serverTv = null;
  }
}
