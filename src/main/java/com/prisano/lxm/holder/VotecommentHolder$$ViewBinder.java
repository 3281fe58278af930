/*
 * Generated ButterKnife binder that fills the ten view fields of VotecommentHolder from an
 * inflated item layout, then clears them again. bind does one required lookup and one cast per
 * field, and unbind nulls the same fields. Layout ids and field names must stay in step with the
 * @Bind annotations on VotecommentHolder, because this class is regenerated from them.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class VotecommentHolder$$ViewBinder<T extends VotecommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the source view, with the quoted field
   * description in the message, so a layout missing any of these ids fails at bind time rather
   * than later with a null field. castView infers its return type from the assigned field, so the
   * same call yields TextView or RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    target.mHolerMyreplyItemTvCreateTime = finder.castView(view, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    target.mHolerMyreplyItemTvType = finder.castView(view, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");
    target.mHolerMyreplyItemTvContent = finder.castView(view, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_title, "field 'mHolerMyreplyItemTvTitle'");
    target.mHolerMyreplyItemTvTitle = finder.castView(view, R.id.holer_myreply_item_tv_title, "field 'mHolerMyreplyItemTvTitle'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_voteOptionsName, "field 'mHolerMyreplyItemTvVoteOptionsName'");
    target.mHolerMyreplyItemTvVoteOptionsName = finder.castView(view, R.id.holer_myreply_item_tv_voteOptionsName, "field 'mHolerMyreplyItemTvVoteOptionsName'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_voteNumbers, "field 'mHolerMyreplyItemTvVoteNumbers'");
    target.mHolerMyreplyItemTvVoteNumbers = finder.castView(view, R.id.holer_myreply_item_tv_voteNumbers, "field 'mHolerMyreplyItemTvVoteNumbers'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_voteOptions, "field 'mHolerMyreplyItemTvVoteOptions'");
    target.mHolerMyreplyItemTvVoteOptions = finder.castView(view, R.id.holer_myreply_item_tv_voteOptions, "field 'mHolerMyreplyItemTvVoteOptions'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_commentsNumbers, "field 'mHolerMyreplyItemTvCommentsNumbers'");
    target.mHolerMyreplyItemTvCommentsNumbers = finder.castView(view, R.id.holer_myreply_item_tv_commentsNumbers, "field 'mHolerMyreplyItemTvCommentsNumbers'");
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_voteTotalNumbers, "field 'mHolerMyreplyItemTvVoteTotalNumbers'");
    target.mHolerMyreplyItemTvVoteTotalNumbers = finder.castView(view, R.id.holer_myreply_item_tv_voteTotalNumbers, "field 'mHolerMyreplyItemTvVoteTotalNumbers'");
    // The last lookup is the RelativeLayout field; with the voteOptions field it is one of the two
    // non-TextView targets, so its layout view must really be a RelativeLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
    target.mHolerMyreplyItemTvLv = finder.castView(view, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
  }

  /**
   * Nulls every field set in bind so the holder stops holding views after unbinding; it must list
   * exactly the fields bind assigns.
   */
  @Override public void unbind(T target) {
    target.mHolerMyreplyItemTvCreateTime = null;
    target.mHolerMyreplyItemTvType = null;
    target.mHolerMyreplyItemTvContent = null;
    target.mHolerMyreplyItemTvTitle = null;
    target.mHolerMyreplyItemTvVoteOptionsName = null;
    target.mHolerMyreplyItemTvVoteNumbers = null;
    target.mHolerMyreplyItemTvVoteOptions = null;
    target.mHolerMyreplyItemTvCommentsNumbers = null;
    target.mHolerMyreplyItemTvVoteTotalNumbers = null;
    target.mHolerMyreplyItemTvLv = null;
  }
}
