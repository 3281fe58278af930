/*
 * Binds the five views of a basic diamond task row into TaskBasicHolder: the clickable layout,
 * task name, reward text, status image and personal label. unbind nulls all five fields again.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TaskBasicHolder$$ViewBinder<T extends TaskBasicHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five ids are required. TaskBasicHolder.initView sets a click listener on
    // basic_task_layout right after binding, so that field must already be filled when bind
    // returns.
    view = finder.findRequiredView(source, R.id.basic_task_layout, "field 'basic_task_layout'");
    target.basic_task_layout = finder.castView(view, R.id.basic_task_layout, "field 'basic_task_layout'");
    view = finder.findRequiredView(source, R.id.itemTv, "field 'itemTv'");
    target.itemTv = finder.castView(view, R.id.itemTv, "field 'itemTv'");
    view = finder.findRequiredView(source, R.id.addGoldCountTv, "field 'addGoldCountTv'");
    target.addGoldCountTv = finder.castView(view, R.id.addGoldCountTv, "field 'addGoldCountTv'");
    view = finder.findRequiredView(source, R.id.taskStatusImg, "field 'taskStatusImg'");
    target.taskStatusImg = finder.castView(view, R.id.taskStatusImg, "field 'taskStatusImg'");
    view = finder.findRequiredView(source, R.id.personalTv, "field 'personalTv'");
    target.personalTv = finder.castView(view, R.id.personalTv, "field 'personalTv'");
  }

  /**
   * With these fields null, refreshUI would fail until the holder is bound to a view again.
   */
  @Override public void unbind(T target) {
    target.basic_task_layout = null;
    target.itemTv = null;
    target.addGoldCountTv = null;
    target.taskStatusImg = null;
    target.personalTv = null;
  }
}
