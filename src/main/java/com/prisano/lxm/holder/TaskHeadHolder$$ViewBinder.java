/*
 * Binds the single diamond_iv view of a TaskHeadHolder from its inflated header layout in bind and
 * clears it in unbind. A layout without that id fails binding.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TaskHeadHolder$$ViewBinder<T extends TaskHeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.diamond_iv, "field 'diamond_iv'");
        target.diamond_iv = finder.castView(view, R.id.diamond_iv, "field 'diamond_iv'");
    }

    @Override
    public void unbind(T target) {
        target.diamond_iv = null;
    }
}
