/*
 * Looks up each of the five text views of a SystemMsgHolder by resource id, assigns it to the
 * matching holder field in bind, and clears all five fields again in unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SystemMsgHolder$$ViewBinder<T extends SystemMsgHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source lacks the id, naming the quoted field in the message, so
    // a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'msgTv'");
    target.msgTv = finder.castView(view, R.id.msg_tv, "field 'msgTv'");
    view = finder.findRequiredView(source, R.id.msg_title_tv, "field 'msgTitleTv'");
    target.msgTitleTv = finder.castView(view, R.id.msg_title_tv, "field 'msgTitleTv'");
    view = finder.findRequiredView(source, R.id.msg_range_tv, "field 'msgRangeTv'");
    target.msgRangeTv = finder.castView(view, R.id.msg_range_tv, "field 'msgRangeTv'");
    view = finder.findRequiredView(source, R.id.rules_tv, "field 'rulesTv'");
    target.rulesTv = finder.castView(view, R.id.rules_tv, "field 'rulesTv'");
    view = finder.findRequiredView(source, R.id.check_tv, "field 'checkTv'");
    target.checkTv = finder.castView(view, R.id.check_tv, "field 'checkTv'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views once it is unbound.
    target.msgTv = null;
    target.msgTitleTv = null;
    target.msgRangeTv = null;
    target.rulesTv = null;
    target.checkTv = null;
  }
}
