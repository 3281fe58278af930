/*
 * Binds ArchivesItemHolder's six fields (avatar, edit icon, name, relation, birth date and item
 * layout) to views found by id in the inflated row. unbind sets them back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class ArchivesItemHolder$$ViewBinder<T extends ArchivesItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView finds the view by id and castView converts it to the field's
   * type. Either call fails with the quoted field name if the view is missing or has another type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.archive_avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.archive_avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.archive_edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.archive_edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.archive_name_tv, "field 'editName'");
    target.editName = finder.castView(view, R.id.archive_name_tv, "field 'editName'");
    view = finder.findRequiredView(source, R.id.archive_relation_tv, "field 'editRelation'");
    target.editRelation = finder.castView(view, R.id.archive_relation_tv, "field 'editRelation'");
    view = finder.findRequiredView(source, R.id.archive_date_tv, "field 'editBroth'");
    target.editBroth = finder.castView(view, R.id.archive_date_tv, "field 'editBroth'");
    view = finder.findRequiredView(source, R.id.archive_layout, "field 'archiveLayout'");
    target.archiveLayout = finder.castView(view, R.id.archive_layout, "field 'archiveLayout'");
  }

  /**
   * Clears all six bound fields. The holder keeps its own view reference, which is not touched
   * here.
   */
  @Override
  public void unbind(T target) {
    target.avatarIv = null;
    target.editIv = null;
    target.editName = null;
    target.editRelation = null;
    target.editBroth = null;
    target.archiveLayout = null;
  }
}
