package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * Binds the single field text view by its resource id, which must be present in the layout.
 */
public class AstrologerDetailFieldHolder$$ViewBinder<T extends AstrologerDetailFieldHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_astrologer_field, "field 'mTvField'");
    target.mTvField = finder.castView(view, R.id.detail_astrologer_field, "field 'mTvField'");
  }

  @Override public void unbind(T target) {
    target.mTvField = null;
  }
}
