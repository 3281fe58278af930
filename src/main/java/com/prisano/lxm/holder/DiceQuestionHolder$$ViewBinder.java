/*
 * Looks up the three required views of a dice-question item by id, casts each to its holder
 * field's type and assigns it; unbind clears the same three fields.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class DiceQuestionHolder$$ViewBinder<T extends DiceQuestionHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast, and the quoted field name lets ButterKnife name the
    // field if the view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, R.id.tv_question, "field 'tv_question'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.iv_question, "field 'iv_question'");
    target.iv_question = finder.castView(view, R.id.iv_question, "field 'iv_question'");
  }

  /**
   * Nulling the fields drops the holder's references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.tv_question = null;
    target.tv_number = null;
    target.iv_question = null;
  }
}
