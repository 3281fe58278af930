/*
 * Binds the one reply text view of VoteDetailCommentInsideHolder from its inflated layout and
 * clears it on unbind; a layout without vote_detail_comment_inside_tv fails at bind time.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class VoteDetailCommentInsideHolder$$ViewBinder<T extends VoteDetailCommentInsideHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.vote_detail_comment_inside_tv, "field 'mTvContent'");
		target.mTvContent = finder.castView(view, R.id.vote_detail_comment_inside_tv, "field 'mTvContent'");
	}

	@Override public void unbind(T target) {
		target.mTvContent = null;
	}
}
