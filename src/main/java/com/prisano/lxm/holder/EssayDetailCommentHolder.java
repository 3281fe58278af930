/*
 * Shows one top-level comment on an essay detail screen and handles what the user does with it.
 * refreshUI fills the row from an EssayDetailComment, adds up to three reply rows plus a row
 * counting the rest, and wires the clicks. Tapping the row opens the activity's comment input and
 * registers this holder as the send listener, so the typed text reaches onSendComment as a reply.
 * Tapping the like area toggles the like, the avatar opens the author's page, and a long press on
 * the user's own comment opens DeleteDialog. Network calls run on ThreadManager's normal pool and
 * post results back with UIUtils.post.
 */
package com.prisano.lxm.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.EssayDetailBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CommendNewProtocol;
import com.prisano.lxm.protocol.DeleteEssayPostProtocol;
import com.prisano.lxm.protocol.EssayZanPtotocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class EssayDetailCommentHolder extends
		BaseHolder<EssayDetailBean.EssayDetailComment> implements
		View.OnClickListener, BaseTitledActivity.onSendCommentListener {

	@Bind(R.id.item_topic_detail_comment_count)
	protected TextView mTvReplyCount;
	@Bind(R.id.item_topic_detail_comment_likes)
	protected TextView mTvLikeCount;
	@Bind(R.id.item_topic_detail_comment_avatar)
	protected CircleImageView mIvAvatar;
	@Bind(R.id.item_topic_detail_comment_name)
	protected TextView mTvName;
	@Bind(R.id.item_topic_detail_comment_time)
	protected TextView mTvTime;
	@Bind(R.id.item_topic_detail_comment_level)
	protected ImageView mIvLevel;
	@Bind(R.id.item_topic_detail_comment_xingzuo)
	protected ImageView mIvXingZuo;
	@Bind(R.id.item_topic_detail_comment_content)
	protected TextView mTvContent;
	@Bind(R.id.item_topic_detail_insidecomment_container)
	protected LinearLayout mReplyContainer;
	@Bind(R.id.iv_click_like)
	ImageView ivClickLike;
	@Bind(R.id.ll_click_like)
	LinearLayout llClickLike;

	/**
	 * Comment from the latest refreshUI call; click handlers and onSendComment read it, so once
	 * the holder is rebound they act on the new comment.
	 */
	private EssayDetailBean.EssayDetailComment mDatas;

	private View view;
	/**
	 * Only a SoftReference to the activity is held, so the callbacks below check get() for null
	 * before calling into it.
	 */
	private SoftReference<BaseTitledActivity> activitySoftRef;
	/** 用户统计 */
	private SubmitStatistical statistical;

	/**
	 * eid identifies the essay: it is passed to each inner reply holder, to the delete call and to
	 * the reply call.
	 */
	public EssayDetailCommentHolder(BaseTitledActivity activity,String eid) {
		activitySoftRef = new SoftReference<>(activity);
		this.eid = eid;
	}

	@Override
	protected View initView() {
		// The view is inflated with no parent, and ButterKnife.bind fills the @Bind fields, so
		// those fields are usable only after initView has run.
		view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment, null);
		ButterKnife.bind(this, view);
		return view;
	}
	private String eid;

	@Override
	protected void refreshUI(final EssayDetailBean.EssayDetailComment data) {
		mDatas = data;
		// 加载userImage
		loadIv(data.avatar, mIvAvatar);
		mTvLikeCount.setText(data.likes);
		mTvName.setText(StringUtils.isEmpty(data.username) ? data.uid : data.username);
		// Set to the reply count, but the view is hidden further down in this method.
		mTvReplyCount.setText(String.valueOf(data.lst_sub_comm.size()));
		mTvTime.setText(TimeUtils.formatDisplayTime(String.valueOf(data.add_time), "yyyy-MM-dd HH:mm"));
		loadIv(data.user_group_logo, mIvLevel);
		mTvContent.setText(data.content);

		// The holder is reused across comments, so reply rows from the previous comment must be
		// removed first; without this they would pile up.
		mReplyContainer.removeAllViews();
		// 10dp of padding on the left, top and bottom, none on the right, converted to pixels.
		mReplyContainer.setPadding((int)UIUtils.dp2px(10), (int)UIUtils.dp2px(10), 0, (int)UIUtils.dp2px(10));

		// 加载内部评论
		if(data.lst_sub_comm.size() > 0){
			mReplyContainer.setVisibility(View.VISIBLE);
			// Example: with 5 replies, the else branch adds rows for replies 0 to 2 and then a
			// "more" row showing "2".
			if (data.lst_sub_comm.size() <= 3) { // 只有3条以内的内部评论数据
				for (int i = 0; i < data.lst_sub_comm.size(); i++) {
					EssayDetailCommentInsideHolder holder = new EssayDetailCommentInsideHolder(
							activitySoftRef.get(),eid);
					holder.setData(data.lst_sub_comm.get(i));
					mReplyContainer.addView(holder.getRootView());
				}

			} else { // 超过3条评论数据了,只显示前3条评论,然后在显示 更多评论按钮
				for (int i = 0; i < 3; i++) {
					EssayDetailCommentInsideHolder holder = new EssayDetailCommentInsideHolder(
							activitySoftRef.get(),eid);
					holder.setData(data.lst_sub_comm.get(i));
					mReplyContainer.addView(holder.getRootView());
				}
				// 更多评论
				EssayDetailMoreCommentHolder holder = new EssayDetailMoreCommentHolder();
				// The "more" row receives the number of replies that are not shown, as a string.
				holder.setData(String.valueOf(data.lst_sub_comm.size() - 3));
				mReplyContainer.addView(holder.getRootView());

			}

		}else{
			mReplyContainer.setVisibility(View.GONE);;
		}

		mTvReplyCount.setVisibility(View.GONE);
		//判断是否点赞
		if("0".equals(data.is_like)){
			ivClickLike.setImageResource(R.mipmap.btn_xqdz );
		}else{
			ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
		}

		mTvReplyCount.setOnClickListener(this);
		llClickLike.setOnClickListener(this);
		mIvAvatar.setOnClickListener(this);

		//整个一级评论Item的点击事件
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing gid or gid "6" sends the user to LoginActivity with isEnter set, and
				// the input is not shown.
				if(PreferenceUtils.getString(UIUtils.getContext(),"gid")==null || PreferenceUtils.getString(UIUtils.getContext(),"gid").equals("6")){
					Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isEnter", true);
					UIUtils.getContext().startActivity(intent);
					ToastUtil.show(UIUtils.getContext(),"亲，请先登录");
				}else{
					if (activitySoftRef.get() != null) {
						activitySoftRef.get().showCommentInput();
						String name = StringUtils.isEmpty(data.username)?data.uid:data.username;
						// Names over 10 characters are cut to their first 11, e.g. a 15-character
						// name becomes 11 characters in the hint.
						if(name.length()>10){
							name = name.substring(0,11);
						}
						activitySoftRef.get().setHint("回复 " + name);
						// Registering this holder replaces any earlier listener, so the next send
						// from the activity becomes a reply to this comment.
						activitySoftRef.get().setOnSendCommentListener(EssayDetailCommentHolder.this);
					}
					submit(17,"d78a3e93-cb75-49ae-80a1-b37570dd76bf");
				}
			}
		});

		//长按item，删除评论
		if(data.uid.equals(PreferenceUtils.getString(UIUtils.getContext(),"uid"))){
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (activitySoftRef.get() != null) {
						DeleteDialog dialog = new DeleteDialog(activitySoftRef.get(),R.style.DeleteDialog);
						dialog.setTpid(data.ecid);
						dialog.show();
					}
					return true;
				}
			});
		}else{
			// Resetting is required because the view is reused; otherwise a listener from an
			// earlier own comment would stay attached.
			view.setOnLongClickListener(null);
			view.setLongClickable(false);
		}

	}

	/**
	 * Dialog that deletes one comment. setTpid must supply the comment id before the delete text
	 * is tapped, because the click handler reads ecid only at that moment.
	 */
	class DeleteDialog extends Dialog {
		String ecid;
		public DeleteDialog(Context context, int themeResId) {
			super(context, R.style.DeleteDialog);

		}



		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// onCreate runs when the dialog is first shown, so the click handler exists only after
			// show().
			setContentView(R.layout.dialog_delete);
			TextView deleteTv = (TextView) findViewById(R.id.delete_tv);
			deleteTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//1.调接口删除
					ThreadManager.getNormalPool().execute(new Runnable() {
						@Override
						public void run() {
							final DeleteEssayPostProtocol protocol = new DeleteEssayPostProtocol(eid,ecid);
							try {
								final DeleteBean bean = protocol.postToServer();
								Logger.e(new Gson().toJson(bean));
								// A null reply, any code other than "S_OK" or an exception from
								// postToServer counts as failure.
								if(bean!=null&&"S_OK".equals(bean.code)){
									UIUtils.post(new Runnable() {
										@Override
										public void run() {
											if (activitySoftRef.get() != null) {
												// On success the activity, if it still exists, is
												// asked to refresh before the toast is shown.
												activitySoftRef.get().refresh();
											}
											ToastUtil.show(UIUtils.getContext(),"删除成功");
											dismiss();
										}
									});
								}else{
									UIUtils.post(new Runnable() {
										@Override
										public void run() {
											ToastUtil.show(UIUtils.getContext(),"删除失败,请检查网络");
											dismiss();
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
								UIUtils.post(new Runnable() {
									@Override
									public void run() {
										ToastUtil.show(UIUtils.getContext(),"删除失败,请检查网络");
										dismiss();
									}
								});
							}

						}
					});
				}
			});
		}

		public void setTpid(String ecid) {
			this.ecid = ecid;
		}
	}

	/**
	 * 获取显示在一级评论的昵称
	 */
	private String getTvName() {
		// 如果用户没有昵称,就用uid,如果uid的长度超过6,就取前7个字符
		String name = "";

		// Example: a uid "123456789" with no username becomes "1234567".
		if (StringUtils.isEmpty(mDatas.username)) {
			String uid = mDatas.uid;
			if (uid.length() > 6) {
				uid = uid.substring(0, 7);
			}
			name = uid;
		} else {
			name = mDatas.username;
		}
		return name;
	}

	/**
	 * 加载图片,地址为空时显示默认头像
	 */
	private void loadIv(String url, ImageView iv) {
		// A null or blank url loads the default avatar resource. Because this method also loads
		// the level logo, a missing logo shows that avatar too.
		if (url == null || StringUtils.isEmpty(url.trim())) {
			Picasso.with(UIUtils.getContext())
					.load(R.mipmap.icon_touxiang_moren)
					.error(R.mipmap.icon_touxiang_moren).fit()
					.config(Bitmap.Config.RGB_565).into(iv);
		} else {
			Picasso.with(UIUtils.getContext()).load(url)
					.error(R.mipmap.icon_touxiang_moren).fit()
					.config(Bitmap.Config.RGB_565).into(iv);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_topic_detail_comment_count: // 评论
				if (activitySoftRef.get() != null) {
					activitySoftRef.get().showCommentInput();
					// This hint uses username directly, without the uid fallback used on item
					// click.
					activitySoftRef.get().setHint("回复: " + mDatas.username);
					activitySoftRef.get().setOnSendCommentListener(this);
				}
				break;
			case R.id.ll_click_like: // 点赞
				// The network is checked first; without it nothing is sent and login is not
				// checked.
				if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
					Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
					break;
				}
				if(PreferenceUtils.getString(UIUtils.getContext(),"gid")==null || PreferenceUtils.getString(UIUtils.getContext(),"gid").equals("6")){
					Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isEnter", true);
					UIUtils.getContext().startActivity(intent);
					ToastUtil.show(UIUtils.getContext(),"亲，请先登录");
				}else{
					if(PreferenceUtils.getString(UIUtils.getContext(),"gid")==null || PreferenceUtils.getString(UIUtils.getContext(),"gid").equals("6")){
						Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("isEnter", true);
						UIUtils.getContext().startActivity(intent);
						ToastUtil.show(UIUtils.getContext(),"亲，请先登录");
					}else{
						// mDatas is captured so the later update applies to the comment that was
						// liked even if the holder is rebound. The likeData == mDatas checks keep
						// the views from showing another comment's state.
						final EssayDetailBean.EssayDetailComment likeData = mDatas;
						ThreadManager.getNormalPool().execute(new Runnable(){
							@Override
							public void run() {
								EssayZanPtotocol Protocol = new EssayZanPtotocol(likeData.ecid);
								try {
									ZanBean zanBean = Protocol.postToServer();
									// Without a successful reply, local state stays unchanged and
									// no message is shown.
									if (zanBean != null && "S_OK".equals(zanBean.code)&& likeData != null) {
										UIUtils.post(new Runnable() {
											@Override
											public void run() {
												// Runs on the UI thread and updates the liked
												// comment; views change only if this holder still
												// shows it. Likes must parse as an int: "12" with
												// is_like "1" becomes "11" and "0"; otherwise "13"
												// and "1".
												if (likeData.is_like.equals("1")) {
													if (likeData == mDatas) ivClickLike .setImageResource(R.mipmap.btn_xqdz);
													int i = Integer.parseInt(likeData.likes);
													likeData.likes = String.valueOf(i - 1);
													if (likeData == mDatas) mTvLikeCount.setText(likeData.likes);
													likeData.is_like = "0";
												} else {
													if (likeData == mDatas) ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
													int i = Integer.parseInt(likeData.likes);
													likeData.likes = String.valueOf(i + 1);
													if (likeData == mDatas) mTvLikeCount.setText(likeData.likes);
													likeData.is_like = "1";
												}
											}
										});
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}}
						);
                        }
                }
				break;
			case R.id.item_topic_detail_comment_avatar:
				// Opens the comment author's page with gid "1" and fuid set to the author's uid;
				// FLAG_ACTIVITY_NEW_TASK lets the start work even if UIUtils.getContext() is not
				// an Activity.
				Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("gid","1");
				intent.putExtra("fuid",mDatas.uid);
				UIUtils.getContext().startActivity(intent);
				break;
		}
	}

	@Override
	public void onSendComment(final String content) {
		// The checks run in order: network, then empty or whitespace-only text, then login. Only
		// when all three pass is the reply sent.
		if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
			Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
			return;
		}
		if(content==null || TextUtils.isEmpty(content.trim())){
			Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
		}else{
			//评论回复二级评论
			if(PreferenceUtils.getString(UIUtils.getContext(),"gid")==null || PreferenceUtils.getString(UIUtils.getContext(),"gid").equals("6")){
				Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("isEnter", true);
				UIUtils.getContext().startActivity(intent);
			}else{
				ThreadManager.getNormalPool().execute(new Runnable(){
					@Override
					public void run() {
						// The reply targets this comment: the content, the parent comment's ecid,
						// its author's uid, the essay id and the constant "2".
						CommendNewProtocol Protocol = new CommendNewProtocol(content,mDatas.ecid,mDatas.uid,eid,"2");
						try {
							AddBean addBean = Protocol.postToServer();
							if (addBean != null && "S_OK".equals(addBean.code)) {
								UIUtils.post(new Runnable(){
									@Override
									public void run() {
										// On success the activity, if it still exists, refreshes
										// and clears its input field; on failure a toast is shown
										// and the input keeps its text.
										BaseTitledActivity activity = activitySoftRef.get();
										if (activity != null) {
											activity.refresh();
											activity.cleanEt();
										}
									}

								});
							}else{
								UIUtils.post(new Runnable(){
									@

							Override
									public void run() {
										Toast.makeText(UIUtils.getContext(),"网络不佳",Toast.LENGTH_SHORT).show();
									}	});
							}
						} catch (Exception e) {
							e.printStackTrace();
							UIUtils.post(new Runnable(){
								@Override
								public void run() {
									Toast.makeText(UIUtils.getContext(),"网络不佳",Toast.LENGTH_SHORT).show();
								}
							});
						}

					}
				});
				// Runs right after the request is queued, before its result is known.
				submit(16,"eee6e1d8-caa0-4c33-a90c-7d84308c77d5");
			}
		}
	}


	/**
	 * Builds a SubmitStatistical for function_id, keeps it in the statistical field and calls
	 * submit on it.
	 */
	private void submit(int index,String function_id) {
		statistical = new SubmitStatistical(function_id);
		WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
		weakReference.get().submit();
	}
}
