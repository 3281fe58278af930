/*
 * Renders one top-level comment of a topic as a list item and handles the actions on it. initView
 * inflates the layout and binds the widgets, and refreshUI is then called for each comment: it
 * fills texts and images, builds up to three nested reply rows plus a "more" row, and sets the tap
 * and long-press listeners. Liking, replying and deleting send requests on the shared normal
 * thread pool and apply the results on the UI thread through UIUtils.post. A like edits the held
 * comment in place, while a reply or a delete asks the owning BaseTitledActivity to refresh.
 * Replying, liking and opening more replies first check the stored gid preference and send the
 * user to LoginActivity when it is null or "6".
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

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CommentListActivity;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddTopicPostProtocol;
import com.prisano.lxm.protocol.DeleteTopicPostProtocol;
import com.prisano.lxm.protocol.TopicCommentZanNewPtotocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * Serves both as the click listener for its own widgets and as the send-comment callback that the
 * activity calls once text is submitted from its shared input box.
 */
public class TopicDetailCommentHolder extends BaseHolder<TopicDetailBean.TopicDetailComment>
		implements View.OnClickListener, BaseTitledActivity.onSendCommentListener {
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
	 * The comment last passed to refreshUI; click handlers and background tasks read it when they
	 * run, so a rebound holder acts on whatever comment it shows at that moment.
	 */
	private TopicDetailBean.TopicDetailComment mDatas;
	private BaseTitledActivity activity;
	/**
	 * Topic id given by the creator; it is sent with new replies and deletions and handed on to
	 * nested reply holders.
	 */
	private String ttid;
	/**
	 * Root of the inflated item, kept so that refreshUI can attach the tap and long-press
	 * listeners to the whole row.
	 */
	private View view;
	private SubmitStatistical statistical;

	public TopicDetailCommentHolder(BaseTitledActivity activity, String ttid) {
		super();
		this.activity = activity;
		this.ttid = ttid;
	}

	@Override
	protected View initView() {
		// Inflated with no parent, so the root's layout attributes only take effect once a
		// container adds the view.
		view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment, null);
		// Binding has to happen here, before refreshUI touches any @Bind field.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	protected void refreshUI(final TopicDetailBean.TopicDetailComment data) {
		this.mDatas = data;
		loadIv(data.avatar, mIvAvatar);
		mTvLikeCount.setText(data.likes);
		mTvName.setText(StringUtil.isEmpty(data.username) ? data.uid : data.username);
		// Shows the total number of replies, not just the at most three rows rendered below.
		mTvReplyCount.setText(String.valueOf(data.lst_topic_post.size()));
		mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));
		loadIv(data.user_group_logo, mIvLevel);
		mTvContent.setText(data.content);

		// Emptied first because the holder may be rebound to another comment; otherwise the
		// previous comment's reply rows would stay in the container.
		mReplyContainer.removeAllViews();
		mReplyContainer.setPadding((int) UIUtils.dp2px(10), (int) UIUtils.dp2px(10), 0, (int) UIUtils.dp2px(10));
		if (data.lst_topic_post.size() > 0) {
			mReplyContainer.setVisibility(View.VISIBLE);
		} else {
			mReplyContainer.setVisibility(View.GONE);
		}
		// With three replies or fewer, each one gets a row. With more, only the first three are
		// shown and a "more" row carries the rest, e.g. 7 replies give 3 rows plus a more row
		// labelled 4.
		if (data.lst_topic_post.size() <= 3) {
			for (int i = 0; i < data.lst_topic_post.size(); i++) {
				// A new inner holder per reply, since the container was emptied and each holder
				// builds its own view.
				TopicDetailCommentInsideHolder holder = new TopicDetailCommentInsideHolder(activity, ttid);
				holder.setData(data.lst_topic_post.get(i));
				mReplyContainer.addView(holder.getRootView());
			}
		} else {// 评论更多
			for (int i = 0; i < 3; i++) {
				TopicDetailCommentInsideHolder holder = new TopicDetailCommentInsideHolder(activity, ttid);
				holder.setData(data.lst_topic_post.get(i));
				mReplyContainer.addView(holder.getRootView());
			}
			TopicDetailMoreCommentHolder holder = new TopicDetailMoreCommentHolder();
			holder.setData(String.valueOf(data.lst_topic_post.size() - 3));
			// Tapping the more row opens CommentListActivity for this comment's tpid; NEW_TASK is
			// needed because the activity is started through the application context rather than
			// an activity.
			holder.getRootView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Login check: a null gid or a gid of "6" opens LoginActivity with isEnter set
					// and shows a toast instead.
					if(PreferenceUtils.getString(UIUtils.getContext(), "gid")!=null&&
							!PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")){
					Intent intent = new Intent(UIUtils.getContext(), CommentListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("tpid", data.tpid);
					UIUtils.getContext().startActivity(intent);
					}else{
						Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("isEnter", true);
						UIUtils.getContext().startActivity(intent);
						ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
					}
				}
			});
			mReplyContainer.addView(holder.getRootView());
		}
		// An is_like of "0" shows the not-liked icon; any other value, null included, shows the
		// liked icon.
		if ("0".equals(data.is_like)) {
			ivClickLike.setImageResource(R.mipmap.btn_xqdz);
		} else {
			ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
		}


		// Taps on the reply count, the like button and the avatar all go to onClick, which tells
		// them apart by view id.
		mTvReplyCount.setOnClickListener(this);
		llClickLike.setOnClickListener(this);
		mIvAvatar.setOnClickListener(this);
		// A tap anywhere else on the row opens the reply input just as the reply count does, and
		// registers this holder so that the sent text reaches onSendComment.
		view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(PreferenceUtils.getString(UIUtils.getContext(), "gid")!=null&&
						!PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")){
					activity.showCommentInput();
					activity.setHint("回复 "+getTvName());
					activity.setOnSendCommentListener(TopicDetailCommentHolder.this);
					submit(17, "d78a3e93-cb75-49ae-80a1-b37570dd76bf");//提交统计
				}else{
					Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isEnter", true);
					UIUtils.getContext().startActivity(intent);
					ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
				}
			}
		});

		// 长按删除自己的评论
		if(mDatas.uid.equals(PreferenceUtils.getString(UIUtils.getContext(),"uid"))) {
			// Only the comment's author, matched against the stored uid, gets the long-press
			// delete dialog.
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					DeleteDialog dialog = new DeleteDialog(activity, R.style.DeleteDialog);
					dialog.setTpid(mDatas.tpid);
					dialog.show();
					return true;
				}
			});
		} else {
			// Both the listener and long-clickability are reset because the row may previously
			// have shown the user's own comment.
			view.setOnLongClickListener(null);
			view.setLongClickable(false);
		}
	}


	/**
	 * Name used in the reply hint: the username when present, otherwise the uid cut to its first
	 * 10 characters, e.g. a 14-character uid shows only its first 10.
	 */
	private String getTvName() {
		String name;
		if (StringUtil.isEmpty(mDatas.username)) {
			name = mDatas.uid;
			if (name.length() > 10) {
				name = name.substring(0, 10);
			}
		} else {
			name = mDatas.username;
		}
		return name;
	}

	/**
	 * Loads the image with Picasso, fitted to iv and decoded as RGB_565 to use 2 bytes per pixel.
	 * A null or blank url loads the default avatar directly, and a failed load falls back to the
	 * same image; this applies to the level icon as well.
	 */
	private void loadIv(String url, ImageView iv) {
		if(url==null||TextUtils.isEmpty(url.trim())){
			Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(iv);
		}else{
			Picasso.with(UIUtils.getContext()).load(url).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(iv);
		}
		
	}

	/**
	 * Dispatches by view id; ids that are not listed are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_topic_detail_comment_count:
			activity.showCommentInput();
			activity.setHint("回复: " + getTvName());
			activity.setOnSendCommentListener(this);
			submit(17, "d78a3e93-cb75-49ae-80a1-b37570dd76bf");//提交统计
			break;
		case R.id.item_topic_detail_comment_avatar:
			// Opens the author's home page with gid fixed to "1" and the comment's uid as fuid;
			// this path does no login check.
			Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("gid", "1");
			intent.putExtra("fuid", mDatas.uid);
			UIUtils.getContext().startActivity(intent);
			break;
		case R.id.ll_click_like:
			// Network is checked first, then login; the request is sent only when both pass.
			if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
				Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
			} else {
				if(PreferenceUtils.getString(UIUtils.getContext(), "gid")!=null&&
						!PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")){
					// The same request is sent whether the user is liking or unliking; the local
					// state changes only on an S_OK reply.
					ThreadManager.getNormalPool().execute(new Runnable() {

						@Override
						public void run() {
							TopicCommentZanNewPtotocol protocol = new TopicCommentZanNewPtotocol(mDatas.tpid);
							ZanBean zanBean;

							try {
								zanBean = protocol.postToServer();
								if (null != zanBean) {
									if ("S_OK".equals(zanBean.code)) {
										if (mDatas != null) {
											// Posted to the UI thread because it changes views.
											// The toggle reads is_like when it runs, e.g. "0" with
											// likes "12" becomes "1" and "13", and any other value
											// goes back to "0" with one like fewer.
											UIUtils.post(new Runnable() {

												@Override
												public void run() {
													if ("0".equals(mDatas.is_like)) { // 没有赞过，进行加1同时改变is_like状态
														mDatas.is_like = "1";
														ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
														int likes = Integer.parseInt(mDatas.likes);
														mDatas.likes = String.valueOf(++likes);
														mTvLikeCount.setText(mDatas.likes);
													} else {
														mDatas.is_like = "0";
														ivClickLike.setImageResource(R.mipmap.btn_xqdz);
														int likes = Integer.parseInt(mDatas.likes);
														mDatas.likes = String.valueOf(--likes);
														mTvLikeCount.setText(mDatas.likes);
													}
												}
											});
										}
									}
								}
							} catch (Exception e) {
								// Failures are only printed; the icon and the count stay as they
								// were.
								e.printStackTrace();
							}
						}
					});
					// Statistics are submitted as soon as the request is queued, not when it
					// succeeds.
					submit(16, "eee6e1d8-caa0-4c33-a90c-7d84308c77d5");//提交统计
				}else{
					Intent intent1 = new Intent(UIUtils.getContext(), LoginActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.putExtra("isEnter", true);
					UIUtils.getContext().startActivity(intent1);
					ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
				} 
			}
			break;
		}
	}

	@Override
	public void onSendComment(final String content) {
		if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
			Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
		} else {
			if (content != null && !TextUtils.isEmpty(content.trim())) {
				if(PreferenceUtils.getString(UIUtils.getContext(), "gid")!=null&&
						!PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")){
					ThreadManager.getNormalPool().execute(new Runnable() {

						@Override
						public void run() {
							// The reply is sent for this comment's tpid within topic ttid,
							// together with the comment's uid and the fixed value "2".
							AddTopicPostProtocol addTopicPostProtocol = new AddTopicPostProtocol(mDatas.tpid, ttid,
									content, mDatas.uid, "2");

							AddBean addBean;
							try {
								addBean = addTopicPostProtocol.postToServer();
								if (null != addBean) {
									if ("S_OK".equals(addBean.code)) {
										UIUtils.post(new Runnable() {
											@Override
											public void run() {
												// On S_OK the activity reloads the list and clears
												// its input; any other reply shows nothing.
												activity.refresh();
												activity.cleanEt();
											}
										});
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}else{
					Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isEnter", true);
					UIUtils.getContext().startActivity(intent);
					ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
				}
			} else {
				Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Creates a SubmitStatistical for function_id and submits it; the field keeps the instance
	 * strongly reachable, so get() on the weak reference returns it here.
	 */
	private void submit(int code, String function_id) {
		statistical = new SubmitStatistical(function_id);
		WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
		weakReference.get().submit();
	}

	// 删除评论的对话框
	class DeleteDialog extends Dialog{
		/**
		 * tpid of the comment to delete, set through setTpid before show; it is read only when the
		 * delete request runs.
		 */
		String tpid;
		public DeleteDialog(Context context, int themeResId) {
			// The dialog theme is fixed to R.style.DeleteDialog.
			super(context, R.style.DeleteDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout is set up in onCreate, which runs when the dialog is first shown.
			setContentView(R.layout.dialog_delete);
			TextView deleteTv = (TextView)findViewById(R.id.delete_tv);
			deleteTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion runs on the pool. Success refreshes the activity and closes the
					// dialog; a null or non-S_OK reply shows a failure toast and also closes it,
					// while an exception leaves the dialog open.
					ThreadManager.getNormalPool().execute(new Runnable() {
						@Override
						public void run() {
							DeleteTopicPostProtocol protocol = new DeleteTopicPostProtocol(tpid,ttid);
							DeleteBean deleteBean;
							try {
								deleteBean = protocol.postToServer();
								if (deleteBean != null && "S_OK".equals(deleteBean.code)) {
									UIUtils.post(new Runnable() {
										@Override
										public void run() {
											activity.refresh();
											ToastUtil.show(UIUtils.getContext(), "删除成功");
											dismiss();
										}
									});
								}else{
									UIUtils.post(new Runnable() {
										@Override
										public void run() {
											ToastUtil.show(UIUtils.getContext(), "删除失败,请检查网络");
											dismiss();
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
		public void setTpid(String tpid) {
			this.tpid = tpid;
		}
	}
}
