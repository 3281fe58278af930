/*
 * Assigns the know_tv and field_tv text views of the achievement layout to the
 * AstrologerAchievementActivity fields and nulls both on unbind. A missing or mistyped view fails
 * binding with the quoted field name.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerAchievementActivity$$ViewBinder<T extends AstrologerAchievementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.know_tv, "field 'knowTv'");
    target.knowTv = (TextView) finder.castView(view, R.id.know_tv, "field 'knowTv'");
    view = (View) finder.findRequiredView(source, R.id.field_tv, "field 'fieldTv'");
    target.fieldTv = (TextView) finder.castView(view, R.id.field_tv, "field 'fieldTv'");
  }

  @Override public void unbind(T target) {
    target.knowTv = null;
    target.fieldTv = null;
  }
}
