/*
 * Binds the four text views of a NewTopicRecommendHolder: three recommendation slots and a more
 * link. bind resolves each id through the ButterKnife finder, casts it to TextView and stores it
 * in the holder. unbind nulls the same four fields.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class NewTopicRecommendHolder$$ViewBinder<T extends com.prisano.lxm.holder.NewTopicRecommendHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every id is required, so the inflated layout must contain all four text views, or binding
   * fails and reports the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_fragment_toipc_first_TextView, "field 'mTvRecommend_1'");
    target.mTvRecommend_1 = (TextView) finder.castView(view, R.id.topic_fragment_toipc_first_TextView, "field 'mTvRecommend_1'");
    view = finder.findRequiredView(source, R.id.topic_fragment_toipc_second_TextView, "field 'mTvRecommend_2'");
    target.mTvRecommend_2 = (TextView) finder.castView(view, R.id.topic_fragment_toipc_second_TextView, "field 'mTvRecommend_2'");
    view = finder.findRequiredView(source, R.id.topic_fragment_topic_third_TextView, "field 'mTvRecommend_3'");
    target.mTvRecommend_3 = (TextView) finder.castView(view, R.id.topic_fragment_topic_third_TextView, "field 'mTvRecommend_3'");
    view = finder.findRequiredView(source, R.id.topic_fragment_topic_more_TextView, "field 'mTvRecommend_more'");
    target.mTvRecommend_more = (TextView) finder.castView(view, R.id.topic_fragment_topic_more_TextView, "field 'mTvRecommend_more'");
  }

  /**
   * Releases the four view references so the holder no longer keeps the layout reachable.
   */
  @Override public void unbind(T target) {
    target.mTvRecommend_1 = null;
    target.mTvRecommend_2 = null;
    target.mTvRecommend_3 = null;
    target.mTvRecommend_more = null;
  }
}
