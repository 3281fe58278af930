/*
 * Looks up the dice_list view by id in the given source and stores it in the activity's dice_list
 * field, failing if absent; unbind clears that field again.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class DiceListActivity$$ViewBinder<T extends DiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dice_list, "field 'dice_list'");
    target.dice_list = finder.castView(view, R.id.dice_list, "field 'dice_list'");
  }

  @Override public void unbind(T target) {
    target.dice_list = null;
  }
}
