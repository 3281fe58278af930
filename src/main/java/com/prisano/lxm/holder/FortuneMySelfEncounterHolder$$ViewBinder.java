/*
 * Binds the four views of fortune_myself_encounter_holder onto FortuneMySelfEncounterHolder's
 * fields and clears them in unbind. ButterKnife.bind in the holder's initView locates this class
 * by name and calls bind with the inflated view as source.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortuneMySelfEncounterHolder$$ViewBinder<T extends FortuneMySelfEncounterHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {



        View view;
        view = finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'");
        target.iconIv = finder.castView(view, R.id.iconIv, "field 'iconIv'");

        // The myself_third_container id goes into mStarContainer, the LinearLayout where refreshUI
        // adds the star images. castView throws IllegalStateException if the view there has
        // another type.
        view = finder.findRequiredView(source, R.id.myself_third_container, "field 'mStarContainer'");
        target.mStarContainer = finder.castView(view, R.id.myself_third_container, "field 'mStarContainer'");

        view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");

        view = finder.findRequiredView(source, R.id.whoTv, "field 'whoTv'");
        target.whoTv = finder.castView(view, R.id.whoTv, "field 'whoTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all four fields set in bind, including the star container.
        target.iconIv = null;
        target.mStarContainer = null;
        target.contentTv = null;
        target.whoTv = null;
    }
}
