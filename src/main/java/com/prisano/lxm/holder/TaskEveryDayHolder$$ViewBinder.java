/*
 * Connects a TaskEveryDayHolder to its inflated row layout. bind looks up five views by resource
 * id through the finder and stores each one in the matching holder field, and unbind clears those
 * same fields. bind must run on the inflated row before the holder touches its views, and both
 * methods must cover the same fields.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TaskEveryDayHolder$$ViewBinder<T extends TaskEveryDayHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source, so
        // a layout missing any of these ids breaks binding at once.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.every_day_layout, "field 'every_day_layout'");
        target.every_day_layout = finder.castView(view, R.id.every_day_layout, "field 'every_day_layout'");
        view = finder.findRequiredView(source, R.id.itemTv, "field 'itemTv'");
        target.itemTv = finder.castView(view, R.id.itemTv, "field 'itemTv'");
        view = finder.findRequiredView(source, R.id.addGoldCountTv, "field 'addGoldCountTv'");
        target.addGoldCountTv = finder.castView(view, R.id.addGoldCountTv, "field 'addGoldCountTv'");
        view = finder.findRequiredView(source, R.id.taskStatusImg, "field 'taskStatusImg'");
        target.taskStatusImg = finder.castView(view, R.id.taskStatusImg, "field 'taskStatusImg'");
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.every_day_layout = null;
        target.itemTv = null;
        target.addGoldCountTv = null;
        target.taskStatusImg = null;
    }
}
