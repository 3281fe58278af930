/*
 * Fills UniverseLoadView's four SwipeRefreshLayout fields through ButterKnife's Finder: bind looks
 * up each id in the source, casts it into the matching field, and unbind sets the same four fields
 * back to null.
 */
package com.prisano.lxm.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class UniverseLoadView$$ViewBinder<T extends UniverseLoadView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, naming the quoted field in its error.
        view = finder.findRequiredView(source, R.id.universe_success, "field 'mSuccessView'");
        target.mSuccessView = finder.castView(view, R.id.universe_success, "field 'mSuccessView'");
        view = finder.findRequiredView(source, R.id.univer_empty, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.univer_empty, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.universe_erro, "field 'mErroView'");
        target.mErroView = finder.castView(view, R.id.universe_erro, "field 'mErroView'");
        view = finder.findRequiredView(source, R.id.universe_no_net, "field 'mNoNetView'");
        target.mNoNetView = finder.castView(view, R.id.universe_no_net, "field 'mNoNetView'");
    }

    @Override
    public void unbind(T target) {
        target.mSuccessView = null;
        target.mEmptyView = null;
        target.mErroView = null;
        target.mNoNetView = null;
    }
}
