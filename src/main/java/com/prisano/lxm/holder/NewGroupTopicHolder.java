/*
 * Shows one recommended item as one of two cards, chosen by jump_type. A value of 0 gives a web
 * card with just an image. Any other value gives a topic card with image, avatar, user name,
 * content, like count and state, reply count and post time. refreshUI hides both frames, reveals
 * one and then wires the clicks. jumpToDetail opens WebActivity or TopicDetailActivity, and it
 * sends comment attempts to LoginActivity when the stored gid is missing or "6". submit reports a
 * statistics event keyed by row position.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class NewGroupTopicHolder extends BaseHolder<AppPrimaryRecommandsBean.RecommandsItem> {

	@Bind(R.id.live_iv)
	ImageView liveIv;
	@Bind(R.id.userimage)
	CircleImageView userimage;
	@Bind(R.id.timeTv)
	TextView usernameTv;
	@Bind(R.id.titleTv)
	TextView titleTv;
	@Bind(R.id.commentsTv)
	TextView commentsTv;
	@Bind(R.id.rl_comment)
	RelativeLayout rlComment;
	@Bind(R.id.iv_comment)
	ImageView ivComment;
	@Bind(R.id.likeTv)
	TextView likeTv;
	@Bind(R.id.iv_like)
	ImageView ivLike;
	@Bind(R.id.dateTv)
	TextView dateTv;
	@Bind(R.id.linerlayout_image)
	LinearLayout llImage;
	@Bind(R.id.relativeLayout_content)
	RelativeLayout rlContent;
	@Bind(R.id.fl_web)
	FrameLayout flweb;
	@Bind(R.id.fl_topic)
	FrameLayout flTopic;
	
	@Bind(R.id.live_iv1)
	ImageView liveIv1;
	@Bind(R.id.linerlayout_image1)
	LinearLayout llImage1;
	@Bind(R.id.timeTv1)
	TextView usernameTv1;
	
	private View	view;

	@Override
	protected View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.item_new_group_topic, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void refreshUI( final AppPrimaryRecommandsBean.RecommandsItem data) {

		// Both frames are hidden before the choice, so a later refreshUI with a different
		// jump_type leaves only the new card visible. A null item leaves both hidden.
		flweb.setVisibility(View.GONE);
		flTopic.setVisibility(View.GONE);
		if (data != null) {
			if(data.jump_type==0){
				flweb.setVisibility(View.VISIBLE);
				if(!StringUtil.isEmpty(data.image)){
					Picasso.with(UIUtils.getContext()).load(data.image).into(liveIv1);
				} else {
					Picasso.with(UIUtils.getContext()).cancelRequest(liveIv1);
					liveIv1.setImageDrawable(null);
				}
				// The web branch also hides the topic card's text views, which is why the else
				// branch must make titleTv, commentsTv and rlContent visible again.
				llImage1.setVisibility(View.GONE);
				usernameTv1.setVisibility(View.GONE);
				titleTv.setVisibility(View.GONE);
				commentsTv.setVisibility(View.GONE);
				rlContent.setVisibility(View.GONE);
				
			}else{
				flTopic.setVisibility(View.VISIBLE);
				titleTv.setVisibility(View.VISIBLE);
				commentsTv.setVisibility(View.VISIBLE);
				rlContent.setVisibility(View.VISIBLE);
				if (!StringUtil.isEmpty(data.image)) {
					Picasso.with(UIUtils.getContext()).load(data.image).into(liveIv);
				} else {
					Picasso.with(UIUtils.getContext()).cancelRequest(liveIv);
					liveIv.setImageDrawable(null);
				}
				if (!StringUtil.isEmpty(data.userimage)) {
					Picasso.with(UIUtils.getContext()).load(data.userimage).into(userimage);
				} else {
					Picasso.with(UIUtils.getContext()).cancelRequest(userimage);
					userimage.setImageDrawable(null);
				}

				usernameTv.setText(data.username);

				// titleTv was just made visible, so empty content hides it again; otherwise the
				// content is shown.
				if (StringUtil.isEmpty(data.content)) {
					titleTv.setVisibility(View.GONE);
				}else {
					titleTv.setText(data.content);
				}
				
				likeTv.setText(Integer.toString(data.likes));
				if (data.is_like == 0) {//点赞
					ivLike.setImageResource(R.mipmap.btn_xqxh1);
				} else {
					ivLike.setImageResource(R.mipmap.btn_xqxh2);
				}
				commentsTv.setText(Integer.toString(data.replies));
				// add_time is parsed by TimeUtil.getDateFromFormatString, the result is turned
				// into a String by concatenation with "", and that string is then passed to
				// TimeUtils.formatDisplayToTime.
				dateTv.setText(TimeUtils.formatDisplayToTime("" + TimeUtil.getDateFromFormatString(data.add_time)));
				// Only the topic card sets this comment-area listener, and it opens the detail
				// with isComment true.
				rlComment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToDetail(data, true);
					}
				});
			}
			// The whole-row listener is set for both cards and always passes isComment false.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jumpToDetail(data, false);
				}
			});
		}
	}

	private void jumpToDetail(AppPrimaryRecommandsBean.RecommandsItem data, boolean isComment) {
		
		// params is read as a URL when jump_type is 0 and as a ttid otherwise, so its meaning
		// follows the same jump_type that chose the card.
		if(data.jump_type==0){
			Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
			intent.putExtra("url", data.params);
			// NEW_TASK is set on every start here because Android requires it when the starting
			// context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UIUtils.getContext().startActivity(intent);
			
		}else{
			
			Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);

			intent.putExtra("ttid", data.params);
			if (isComment) {
				// A comment needs a stored gid other than "6"; otherwise the detail intent is
				// dropped and LoginActivity opens with isEnter true. With a usable gid but no
				// network, the detail still opens, only without the isComment extra.
				if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
					if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
						intent.putExtra("isComment", isComment);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				} else {
					Intent in = new Intent(UIUtils.getContext(), LoginActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("isEnter", true);
					UIUtils.getContext().startActivity(in);
				}
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UIUtils.getContext().startActivity(intent);
			}
		}
		
	}
    /**
     * Positions 1 to 6 send the same six keys as NewGroupLiveHolder.submit; other positions send
     * nothing.
     */
    public void submit(){ int position = getPosition();
        switch (position) {
            case 1:
                new SubmitStatistical("05216058-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 2:
                new SubmitStatistical("05216206-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 3:
                new SubmitStatistical("05216396-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 4:
                new SubmitStatistical("05216530-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 5:
                new SubmitStatistical("052166c0-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 6:
                new SubmitStatistical("05216850-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            default:
                break;
        }


    }
}
