/*
 * Shows a tappable row with the number of replies that are not shown inline. The caller passes the
 * count as a String and attaches the click listener to the root view.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

public class FortuneDetailMoreCommentHolder extends BaseHolder<String> {

	protected TextView mTvReplyCount;
	
	private View view; 
	
	@Override
	protected View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_more, null); 
		
		mTvReplyCount = (TextView) view.findViewById(R.id.inside_reply_count); 
		
		return view;
	}

	@Override
	protected void refreshUI(String data) {
		// The count arrives already formatted as text, for example "2".
		mTvReplyCount.setText(data);
	}

}
