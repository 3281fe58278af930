/*
 * Looks up thirteen views by resource id in the source and stores each one, cast to the field's
 * declared type, in the matching field of an OrderCommentActivity. unbind sets the same thirteen
 * fields back to null. The activity's fields hold views only between bind and unbind. No field
 * outside this set is touched.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderCommentActivity$$ViewBinder<T extends OrderCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows the same rule. ButterKnife's findRequiredView throws if the id is
   * absent from the source, and castView throws if the view is not of the field's type. The quoted
   * string names the field in that error. A layout missing any of these ids therefore fails at
   * bind time, not later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_star_ttle, "field 'rl_star_ttle'");
    target.rl_star_ttle = finder.castView(view, R.id.rl_star_ttle, "field 'rl_star_ttle'");
    view = finder.findRequiredView(source, R.id.rl_ed_com, "field 'rl_ed_com'");
    target.rl_ed_com = finder.castView(view, R.id.rl_ed_com, "field 'rl_ed_com'");
    view = finder.findRequiredView(source, R.id.iv_star1, "field 'iv_star1'");
    target.iv_star1 = finder.castView(view, R.id.iv_star1, "field 'iv_star1'");
    view = finder.findRequiredView(source, R.id.iv_star2, "field 'iv_star2'");
    target.iv_star2 = finder.castView(view, R.id.iv_star2, "field 'iv_star2'");
    view = finder.findRequiredView(source, R.id.iv_star3, "field 'iv_star3'");
    target.iv_star3 = finder.castView(view, R.id.iv_star3, "field 'iv_star3'");
    view = finder.findRequiredView(source, R.id.iv_star4, "field 'iv_star4'");
    target.iv_star4 = finder.castView(view, R.id.iv_star4, "field 'iv_star4'");
    view = finder.findRequiredView(source, R.id.iv_star5, "field 'iv_star5'");
    target.iv_star5 = finder.castView(view, R.id.iv_star5, "field 'iv_star5'");
    view = finder.findRequiredView(source, R.id.ed_com, "field 'ed_com'");
    target.ed_com = finder.castView(view, R.id.ed_com, "field 'ed_com'");
    view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit'");
    target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
    view = finder.findRequiredView(source, R.id.iv_name_icon, "field 'iv_name_icon'");
    target.iv_name_icon = finder.castView(view, R.id.iv_name_icon, "field 'iv_name_icon'");
    view = finder.findRequiredView(source, R.id.tv_noname, "field 'tv_noname'");
    target.tv_noname = finder.castView(view, R.id.tv_noname, "field 'tv_noname'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv'");
    target.avatar_iv = finder.castView(view, R.id.avatar_iv, "field 'avatar_iv'");
  }

  /**
   * Nulling the fields drops the activity's references to the inflated views. It changes no other
   * state on the target.
   */
  @Override public void unbind(T target) {
    target.rl_star_ttle = null;
    target.rl_ed_com = null;
    target.iv_star1 = null;
    target.iv_star2 = null;
    target.iv_star3 = null;
    target.iv_star4 = null;
    target.iv_star5 = null;
    target.ed_com = null;
    target.order_submit = null;
    target.iv_name_icon = null;
    target.tv_noname = null;
    target.tv_name = null;
    target.avatar_iv = null;
  }
}
