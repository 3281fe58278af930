/*
 * Looks up the five views of a LoveItemHolder row in a source view, stores each in the matching
 * holder field, and clears those fields again on unbind. Each lookup goes through the ButterKnife
 * finder. The finder resolves the id against the source and casts the view to the field's declared
 * type. The quoted field name is used only in its error message.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class LoveItemHolder$$ViewBinder<T extends com.prisano.lxm.holder.LoveItemHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every view is required. findRequiredView fails when an id is absent from the source, so the
   * layout must contain all five ids before binding can finish.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.archive_avatar_iv, "field 'avatarIv'");
    target.avatarIv = (CircleImageView) finder.castView(view, R.id.archive_avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.archive_edit_iv, "field 'editIv'");
    target.editIv = (ImageView) finder.castView(view, R.id.archive_edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.archive_name_tv, "field 'editName'");
    target.editName = (TextView) finder.castView(view, R.id.archive_name_tv, "field 'editName'");
    view = finder.findRequiredView(source, R.id.archive_relation_tv, "field 'editRelation'");
    target.editRelation = (TextView) finder.castView(view, R.id.archive_relation_tv, "field 'editRelation'");
    view = finder.findRequiredView(source, R.id.archive_date_tv, "field 'editBroth'");
    target.editBroth = (TextView) finder.castView(view, R.id.archive_date_tv, "field 'editBroth'");
  }

  /**
   * Nulls the fields set in bind so the holder stops referring to the row's views once unbound.
   */
  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.editIv = null;
    target.editName = null;
    target.editRelation = null;
    target.editBroth = null;
  }
}
