/*
 * Fills DiceGuideActivity's knowTv field with the view whose id is know_tv, failing if the view is
 * missing, and sets the field back to null in unbind.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class DiceGuideActivity$$ViewBinder<T extends DiceGuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.know_tv, "field 'knowTv'");
        target.knowTv = finder.castView(view, R.id.know_tv, "field 'knowTv'");
    }

    @Override
    public void unbind(T target) {
        // Releases the only bound view reference.
        target.knowTv = null;
    }
}
