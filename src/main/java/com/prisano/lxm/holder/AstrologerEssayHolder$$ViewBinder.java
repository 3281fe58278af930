/*
 * Fills AstrologerEssayHolder's title, cover image and time fields from the views with matching
 * ids in source, casting each to the field's type; unbind clears the three fields again. A missing
 * id or a view of another type makes bind throw, naming the field.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerEssayHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologerEssayHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.essay_image, "field 'essayIv'");
    target.essayIv = finder.castView(view, R.id.essay_image, "field 'essayIv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.essayIv = null;
    target.timeTv = null;
  }
}
