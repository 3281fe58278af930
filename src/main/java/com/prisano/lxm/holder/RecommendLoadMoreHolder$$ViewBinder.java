/*
 * Binds the three load-more containers of RecommendLoadMoreHolder by id. The fields are plain
 * View, so each found view is assigned without a cast. A missing id makes findRequiredView throw,
 * and unbind clears all three so refreshUI can no longer reach them.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class RecommendLoadMoreHolder$$ViewBinder<T extends RecommendLoadMoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_loadmore_container_loading, "field 'mLoadingContainer'");
    target.mLoadingContainer = view;
    view = finder.findRequiredView(source, R.id.item_loadmore_container_retry, "field 'mRetryContainer'");
    target.mRetryContainer = view;
    view = finder.findRequiredView(source, R.id.item_loadmore_container_start, "field 'mStartContainer'");
    target.mStartContainer = view;
  }

  @Override
  public void unbind(T target) {
    target.mLoadingContainer = null;
    target.mRetryContainer = null;
    target.mStartContainer = null;
  }
}
