/*
 * Binds MoreTopicActivity's loading panel, error panel, list view and title back image to its
 * protected fields by resource id. unbind sets the same four fields back to null.
 * ButterKnife.bind(this) in the activity drives bind.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MoreTopicActivity$$ViewBinder<T extends MoreTopicActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name goes into the exception message when the id is missing or the view
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.more_topic_loading, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.more_topic_loading, "field 'mLoading'");
        view = finder.findRequiredView(source, R.id.more_topic_erro, "field 'mErro'");
        target.mErro = finder.castView(view, R.id.more_topic_erro, "field 'mErro'");
        view = finder.findRequiredView(source, R.id.more_topic_listview, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.more_topic_listview, "field 'mLv'");
        view = finder.findRequiredView(source, R.id.iv_common_title, "field 'returnImageView'");
        target.returnImageView = finder.castView(view, R.id.iv_common_title, "field 'returnImageView'");
    }

    @Override
    public void unbind(T target) {
        target.mLoading = null;
        target.mErro = null;
        target.mLv = null;
        target.returnImageView = null;
    }
}
