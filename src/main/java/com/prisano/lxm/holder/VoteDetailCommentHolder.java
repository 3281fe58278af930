/*
 * Shows one top-level comment of a vote detail page: avatar, name, constellation, time, text, a
 * praise checkbox with its count, and the nested replies, each drawn by a
 * VoteDetailCommentInsideHolder. refreshUI fills the row from the comment bean and keeps it in
 * mDatas, which the click, reply and praise handlers then read and change. Tapping the reply count
 * opens the activity's input and registers this holder as its send listener, so onSendComment
 * posts the reply and asks the activity to refresh. Toggling the praise box updates bean and count
 * at once and posts the change on a worker thread.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.base.BaseDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteDetailBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.VoteDetailCommentProtocol;
import com.prisano.lxm.protocol.VoteDetailZanPostProtocol;
import com.prisano.lxm.util.ConstellationSwitchUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * One instance is its own click, send-comment and checked-change listener, so all three handlers
 * act on the comment held in mDatas.
 */
public class VoteDetailCommentHolder extends BaseHolder<VoteDetailBean.VoteDetailVar.VoteDetailComment> implements View.OnClickListener, BaseDetailActivity.onSendCommentListener, CompoundButton.OnCheckedChangeListener{
	

	@Bind(R.id.detail_vote_comment_avatar)
	protected CircleImageView mIvAvatar;//头像
	@Bind(R.id.detail_vote_comment_name)
	protected TextView mTvName;//姓名
	@Bind(R.id.detail_vote_comment_xingzuo)
	protected TextView mTvXingZuo;//星座
	@Bind(R.id.detail_vote_comment_time)
	protected TextView mTvTime;//时间
	@Bind(R.id.detail_vote_comment_content)
	protected TextView mTvContent;//内容
	@Bind(R.id.detail_vote_comment_zan)
	protected CheckBox mCbZan;//点赞
	@Bind(R.id.detail_vote_comment_count)
	protected TextView mTvReplyCount;//几条回复
	@Bind(R.id.line)
	protected TextView mTvLine;//分割线
	@Bind(R.id.vote_detail_comment_reply_container)
	protected LinearLayout mReplyContainer;
	/**
	 * The comment last bound by refreshUI; the praise handler writes status and count back into
	 * it, so a later rebind shows the toggled state.
	 */
	private VoteDetailBean.VoteDetailVar.VoteDetailComment mDatas;
	private String vid;
	private BaseDetailActivity activity;
	private SubmitStatistical statistical;
	
	/**
	 * The activity receives reply input and refresh requests; vid is fixed here, while the comment
	 * itself arrives later through refreshUI.
	 */
	public VoteDetailCommentHolder(BaseDetailActivity activity,String vid) {
		this.vid=vid;
		this.activity = activity;
	}

