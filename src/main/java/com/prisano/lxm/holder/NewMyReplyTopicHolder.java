/*
 * Shows one entry of a reply list. initView inflates new_myreply_topic_holder and binds its views.
 * refreshUI fills in the avatar, user name, summary, the comment or reply text and the time, then
 * makes the row open TopicDetailActivity for the entry's ttid.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyReplyBean;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class NewMyReplyTopicHolder extends BaseHolder<MyReplyBean.ResultListEntity>{

	@Bind(R.id.avatar_img)
	CircleImageView avatar_img;
	@Bind(R.id.name_tv)
	TextView name_tv;
	@Bind(R.id.content_tv)
	TextView content_tv;
	@Bind(R.id.comment_tv)
	TextView comment_tv;
	@Bind(R.id.time_tv)
	TextView time_tv;
	@Bind(R.id.tipTextView)
	TextView tipTextView;
	
	View mView;
	
	@Override
	protected View initView() {
		mView = View.inflate(UIUtils.getContext(), R.layout.new_myreply_topic_holder, null);
		ButterKnife.bind(this, mView);
		return mView;
	}

	@Override
	protected void refreshUI(final MyReplyBean.ResultListEntity data) {
		if(data!=null){
			if(!StringUtil.isEmpty(data.avatar)){
				Picasso.with(UIUtils.getContext()).load(data.avatar).into(avatar_img);
			}

			name_tv.setText(data.username);
			content_tv.setText(data.summary);
			
			// A non-empty commentContent is shown under the 话题评论: label. Otherwise replyContent is
			// shown under 回复我:.
			if(!StringUtil.isEmpty(data.commentContent)){
				tipTextView.setText("话题评论:");
				comment_tv.setText(data.commentContent);
			}else {
				tipTextView.setText("回复我:");
				comment_tv.setText(data.replyContent);
			}
			
			// The MM-dd HH:mm pattern shows month, day, hour and minute, and drops the year and
			// the seconds.
			time_tv.setText(TimeUtil.getDateTimeString(data.createTime, "MM-dd HH:mm"));
			
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);

					intent.putExtra("ttid", data.ttid);
					// Android requires NEW_TASK when startActivity is called from a context that
					// is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			});
			
			
		}
	}

}
