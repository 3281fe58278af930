/*
 * Renders one comment notification in an interactive message list: the sender's avatar and name,
 * the comment text, the topic text, a cover image or a text fallback, and a formatted time.
 * initView inflates and binds the layout and remembers the name's default colors. refreshUI fills
 * the views from one ResultListEntity, which it keeps in mData, and onClick uses mData to open
 * either the sender's home page or the topic.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public class TopicMessageCommentHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity>
		implements View.OnClickListener {

	@Bind(R.id.item_topic_detail_comment_avatar)
	protected CircleImageView mCircleImageView;
	@Bind(R.id.item_interactive_message_comment_user)
	protected TextView mTvUserName;
	@Bind(R.id.item_interactive_message_comment_image)
	protected RoundAngleImageView mEssayIm;
	@Bind(R.id.item_interactive_message_comment_reply)
	protected TextView mTvReply;
	@Bind(R.id.item_topic_detail_insidecomment_container)
	protected TextView mTvContainer;
	@Bind(R.id.item_interactive_message_comment_time)
	protected TextView mTvTime;
	@Bind(R.id.tv_empty_bg)
	protected TextView mTvEmpty;
	private View view;
	/**
	 * Captured in initView so that rows with a gid other than "2" get the layout's original name
	 * color back after a reused holder was recolored.
	 */
	private ColorStateList mDefaultNameColors;

	private InteractiveMessageBean.VarEntity.ResultListEntity mData;

	@Override
	protected View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.item_interactive_message_comment, null);
		ButterKnife.bind(this, view);
		mDefaultNameColors = mTvUserName.getTextColors();
		return view;
	}

	@Override
	protected void refreshUI(InteractiveMessageBean.VarEntity.ResultListEntity data) {
		// A null entity changes nothing, so the row keeps whatever it showed before.
		if (data != null) {
			mData = data;
			// An empty image, or the one fixed default-cover address, shows the topic text in
			// mTvEmpty instead of loading a picture.
			if (StringUtil.isEmpty(data.image) || data.image.equals("http://cdn.example/DEFAUTL_THREAD_COVER_IMG.jpg")) {
				mTvEmpty.setVisibility(View.VISIBLE);
				mTvEmpty.setText(data.x_content);
			} else {
				try {
					mTvEmpty.setVisibility(View.GONE);
					Picasso.with(UIUtils.getContext()).load(data.image).placeholder(R.mipmap.pic_laiyipiao).
							into(mEssayIm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// An empty avatar shows the default avatar instead of the image an earlier row left.
			if (!StringUtil.isEmpty(data.avatar)) {
				Picasso.with(UIUtils.getContext()).load(data.avatar).into(mCircleImageView);
			} else {
				Picasso.with(UIUtils.getContext()).cancelRequest(mCircleImageView);
				mCircleImageView.setImageResource(R.mipmap.icon_touxiang_moren);
			}
			if ("2".equals(data.gid)) {
				mTvUserName.setTextColor(Color.parseColor("#ba4c77"));
			} else {
				mTvUserName.setTextColor(mDefaultNameColors);
			}
			mTvUserName.setText(data.username);
			mTvReply.setText("评论话题:  " + data.content);
			mTvContainer.setText("【话题】" + data.x_content);
			mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time));

			// Listeners are set only after mData is assigned, so onClick has an entity to read.
			mTvUserName.setOnClickListener(this);
			mCircleImageView.setOnClickListener(this);
			view.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Taps on the avatar or name open the sender's CustomerHomeActivity. Every other view,
			// here the row root, opens TopicDetailActivity at this comment, passing xid as ttid,
			// id as location and isInteractive as true.
			case R.id.item_topic_detail_comment_avatar:
			case R.id.item_interactive_message_comment_user:
				Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
				// NEW_TASK lets startActivity run from UIUtils.getContext(), which need not be an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
				intent.putExtra("fuid", mData.send_uid);
				UIUtils.getContext().startActivity(intent);
				break;

			default:
				Intent intent2 = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
				intent2.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
				intent2.putExtra("ttid", mData.xid);
				intent2.putExtra("location", mData.id);
				intent2.putExtra("userName", mData.username);
				intent2.putExtra("sendUid", mData.send_uid);
				intent2.putExtra("isInteractive", true);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UIUtils.getContext().startActivity(intent2);
				break;
		}
	}


}
