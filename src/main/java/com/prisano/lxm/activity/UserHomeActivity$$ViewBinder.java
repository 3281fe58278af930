/*
 * Connects the user home screen's back icon, its posts and replies tab labels and its page
 * container to the fields of UserHomeActivity by view id, and nulls them again on unbind.
 */
package com.prisano.lxm.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class UserHomeActivity$$ViewBinder<T extends UserHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of the four ids fails at bind time with the
   * quoted field name instead of leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.title_bar_return_ImageView, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.user_release_TextView, "field 'mPostTextView'");
    target.mPostTextView = finder.castView(view, R.id.user_release_TextView, "field 'mPostTextView'");
    view = finder.findRequiredView(source, R.id.user_reply_TextView, "field 'mReplyTextView'");
    target.mReplyTextView = finder.castView(view, R.id.user_reply_TextView, "field 'mReplyTextView'");
    view = finder.findRequiredView(source, R.id.activity_userhome_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.activity_userhome_vp, "field 'mViewPager'");
  }

  /**
   * Releases the four view references so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mPostTextView = null;
    target.mReplyTextView = null;
    target.mViewPager = null;
  }
}
