/*
 * Looks up ten required views in a LoveSweetActivity layout by resource id, casts each to the type
 * of the matching field, and stores it there. unbind clears those same ten fields.
 * ButterKnife.bind(this) in the activity drives bind once the content view exists. After unbind,
 * the activity holds no references to these views.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LoveSweetActivity$$ViewBinder<T extends LoveSweetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view and then casts it. findRequiredView throws when the id
   * is missing, and the quoted field text names the field that failed, so a layout without any one
   * of these ids stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Love_figer_blod, "field 'loveFiger'");
    // castView takes its return type from the field being assigned: ImageView here, RelativeLayout
    // for the rl_figer_ fields and TabSwitcher for mTabSwitcher.
    target.loveFiger = finder.castView(view, R.id.Love_figer_blod, "field 'loveFiger'");
    view = finder.findRequiredView(source, R.id.Love_figer_blod_60, "field 'loveFiger60'");
    target.loveFiger60 = finder.castView(view, R.id.Love_figer_blod_60, "field 'loveFiger60'");
    view = finder.findRequiredView(source, R.id.Love_figer_blod_30, "field 'loveFiger30'");
    target.loveFiger30 = finder.castView(view, R.id.Love_figer_blod_30, "field 'loveFiger30'");
    view = finder.findRequiredView(source, R.id.love_sweet_smail_30, "field 'love_smail_30'");
    target.love_smail_30 = finder.castView(view, R.id.love_sweet_smail_30, "field 'love_smail_30'");
    view = finder.findRequiredView(source, R.id.love_sweet_smail_60, "field 'love_smail_60'");
    target.love_smail_60 = finder.castView(view, R.id.love_sweet_smail_60, "field 'love_smail_60'");
    view = finder.findRequiredView(source, R.id.love_sweet_smail_100, "field 'love_smail_100'");
    target.love_smail_100 = finder.castView(view, R.id.love_sweet_smail_100, "field 'love_smail_100'");
    view = finder.findRequiredView(source, R.id.rl_figer_100, "field 'rl_figer_100'");
    target.rl_figer_100 = finder.castView(view, R.id.rl_figer_100, "field 'rl_figer_100'");
    view = finder.findRequiredView(source, R.id.rl_figer_60, "field 'rl_figer_60'");
    target.rl_figer_60 = finder.castView(view, R.id.rl_figer_60, "field 'rl_figer_60'");
    view = finder.findRequiredView(source, R.id.rl_figer_30, "field 'rl_figer_30'");
    target.rl_figer_30 = finder.castView(view, R.id.rl_figer_30, "field 'rl_figer_30'");
    view = finder.findRequiredView(source, R.id.tabSwitcher, "field 'mTabSwitcher'");
    target.mTabSwitcher = finder.castView(view, R.id.tabSwitcher, "field 'mTabSwitcher'");
  }

  /**
   * Nulls every bound field so the activity no longer holds views. Code that reads these fields
   * after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.loveFiger = null;
    target.loveFiger60 = null;
    target.loveFiger30 = null;
    target.love_smail_30 = null;
    target.love_smail_60 = null;
    target.love_smail_100 = null;
    target.rl_figer_100 = null;
    target.rl_figer_60 = null;
    target.rl_figer_30 = null;
    target.mTabSwitcher = null;
  }
}