	@Override
	protected View initView() {
		View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_vote_comment, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void refreshUI(VoteDetailBean.VoteDetailVar.VoteDetailComment data) {
		mDatas=data;
		//显示头像
		if (data.avatar!=null&&!TextUtils.isEmpty(data.avatar)) {
			WeakReference<CircleImageView> reference1=new WeakReference<>(mIvAvatar);
			Picasso.with(UIUtils.getContext()).load(data.avatar).fit().config(Bitmap.Config.RGB_565).into(reference1.get());
			reference1.get().setOnClickListener(this);
		}
        //显示评论内容
		mTvContent.setText(data.content);
		//显示用户名
		mTvName.setText(data.username);
		//显示星座 
		mTvXingZuo.setText(ConstellationSwitchUtils.switchConstellation(data.constellation));
		//显示具体时间
		mTvTime.setText(data.createTime);
		//多少条评论
		mTvReplyCount.setText(String.valueOf(data.replyCommentList == null ? 0 : data.replyCommentList.size()));
		//显示点赞,//未点赞状态为false 1  点过赞后状态为true 0
		String status=data.praiseStatus;
		// Detaching the listener before setChecked keeps restoring the saved state from counting
		// as a user toggle; otherwise each rebind would change the count and post a praise
		// request.
		mCbZan.setOnCheckedChangeListener(null);
		// praiseStatus "0" means praised and shows the box checked; any other value, null
		// included, shows it unchecked.
		if ("0".equals(status)) {
			mCbZan.setChecked(true);
		}else{
			mCbZan.setChecked(false);
		}
		mCbZan.setText(data.praises);
		//回复
		
		mTvReplyCount.setOnClickListener(this);
		
		// Clearing first keeps a rebound row from stacking replies left over from a previous
		// comment.
		mReplyContainer.removeAllViews();
		//添加内部回复
		if(data.replyCommentList!=null&&data.replyCommentList.size()!=0){
		  for (int i = 0; i < data.replyCommentList.size(); i++) {
			  // Each reply gets a fresh inside holder, and its root view is appended in list
			  // order.
			  VoteDetailCommentInsideHolder holder=new VoteDetailCommentInsideHolder();
			  holder.setData(data.replyCommentList.get(i));
			  mReplyContainer.addView(holder.getRootView());
		  }
		}
		 if ("0".equals(data.praiseStatus)) {
				mCbZan.setChecked(true);
			}else{
				mCbZan.setChecked(false);
			}
		 //当点赞时的处理
		 mCbZan.setOnCheckedChangeListener(this);
		
		
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden divider also gives up its height.
	 */
	public void setLineInvislible(boolean shouldBeInVisivible){
      if(shouldBeInVisivible){
      	mTvLine.setVisibility(View.GONE);
      }else{
      	mTvLine.setVisibility(View.VISIBLE);
      }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_vote_comment_avatar:
			 // A stored gid other than "6" opens the author's home page with that gid and the
			 // comment author's uid; a missing gid or "6" opens SelectLoginActivity with isEnter
			 // true. FLAG_ACTIVITY_NEW_TASK is set because the start goes through a non-activity
			 // context.
			 if (PreferenceUtils.getString(UIUtils.getContext(), "gid")!=null&&!PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
				 Intent intent=new Intent(UIUtils.getContext(),CustomerHomeActivity.class);
				 intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
				 intent.putExtra("fuid",mDatas.comment_uid);
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
			 }else{
					Intent intent=new Intent(UIUtils.getContext(),SelectLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isEnter", true);
					UIUtils.getContext().startActivity(intent); 
			 }
			break;
        case R.id.detail_vote_comment_count:
        	// The hint names the comment author, and registering this holder makes the text the
        	// user sends come back to this row's onSendComment.
        	activity.showInput("回复: "+mDatas.username);
        	activity.setOnSendCommentListener(this);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Sends a reply to this comment with the vote id, comment id, the stored uid as sender and the
	 * comment author as the one replied to. Toasts and dialog dismissal go through UIUtils.post,
	 * while the activity's refreshData runs on the normal pool.
	 */
	@Override
	public void onSendComment(String content) {
		//发送服务器进行评论
		VoteDetailCommentProtocol protocol=new VoteDetailCommentProtocol(
				vid, 
				mDatas.vcid,
				PreferenceUtils.getString(activity,"uid"),
				mDatas.comment_uid,
				content);
		try {
			final VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
			UIUtils.post(new Runnable() {
				
				@Override
				public void run() {
					// Only a non-null bean with code "S_OK" counts as success; anything else gets
					// the failure toast, and the dialog is dismissed on both outcomes.
					if (voteDetailCommentBean!=null&&"S_OK".equals(voteDetailCommentBean.code)) {
						Toast.makeText(UIUtils.getContext(), "评论成功", Toast.LENGTH_SHORT).show(); 
						//刷新评论
						ThreadManager.getNormalPool().execute(new Runnable() {
							
							@Override
							public void run() {
								activity.refreshData();
								
							}
						});
						
					}else {
						Toast.makeText(UIUtils.getContext(), "评论失败,请检查网络后再试", Toast.LENGTH_SHORT).show(); 
					}
					activity.dismissCommentDialog();
				}
			});
		} catch (Exception e) {
			// An exception from the request gives the same failure toast and dialog dismissal as a
			// rejected reply.
			e.printStackTrace();
			UIUtils.post(new Runnable() {
				
				@Override
				public void run() {
					activity.dismissCommentDialog(); 
					Toast.makeText(UIUtils.getContext(), "评论失败,请检查网络后再试", Toast.LENGTH_SHORT).show(); 
				}
			});
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The box stays disabled until the praise request returns or throws, so a second tap
		// cannot start another request meanwhile.
		mCbZan.setEnabled(false);
		if (isChecked) {
			//点赞一次
			mDatas.praiseStatus="0";
			// The new count comes from the displayed text: with "12" shown, checking gives 13 and
			// status "0"; unchecking from 12 gives 11 and status "1".
			String text = mCbZan.getText().toString();//在当前数字上增加
			Integer i=Integer.parseInt(text)+1;
			mDatas.praises=String.valueOf(i);
			mCbZan.setText(String.valueOf(i));
		}else {
			//取消一次赞
			
			String text = mCbZan.getText().toString();
			Integer i=Integer.parseInt(text)-1;
			mDatas.praiseStatus="1";
			mDatas.praises=String.valueOf(i);
            mCbZan.setText(String.valueOf(i));
		}
	  ThreadManager.getNormalPool().execute(new Runnable() {
		
		@Override
		public void run() {
          // The request carries the comment id alone; whatever it returns, or if it throws, the
          // box is re-enabled through UIUtils.post.
          VoteDetailZanPostProtocol zanPostProtocol=new VoteDetailZanPostProtocol(mDatas.vcid);
          try {
			final VoteDetailCommentBean  bean=zanPostProtocol.postToServer();
			UIUtils.post(new Runnable() {
				
				@Override
				public void run() {
					mCbZan.setEnabled(true);
				}
			});
          } catch (Exception e) {
			e.printStackTrace();
			UIUtils.post(new Runnable() {
				@Override
				public void run() {
			    	mCbZan.setEnabled(true);
				}
				});
          }
		}
	});
		// The statistic is submitted on every toggle, checked or unchecked, right after the
		// request is queued.
		submit(39, "43ab3421-8dd1-49b7-8565-32bba9e2ccbf");
	}
	
	/**
	 * Builds a SubmitStatistical for function_id and submits it; the instance is also kept in
	 * statistical, so the weak reference still holds it when get() is called.
	 */
	private void submit(int code,String function_id){
		statistical = new SubmitStatistical(function_id);
		WeakReference<SubmitStatistical> reference=new WeakReference<>(statistical);
		reference.get().submit();
	}
	


}
