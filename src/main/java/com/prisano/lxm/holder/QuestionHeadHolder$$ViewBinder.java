/*
 * Binds the four animated icon ImageViews and the clickable RelativeLayout of QuestionHeadHolder
 * to views in the inflated header layout, and nulls them in unbind. Each id goes through
 * findRequiredView, which throws with the quoted field name if the layout lacks it, and through
 * castView, which converts the view to the field's type.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class QuestionHeadHolder$$ViewBinder<T extends QuestionHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.astologer_icon_right1, "field 'astologer_icon_right1'");
    target.astologer_icon_right1 = finder.castView(view, R.id.astologer_icon_right1, "field 'astologer_icon_right1'");
    view = finder.findRequiredView(source, R.id.astologer_icon_right2, "field 'astologer_icon_right2'");
    target.astologer_icon_right2 = finder.castView(view, R.id.astologer_icon_right2, "field 'astologer_icon_right2'");
    view = finder.findRequiredView(source, R.id.astologer_icon_left2, "field 'astologer_icon_left2'");
    target.astologer_icon_left2 = finder.castView(view, R.id.astologer_icon_left2, "field 'astologer_icon_left2'");
    view = finder.findRequiredView(source, R.id.astologer_icon_left1, "field 'astologer_icon_left1'");
    target.astologer_icon_left1 = finder.castView(view, R.id.astologer_icon_left1, "field 'astologer_icon_left1'");
    view = finder.findRequiredView(source, R.id.service_question_info, "field 'service_question_info'");
    target.service_question_info = finder.castView(view, R.id.service_question_info, "field 'service_question_info'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the header views.
    // QuestionHeadHolder.initView calls ButterKnife.bind again each time it runs.
    target.astologer_icon_right1 = null;
    target.astologer_icon_right2 = null;
    target.astologer_icon_left2 = null;
    target.astologer_icon_left1 = null;
    target.service_question_info = null;
  }
}
