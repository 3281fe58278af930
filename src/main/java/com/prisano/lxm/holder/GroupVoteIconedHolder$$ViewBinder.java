/*
 * Connects GroupVoteIconedHolder's seven view fields to the views inside its inflated item layout.
 * ButterKnife.bind, called from the holder's initView, finds this class by its name and calls bind
 * with the root view. unbind sets the same fields back to null, and the holder must not touch them
 * again until it is bound once more.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class GroupVoteIconedHolder$$ViewBinder<T extends GroupVoteIconedHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup pairs findRequiredView with castView. The first fails if no view with that
        // id exists under source, the second fails if the view is not of the field's type, and
        // both put the quoted field description into the error.
        View view;
        view = finder.findRequiredView( source,R.id.group_vote_title,"field 'mTvTitle'" );
        target.mTvTitle = finder.castView( view,R.id.group_vote_title,"field 'mTvTitle'" );

        view = finder.findRequiredView( source,R.id.group_vote_content,"field 'mTvContent'" );
        target.mTvContent = finder.castView( view,R.id.group_vote_content,"field 'mTvContent'" );

        view = finder.findRequiredView( source,R.id.group_vote_pic,"field 'mIvPic'" );
        target.mIvPic = finder.castView( view,R.id.group_vote_pic,"field 'mIvPic'" );

        view = finder.findRequiredView( source,R.id.group_vote_op_left,"field 'mTvOptionLeft'" );
        target.mTvOptionLeft = finder.castView( view,R.id.group_vote_op_left,"field 'mTvOptionLeft'" );

        view = finder.findRequiredView( source,R.id.group_vote_op_right,"field 'mTvOptionRight'" );
        target.mTvOptionRight = finder.castView( view,R.id.group_vote_op_right,"field 'mTvOptionRight'" );

        view = finder.findRequiredView( source,R.id.group_vote_iconed_more,"field 'moreVote'" );
        target.moreVote = finder.castView( view,R.id.group_vote_iconed_more,"field 'moreVote'" );

        view = finder.findRequiredView( source,R.id.group_vote_iconed_detail,"field 'mVote'" );
        target.mVote = finder.castView( view,R.id.group_vote_iconed_detail,"field 'mVote'" );

    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigned, so the holder no longer keeps those views
        // reachable.
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mIvPic = null;
        target.mTvOptionLeft = null;
        target.mTvOptionRight = null;
        target.moreVote = null;
        target.mVote = null;
    }
}
