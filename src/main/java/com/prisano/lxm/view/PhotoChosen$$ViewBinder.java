/*
 * A Butter Knife binder that looks up the image and delete-icon views by id in the cell's inflated
 * layout, casts them into mIv and mIvDelete, and clears both in unbind.
 */
package com.prisano.lxm.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PhotoChosen$$ViewBinder<T extends PhotoChosen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_grida_image, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.item_grida_image, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.item_grid_cancel_ImageView, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.item_grid_cancel_ImageView, "field 'mIvDelete'");
  }

  @Override public void unbind(T target) {
    target.mIv = null;
    target.mIvDelete = null;
  }
}
