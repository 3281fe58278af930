/*
 * Renders one nested reply as a single coloured line, commenter name, then "回复" and the replied-to
 * user, then the content, inside the parent comment row.
 */
package com.prisano.lxm.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteDetailBean;
import com.prisano.lxm.util.UIUtils;

public class VoteDetailCommentInsideHolder extends BaseHolder<VoteDetailBean.VoteDetailVar.VoteDetailCommentInside> {

	@Bind(R.id.vote_detail_comment_inside_tv)
	protected TextView mTvContent;
	
	@Override
	protected View initView() {
		View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_vote_comment_inside, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void refreshUI(VoteDetailBean.VoteDetailVar.VoteDetailCommentInside data) {
		// Each user value passes through String.valueOf, so null prints as "null", then through
		// htmlEncode, so characters such as < in names or text show literally instead of being
		// read as markup.
		String textStr1="<font color=\"#50B8C2\">"+TextUtils.htmlEncode(String.valueOf(data.commentUserName))+":</font>";
		String textStr2="<font color=\"#939393\">回复"+TextUtils.htmlEncode(String.valueOf(data.username))+":</font>";
		String textStr3="<font color=\"#939393\">"+TextUtils.htmlEncode(String.valueOf(data.content))+"</font>";
		String whole=textStr1+textStr2+textStr3;
		// HTML collapses whitespace, so newlines become <br /> and each double space becomes a
		// space plus &nbsp;, letting "a  b" keep both spaces.
		whole=whole.replace("\n", "<br />");
		whole=whole.replace("  ", " &nbsp;");
		mTvContent.setText(Html.fromHtml(whole)); 
	}

}
