/*
 * Looks up the four text views of a TopicRecommendHolder by id in the source view and stores them
 * in the holder's fields, then clears those fields again on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TopicRecommendHolder$$ViewBinder<T extends TopicRecommendHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which stops with an error naming the field when the
   * id is absent. castView then checks that the view is a TextView before the assignment. The
   * order of the four pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_fragment_toipc_first_TextView, "field 'mTvRecommend_1'");
    target.mTvRecommend_1 = finder.castView(view, R.id.topic_fragment_toipc_first_TextView, "field 'mTvRecommend_1'");
    view = finder.findRequiredView(source, R.id.topic_fragment_toipc_second_TextView, "field 'mTvRecommend_2'");
    target.mTvRecommend_2 = finder.castView(view, R.id.topic_fragment_toipc_second_TextView, "field 'mTvRecommend_2'");
    view = finder.findRequiredView(source, R.id.topic_fragment_topic_third_TextView, "field 'mTvRecommend_3'");
    target.mTvRecommend_3 = finder.castView(view, R.id.topic_fragment_topic_third_TextView, "field 'mTvRecommend_3'");
    view = finder.findRequiredView(source, R.id.topic_fragment_topic_more_TextView, "field 'mTvRecommend_more'");
    target.mTvRecommend_more = finder.castView(view, R.id.topic_fragment_topic_more_TextView, "field 'mTvRecommend_more'");
  }

  @Override public void unbind(T target) {
    target.mTvRecommend_1 = null;
    target.mTvRecommend_2 = null;
    target.mTvRecommend_3 = null;
    target.mTvRecommend_more = null;
  }
}
