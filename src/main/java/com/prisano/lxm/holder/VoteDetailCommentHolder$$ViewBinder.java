/*
 * Wires the nine annotated view fields of VoteDetailCommentHolder to views inside an inflated
 * comment row, and clears them again. bind is reached through ButterKnife.bind(this, view) in the
 * holder's initView, so every field is set before refreshUI uses it. unbind drops each reference
 * so the holder no longer reaches the row's views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class VoteDetailCommentHolder$$ViewBinder<T extends VoteDetailCommentHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView looks the id up under source and fails with the quoted field name in
		// its message when the layout lacks that id, so a missing or renamed id shows up at bind
		// time rather than as a null field later.
		view = finder.findRequiredView(source, R.id.detail_vote_comment_avatar, "field 'mIvAvatar'");
		// castView casts to the field's declared type, here CircleImageView; the id and field name
		// are repeated so the error text can name them if the view has another type.
		target.mIvAvatar = finder.castView(view, R.id.detail_vote_comment_avatar, "field 'mIvAvatar'");
		view = finder.findRequiredView(source, R.id.detail_vote_comment_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.detail_vote_comment_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.detail_vote_comment_xingzuo, "field 'mTvXingZuo'");
		target.mTvXingZuo = finder.castView(view, R.id.detail_vote_comment_xingzuo, "field 'mTvXingZuo'");
		view = finder.findRequiredView(source, R.id.detail_vote_comment_time, "field 'mTvTime'");
		target.mTvTime = finder.castView(view, R.id.detail_vote_comment_time, "field 'mTvTime'");
		view = finder.findRequiredView(source, R.id.detail_vote_comment_content, "field 'mTvContent'");
		target.mTvContent = finder.castView(view, R.id.detail_vote_comment_content, "field 'mTvContent'");
		view = finder.findRequiredView(source, R.id.detail_vote_comment_zan, "field 'mCbZan'");
		target.mCbZan = finder.castView(view, R.id.detail_vote_comment_zan, "field 'mCbZan'");
		view = finder.findRequiredView(source, R.id.detail_vote_comment_count, "field 'mTvReplyCount'");
		target.mTvReplyCount = finder.castView(view, R.id.detail_vote_comment_count, "field 'mTvReplyCount'");
		// The divider field is typed TextView, so the view with id line must be a TextView for
		// this cast to succeed.
		view = finder.findRequiredView(source, R.id.line, "field 'mTvLine'");
		target.mTvLine = finder.castView(view, R.id.line, "field 'mTvLine'");
		view = finder.findRequiredView(source, R.id.vote_detail_comment_reply_container, "field 'mReplyContainer'");
		target.mReplyContainer = finder.castView(view, R.id.vote_detail_comment_reply_container, "field 'mReplyContainer'");
	}

	/**
	 * Sets back to null exactly the fields that bind filled.
	 */
	@Override public void unbind(T target) {
		target.mIvAvatar = null;
		target.mTvName = null;
		target.mTvXingZuo = null;
		target.mTvTime = null;
		target.mTvContent = null;
		target.mCbZan = null;
		target.mTvReplyCount = null;
		target.mTvLine = null;
		target.mReplyContainer = null;
	}
}
