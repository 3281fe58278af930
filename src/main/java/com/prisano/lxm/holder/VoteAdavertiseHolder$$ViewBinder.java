/*
 * Connects VoteAdavertiseHolder's four fields (the banner pager, the dot container, the back
 * button and the search icon) to views looked up by id in the inflated header, and clears them
 * again in unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.AutoSlideViewPager;

/**
 * Holder 对应的视图绑定
 */
public class VoteAdavertiseHolder$$ViewBinder<T extends VoteAdavertiseHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist and match its field type, otherwise ButterKnife reports the quoted field
   * name. initView attaches click listeners only after this call has filled return_iv and
   * forum_search.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_advertise, "field 'mViewPager'");
    target.mViewPager = (AutoSlideViewPager) finder.castView(view, R.id.topic_advertise, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.point_container, "field 'mPointContainer'");
    target.mPointContainer = (LinearLayout) finder.castView(view, R.id.point_container, "field 'mPointContainer'");
    view = finder.findRequiredView(source, R.id.return_iv, "field 'return_iv'");
    target.return_iv = (LinearLayout) finder.castView(view, R.id.return_iv, "field 'return_iv'");
    view = finder.findRequiredView(source, R.id.forum_search, "field 'forum_search'");
    target.forum_search = (ImageView) finder.castView(view, R.id.forum_search, "field 'forum_search'");
  }

  /**
   * Clears the four fields so the holder stops referencing the header views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mPointContainer = null;
    target.return_iv = null;
    target.forum_search = null;
  }
}
