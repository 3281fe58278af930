/*
 * Binds AstrologerQuestionDescHolder's question and answer text fields to the views with ids
 * tv_astrologer_question and tv_answer in source, throwing if either is missing or not a TextView;
 * unbind sets both fields back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerQuestionDescHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologerQuestionDescHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_astrologer_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, R.id.tv_astrologer_question, "field 'tv_question'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
    target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
  }

  @Override public void unbind(T target) {
    target.tv_question = null;
    target.tv_answer = null;
  }
}
