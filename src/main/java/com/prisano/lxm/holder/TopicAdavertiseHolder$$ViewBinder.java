/*
 * Fills the advertise holder's view fields from an inflated layout and clears them again. bind
 * looks up each id with findRequiredView, which fails and names the quoted field when the view is
 * absent. castView then checks the type and assigns the field, and unbind sets both fields back to
 * null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.AutoSlideViewPager;

public class TopicAdavertiseHolder$$ViewBinder<T extends TopicAdavertiseHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        // View方式
        View view;
        view = finder.findRequiredView(source, R.id.topic_advertise,
                "field 'mViewPager'");
        target.mViewPager = (AutoSlideViewPager) finder.castView(view, R.id.topic_advertise,
                "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.point_container,
                "field 'mPointContainer'");
        target.mPointContainer = (LinearLayout) finder.castView(view,
                R.id.point_container, "field 'mPointContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mPointContainer = null;
    }
}
