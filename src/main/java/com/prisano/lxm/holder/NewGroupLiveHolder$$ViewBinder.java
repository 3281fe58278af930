/*
 * Binds the six view fields of a NewGroupLiveHolder to an inflated row when ButterKnife.bind is
 * called, and clears them again in unbind. Each lookup uses findRequiredView, so the layout must
 * contain every listed id.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class NewGroupLiveHolder$$ViewBinder<T extends NewGroupLiveHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up the id in source and casts it to the field's declared type. A missing id or
   * a different widget type throws, and the quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_iv, "field 'liveIv'");
    target.liveIv = finder.castView(view, R.id.live_iv, "field 'liveIv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.countTv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.countTv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.nextshowtitleTv, "field 'nextshowtitleTv'");
    target.nextshowtitleTv = finder.castView(view, R.id.nextshowtitleTv, "field 'nextshowtitleTv'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
  }

  @Override public void unbind(T target) {
    target.liveIv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.countTv = null;
    target.nextshowtitleTv = null;
    target.dateTv = null;
  }
}
