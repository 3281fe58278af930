package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prisano.lxm.R;

public class InteractiveHolder$$ViewBinder<T extends InteractiveHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interactive_tv, "field 'interactiveTv'");
    target.interactiveTv = finder.castView(view, R.id.interactive_tv, "field 'interactiveTv'");
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.unReadCountTv, "field 'unReadCountTv'");
    target.unReadCountTv = finder.castView(view, R.id.unReadCountTv, "field 'unReadCountTv'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
  }

  @Override public void unbind(T target) {
    target.interactiveTv = null;
    target.tipTextView = null;
    target.unReadCountTv = null;
    target.timeTv = null;
  }
}
