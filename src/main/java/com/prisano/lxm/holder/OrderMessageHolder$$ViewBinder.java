/*
 * Connects the four TextView fields of an OrderMessageHolder to their ids under a source view in
 * bind, each through a required lookup and a cast. unbind clears the same fields to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderMessageHolder$$ViewBinder<T extends OrderMessageHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes bind fail, with the quoted field name in the error.
        view = finder.findRequiredView(source, R.id.interactive_tv, "field 'interactiveTv'");
        target.interactiveTv = finder.castView(view, R.id.interactive_tv, "field 'interactiveTv'");
        view = finder.findRequiredView(source, R.id.unReadCountTv, "field 'unReadCountTv'");
        target.unReadCountTv = finder.castView(view, R.id.unReadCountTv, "field 'unReadCountTv'");
        view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
        target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
        view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    }

    @Override
    public void unbind(T target) {
        target.interactiveTv = null;
        target.unReadCountTv = null;
        target.tipTextView = null;
        target.timeTv = null;
    }
}
