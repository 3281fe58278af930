/*
 * Connects ImageHolder's gift image, name, price and circular progress fields to the views of its
 * inflated layout when ButterKnife.bind runs from initView. unbind clears all four fields again.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleProgress;

public class ImageHolder$$ViewBinder<T extends ImageHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up by id under source and cast to its type. A missing view or one
        // of the wrong type fails with an error that names the quoted field.
        View view;
        view = finder.findRequiredView( source,R.id.giftImg,"field 'imageView'" );
        target.imageView = finder.castView( view,R.id.giftImg,"field 'imageView'" );

        view = finder.findRequiredView( source,R.id.giftNameTv,"field 'giftNameTv'" );
        target.giftNameTv = finder.castView( view,R.id.giftNameTv,"field 'giftNameTv'" );

        view = finder.findRequiredView( source,R.id.giftValueTv,"field 'giftValueTv'" );
        target.giftValueTv = finder.castView( view,R.id.giftValueTv,"field 'giftValueTv'" );

        view = finder.findRequiredView( source,R.id.circleProgress,"field 'mCircleProgress'" );
        target.mCircleProgress = finder.castView( view,R.id.circleProgress,"field 'mCircleProgress'" );
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.giftNameTv = null;
        target.giftValueTv = null;
        target.mCircleProgress = null;
    }
}
