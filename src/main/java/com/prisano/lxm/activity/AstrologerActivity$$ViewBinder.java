/*
 * Assigns the QuickReturnListView and the AstrologerGuideView from the astrologer layout to the
 * AstrologerActivity fields and nulls them on unbind. Binding fails with the quoted field name
 * when either view is missing or has another type.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.AstrologerGuideView;
import com.prisano.lxm.view.QuickReturnListView;

public class AstrologerActivity$$ViewBinder<T extends AstrologerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.astrologer_lv, "field 'mListView'");
    target.mListView = (QuickReturnListView) finder.castView(view, R.id.astrologer_lv, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.guideView, "field 'guideView'");
    target.guideView = (AstrologerGuideView) finder.castView(view, R.id.guideView, "field 'guideView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.guideView = null;
  }
}
