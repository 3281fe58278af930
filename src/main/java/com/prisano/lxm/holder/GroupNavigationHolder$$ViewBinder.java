/*
 * Connects GroupNavigationHolder's four RelativeLayout fields (vote, fortune, topic, activity) to
 * their ids in the navigation layout, and clears them in unbind. Each id must exist and be a
 * RelativeLayout, or findRequiredView or castView fails with the quoted field name.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class GroupNavigationHolder$$ViewBinder<T extends com.prisano.lxm.holder.GroupNavigationHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_vote, "field 'vote'");
    target.vote = finder.castView(view, R.id.rl_vote, "field 'vote'");
    view = finder.findRequiredView(source, R.id.rl_fortune, "field 'fortune'");
    target.fortune = finder.castView(view, R.id.rl_fortune, "field 'fortune'");
    view = finder.findRequiredView(source, R.id.rl_toic, "field 'topic'");
    target.topic = finder.castView(view, R.id.rl_toic, "field 'topic'");
    view = finder.findRequiredView(source, R.id.rl_activity, "field 'activity'");
    target.activity = finder.castView(view, R.id.rl_activity, "field 'activity'");
  }

  @Override public void unbind(T target) {
    target.vote = null;
    target.fortune = null;
    target.topic = null;
    target.activity = null;
  }
}
