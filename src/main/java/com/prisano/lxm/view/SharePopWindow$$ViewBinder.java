/*
 * Binds SharePopWindow's five share views and its cancel button. Each is found by id inside the
 * source view, cast to its field type and assigned to the popup; unbind sets all six fields back
 * to null.
 */
package com.prisano.lxm.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SharePopWindow$$ViewBinder<T extends SharePopWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so each id must exist in the inflated share layout
   * when bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.weixin_friends, "field 'weixin_friends'");
    target.weixin_friends = finder.castView(view, R.id.weixin_friends, "field 'weixin_friends'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.qq_zone, "field 'qq_zone'");
    target.qq_zone = finder.castView(view, R.id.qq_zone, "field 'qq_zone'");
    view = finder.findRequiredView(source, R.id.sina, "field 'sina'");
    target.sina = finder.castView(view, R.id.sina, "field 'sina'");
    // The cancel_btn field is bound to the pop_cancel_btn id. The message string names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.pop_cancel_btn, "field 'cancel_btn'");
    target.cancel_btn = finder.castView(view, R.id.pop_cancel_btn, "field 'cancel_btn'");
  }

  @Override public void unbind(T target) {
    target.weixin = null;
    target.weixin_friends = null;
    target.qq = null;
    target.qq_zone = null;
    target.sina = null;
    target.cancel_btn = null;
  }
}
