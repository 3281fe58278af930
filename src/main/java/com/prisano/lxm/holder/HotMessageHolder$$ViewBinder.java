package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prisano.lxm.R;

public class HotMessageHolder$$ViewBinder<T extends HotMessageHolder> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source. castView throws if the found view is
   * not a TextView.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interactive_tv, "field 'interactiveTv'");
    target.interactiveTv = finder.castView(view, R.id.interactive_tv, "field 'interactiveTv'");
    view = finder.findRequiredView(source, R.id.unReadCountTv, "field 'unReadCountTv'");
    target.unReadCountTv = finder.castView(view, R.id.unReadCountTv, "field 'unReadCountTv'");
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
  }

  /**
   * Clears the fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.interactiveTv = null;
    target.unReadCountTv = null;
    target.tipTextView = null;
    target.timeTv = null;
  }
}
