/*
 * Implements ButterKnife's ViewBinder for ActivityDetailListHolder: bind finds each of the
 * holder's six annotated views by id in source, casts it to the field's type and stores it, and
 * unbind sets the same six fields back to null so the holder stops referencing the inflated
 * layout.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ActivityDetailListHolder$$ViewBinder<T extends ActivityDetailListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listIv1, "field 'listIv1'");
    target.listIv1 = finder.castView(view, R.id.listIv1, "field 'listIv1'");
    view = finder.findRequiredView(source, R.id.listTv1, "field 'listTv1'");
    target.listTv1 = finder.castView(view, R.id.listTv1, "field 'listTv1'");
    view = finder.findRequiredView(source, R.id.listIv2, "field 'listIv2'");
    target.listIv2 = finder.castView(view, R.id.listIv2, "field 'listIv2'");
    view = finder.findRequiredView(source, R.id.listTv2, "field 'listTv2'");
    target.listTv2 = finder.castView(view, R.id.listTv2, "field 'listTv2'");
    view = finder.findRequiredView(source, R.id.moreTv, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.moreTv, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
  }

  @Override
  public void unbind(T target) {
    target.listIv1 = null;
    target.listTv1 = null;
    target.listIv2 = null;
    target.listTv2 = null;
    target.moreTv = null;
    target.tvNoComment = null;
  }
}
