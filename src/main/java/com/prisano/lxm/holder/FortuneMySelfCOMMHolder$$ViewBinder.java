/*
 * Binds the four views of fortune_myself_comm_holder onto FortuneMySelfCOMMHolder's fields and
 * nulls them again in unbind. ButterKnife.bind in the holder's initView finds this class by name
 * and calls bind with the inflated view as source.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortuneMySelfCOMMHolder$$ViewBinder<T extends FortuneMySelfCOMMHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist and hold a view of the field's type; otherwise findRequiredView or
        // castView throws IllegalStateException naming the field.
        view = finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'");
        target.iconIv = finder.castView(view, R.id.iconIv, "field 'iconIv'");
        view = finder.findRequiredView(source, R.id.commTv, "field 'commTv'");
        target.commTv = finder.castView(view, R.id.commTv, "field 'commTv'");
        view = finder.findRequiredView(source, R.id.taskTv, "field 'taskTv'");
        target.taskTv = finder.castView(view, R.id.taskTv, "field 'taskTv'");
        view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same four fields set in bind.
        target.iconIv = null;
        target.commTv = null;
        target.taskTv = null;
        target.contentTv = null;
    }
}
