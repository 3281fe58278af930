/*
 * Renders one nested reply as a single styled line: the replier's name in one colour, then the
 * replied-to name and the reply text in black. Each part is HTML-escaped before the markup is
 * joined and parsed.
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
import com.prisano.lxm.bean.FortuneDetailBean;
import com.prisano.lxm.util.UIUtils;

public class FortuneDetailCommentInsideHolder extends BaseHolder<FortuneDetailBean.FortunePost>{

	@Bind(R.id.reply_whole)
	protected TextView mTvReply; 
	
	
	private View view;

	@Override
	protected View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.item_fortune_detail_comment_inside, null); 
		
		ButterKnife.bind(this, view); 
		
		return view;
	}

	@Override
	protected void refreshUI(final FortuneDetailBean.FortunePost data) {

		//-------------------------加载评论文字---------------------------------
		
		String before = "<font color=\"#75C4E4\">" + encode(data.username) + "</font>";
		String middle = "<font color=\"#000000\"> 回复: " + encode(data.rp_username) + ": </font>";
		String after = "<font color=\"#000000\">" + encode(data.content) + "</font>";
		
		String whole = before + middle + after;
		// Newlines and double spaces are turned into markup after escaping, since Html.fromHtml
		// would otherwise collapse them. For example, "a  b" becomes "a &nbsp;b".
		whole = whole.replace("\n", "<br />");
		whole = whole.replace("  ", " &nbsp;");
		
        mTvReply.setText(Html.fromHtml(whole));
		
	
	}

	private static String encode(String text) {
		// String.valueOf turns a null field into the text "null" instead of failing inside
		// htmlEncode.
		return TextUtils.htmlEncode(String.valueOf(text));
	}

}
