/*
 * Fills the share popup's six view fields from a view hierarchy and clears them again. bind
 * resolves each id through the finder, which fails with the quoted field description if the view
 * is absent, then casts it to the field's type. unbind sets the same six fields back to null so
 * the popup no longer holds the views.
 */
package com.prisano.lxm.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LiveSharePopWindow$$ViewBinder<T extends com.prisano.lxm.view.LiveSharePopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the error raised when the id is not found.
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
