/*
 * Binds the title holder's more link, title bar and empty-state text by resource id, each of which
 * must be present, and nulls them again in unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerCommentTitleHolder$$ViewBinder<T extends AstrologerCommentTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Clears all three view fields, so the holder no longer refers to the inflated layout.
   */
  @Override public void unbind(T target) {
    target.tv_more = null;
    target.rl_title = null;
    target.tv_empty = null;
  }
}
