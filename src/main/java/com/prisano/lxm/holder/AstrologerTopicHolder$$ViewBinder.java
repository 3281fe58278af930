/*
 * Connects AstrologerTopicHolder's four view fields to views found by id in a source. Title, image
 * and time are looked up as required views and cast to their field types, while view_2 is assigned
 * as a plain View. unbind clears all four references.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerTopicHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologerTopicHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.topic_image, "field 'topicIv'");
    target.topicIv = finder.castView(view, R.id.topic_image, "field 'topicIv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'lineView'");
    // lineView is declared as View, so the found view is assigned without a typed cast.
    target.lineView = (android.view.View) view;
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.topicIv = null;
    target.timeTv = null;
    target.lineView = null;
  }
}
