/*
 * Binds MyselfThirdHolder's avatar as a CircleImageView, the place and who TextViews, and the
 * LinearLayout that holds the stars. All four ids are required, so bind fails if any is missing.
 * unbind nulls all four fields.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class MyselfThirdHolder$$ViewBinder<T extends MyselfThirdHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myself_third_avatar, "field 'mIvAvatar'");
    // The view with id myself_third_avatar must be a CircleImageView for this cast to succeed.
    target.mIvAvatar = finder.castView(view, R.id.myself_third_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.myself_third_encounter_place, "field 'mTvPlace'");
    target.mTvPlace = finder.castView(view, R.id.myself_third_encounter_place, "field 'mTvPlace'");
    view = finder.findRequiredView(source, R.id.myself_third_encounter_who, "field 'mTvWho'");
    target.mTvWho = finder.castView(view, R.id.myself_third_encounter_who, "field 'mTvWho'");
    view = finder.findRequiredView(source, R.id.myself_third_container, "field 'mStarContainer'");
    target.mStarContainer = finder.castView(view, R.id.myself_third_container, "field 'mStarContainer'");
  }

  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvPlace = null;
    target.mTvWho = null;
    target.mStarContainer = null;
  }
}
