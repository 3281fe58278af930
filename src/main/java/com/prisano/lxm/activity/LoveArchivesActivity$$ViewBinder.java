/*
 * Looks up the list container and add button by id in the source and assigns them to
 * LoveArchivesActivity's bound fields; unbind clears both fields again.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class LoveArchivesActivity$$ViewBinder<T extends LoveArchivesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the target field so a failed lookup or cast can report
        // which binding broke.
        view = (View) finder.findRequiredView(source, R.id.ll_list, "field 'mLllist'");
        target.mLllist = (LinearLayout) finder.castView(view, R.id.ll_list, "field 'mLllist'");
        view= (View) finder.findRequiredView(source, R.id.love_add_iv, "field 'love_add_iv'");
        target.love_add_iv= (CircleImageView) finder.castView(view, R.id.love_add_iv, "field 'love_add_iv'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references stops the activity from holding the views after unbinding.
        target.mLllist = null;
        target.love_add_iv=null;
    }
}
