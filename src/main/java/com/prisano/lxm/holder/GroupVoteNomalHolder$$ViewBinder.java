/*
 * Connects GroupVoteNomalHolder's six view fields to the views in its inflated item layout. The
 * views are looked up by id under source when ButterKnife.bind runs from the holder's initView,
 * and unbind nulls the fields again.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class GroupVoteNomalHolder$$ViewBinder<T extends GroupVoteNomalHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
         // A missing id makes findRequiredView fail and a view of the wrong type makes castView
         // fail, and each names the quoted field in its error. The clickable area here is
         // vote_group_normal_detail, not the id that the iconed item uses.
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

        view = finder.findRequiredView( source,R.id.vote_group_normal_detail,"field 'mVote'" );
        target.mVote = finder.castView( view,R.id.vote_group_normal_detail,"field 'mVote'" );
    }

    @Override
    public void unbind(T target) {
        // Resets the same six fields that bind assigned, leaving the holder with no view
        // references.
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mIvPic = null;
        target.mTvOptionLeft = null;
        target.mTvOptionRight = null;
        target.mVote = null;
    }
}
