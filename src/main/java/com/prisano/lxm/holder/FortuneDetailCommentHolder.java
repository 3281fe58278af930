/*
 * Shows one top-level comment on a fortune post with up to three of its replies, and handles reply
 * and like taps for it. refreshUI keeps the bound item in mDatas and fills the row. Tapping the
 * reply count opens the activity's comment input and registers this holder as its send listener,
 * so a later onSendComment posts a reply tied to that item's fpid. Tapping the like count sends a
 * like or unlike request on a pool thread, chosen by is_like. On success, mDatas and the label are
 * updated through UIUtils.post, while mLikeRequesting blocks a second like request until the first
 * ends.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.FortuneCommentListActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.FortuneDetailBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CommentProtocol;
import com.prisano.lxm.protocol.FortuneCommentCancelZanProtocol;
import com.prisano.lxm.protocol.FortuneCommentZanProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for its own reply-count and like views and as the activity's
 * send-comment callback. The activity is passed in because replying goes through that activity's
 * input box.
 */
public class FortuneDetailCommentHolder extends BaseHolder<FortuneDetailBean.HotFortunePost> implements View.OnClickListener,BaseTitledActivity.onSendCommentListener {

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
	


	/**
	 * The item from the last refreshUI call. Click handlers and the send callback read fpid,
	 * username, is_like and likes from it, and the like handlers change is_like and likes in
	 * place.
	 */
	private FortuneDetailBean.HotFortunePost mDatas;
	private View view;
	/**
	 * True from an accepted like tap until its request finishes; while it is set, further like
	 * taps return at once.
	 */
	private boolean mLikeRequesting;

	/**
	 * Owns the comment input, which is used to show it, set its hint, register the send listener,
	 * refresh the data and clear the text.
	 */
	private BaseTitledActivity activity; 
	
	public FortuneDetailCommentHolder(BaseTitledActivity activity){
		this.activity = activity; 
	}
	
	@Override
	protected View initView() {
		// Binding has to follow inflation, because the bound fields are looked up inside this
		// view.
		view = View.inflate(UIUtils.getContext(), R.layout.item_fortune_detail_comment, null);

		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	protected void refreshUI(FortuneDetailBean.HotFortunePost data) {
		mDatas = data; 
		
		loadIv(mDatas.avatar, mIvAvatar);
		
		// likes is a String, so this uses the CharSequence overload of setText rather than the
		// resource-id one.
		mTvLikeCount.setText(mDatas.likes);
		
		mTvName.setText(mDatas.username);
		
		// String.valueOf is required here: an int passed to setText would be treated as a string
		// resource id.
		mTvReplyCount.setText(String.valueOf(mDatas.lst_fortune_post.size()));
		
		mTvTime.setText(TimeUtils.formatDisplayTime(mDatas.update_time, "yyyy-MM-dd HH:mm"));
		
		loadIv(mDatas.user_group_logo, mIvLevel);
		
		mTvContent.setText(mDatas.content);
		
		//------------------init replyContainer--------------------------------
		
		mReplyContainer.removeAllViews();
		
		// refreshUI may run again on the same holder, so the container was emptied just above.
		// With three or fewer replies, all are shown inline. With more, the first three are shown,
		// followed by a row counting the rest. For example, 5 replies show items 0 to 2 and a more
		// row reading 2.
		if(mDatas.lst_fortune_post.size() > 0){
			mReplyContainer.setVisibility(View.VISIBLE);
			
			if(mDatas.lst_fortune_post.size() <= 3){
				for(int i = 0 ; i < mDatas.lst_fortune_post.size(); i ++){
					FortuneDetailCommentInsideHolder insideHolder = new FortuneDetailCommentInsideHolder(); 
					insideHolder.setData(mDatas.lst_fortune_post.get(i));
					
					
					mReplyContainer.addView(insideHolder.getRootView());
				}
			}else{
				for(int i = 0; i < 3; i ++){
					FortuneDetailCommentInsideHolder insideHolder = new FortuneDetailCommentInsideHolder(); 
					 
					insideHolder.setData(mDatas.lst_fortune_post.get(i));
					mReplyContainer.addView(insideHolder.getRootView());
				}
				
				FortuneDetailMoreCommentHolder moreCommentHolder = new FortuneDetailMoreCommentHolder(); 
				moreCommentHolder.setData(String.valueOf(mDatas.lst_fortune_post.size()-3));
				
				// Opens the full comment list for this post's fpid. The start goes through
				// UIUtils.getContext() rather than the activity, and a context that is not an
				// activity needs FLAG_ACTIVITY_NEW_TASK to start one.
				moreCommentHolder.getRootView().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UIUtils.getContext(), FortuneCommentListActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						intent.putExtra("fpid", data.fpid );
						Log.e("运势fpid",data.fpid);
						UIUtils.getContext().startActivity(intent);
					}
				});
				mReplyContainer.addView(moreCommentHolder.getRootView());
				
			}
			
		}else{
			// With no replies, the container is hidden so that it takes no space in the row.
			mReplyContainer.setVisibility(View.GONE);
			
		}
		
		
		//-------------------------------setLikeImg---------------------------------
		
		if("0".equals(data.is_like)){
			// An is_like of "0" picks the unliked icon; any other value, null included, picks the
			// selected one. setBounds is needed because setCompoundDrawables, unlike the
			// WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are empty.
			Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like); 
			drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
			
			mTvLikeCount.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like_select); 
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			
			mTvLikeCount.setCompoundDrawables(drawable, null, null,null);
		}
		
		
		

		//-------------------------------设置点击事件------------------------------
		
		mTvReplyCount.setOnClickListener(this);
		// Both views share this holder as their listener, and onClick tells them apart by view id.
		mTvLikeCount.setOnClickListener(this);
		
	}

	/**
	 * Does nothing when url is null or only whitespace, which leaves the view's current image in
	 * place. Otherwise Picasso fits the image to the view, decodes it as RGB_565 and shows the
	 * default avatar on error, the level icon included.
	 */
	private void loadIv(String url, ImageView iv) {
		if (url != null && !TextUtils.isEmpty(url.trim())) {

			Picasso.with(UIUtils.getContext()).load(url).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(iv);
		}

	}

	/**
	 * Clears the busy flag through UIUtils.post. The pool runnable calls this at the end of every
	 * like attempt, so a thrown exception, a code other than "1" or a null item still unlocks the
	 * next tap.
	 */
	private void postLikeDone() {
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				mLikeRequesting = false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Reply tap: shows the input, sets a hint with the comment author's name and makes this
		// holder receive the text that is sent.
		case R.id.item_topic_detail_comment_count:
			activity.showCommentInput(); 
			activity.setHint("回复: "+mDatas.username);
			activity.setOnSendCommentListener(this);
			break;
		case R.id.item_topic_detail_comment_likes:
			// The network and busy checks both come before the flag is set, so an offline tap
			// leaves mLikeRequesting unchanged.
			if(!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
				Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show(); 
				return; 
			}

			if(mLikeRequesting){
				return;
			}
			// The flag is set on the tapping thread before the request is handed to the pool, so a
			// quick second tap already sees it.
			mLikeRequesting = true;
			ThreadManager.getNormalPool().execute(new Runnable() {

				@Override
				public void run() {
					if(mDatas == null){
						postLikeDone();
						return; 
					}else if("0".equals(mDatas.is_like)){
						// An is_like of "0" sends a like and "1" sends an unlike. Any other value
						// sends nothing and only clears the flag below.
						FortuneCommentZanProtocol fortuneCommentZanProtocol = new FortuneCommentZanProtocol(mDatas.fpid); 
						try {
							ZanBean zanBean = fortuneCommentZanProtocol.loadData(); 
							// Local state changes only for a non-null response whose code is "1".
							// The count then rises by one, for example "12" becomes "13", and the
							// icon switches.
							if(zanBean!=null && "1".equals(zanBean.code)){
								UIUtils.post(new Runnable() {
									
									@Override
									public void run() {

										mLikeRequesting = false;
										mDatas.is_like = "1"; 
										Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_zan_h); 
										drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
										mTvLikeCount.setCompoundDrawables(drawable, null, null, null);
										// likes must hold a plain integer string here. parseInt
										// runs inside the posted runnable, outside this try block.
										int likeCount = Integer.parseInt(mDatas.likes); 
										mDatas.likes = String.valueOf(likeCount+1);
										
										mTvLikeCount.setText(mDatas.likes);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("1".equals(mDatas.is_like)){
						FortuneCommentCancelZanProtocol fortuneCommentCancelZanProtocol = new FortuneCommentCancelZanProtocol(mDatas.fpid); 
						try {
							ZanBean zanBean = fortuneCommentCancelZanProtocol.loadData(); 
							if(zanBean!=null && "1".equals(zanBean.code)){
								UIUtils.post(new Runnable() {
									
									@Override
									public void run() {
										mLikeRequesting = false;
										mDatas.is_like = "0"; 
										Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_zan); 
										drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
										mTvLikeCount.setCompoundDrawables(drawable, null, null, null);
										// An unlike lowers the count by one, for example "13"
										// becomes "12".
										int likeCount = Integer.parseInt(mDatas.likes); 
										mDatas.likes = String.valueOf(likeCount-1);
										mTvLikeCount.setText(mDatas.likes);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Reached after every branch. On success, the flag is cleared both by the
					// success runnable and by this later post.
					postLikeDone();
				}
			});
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onSendComment(final String content) {
		// Offline sends are dropped with a toast, and no request object is built.
		if(!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
			Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show(); 
			return; 
		}
		
		
		// The anonymous CommentProtocol supplies the request parameters, the endpoint and the
		// success and failure reactions, and sendComment starts it.
		CommentProtocol commentProtocol = new CommentProtocol() {
			
			@Override
			protected Map<String, String> getParameters() {
				Map<String, String> map = new HashMap<String,String>(); 
				map.put("a", "add"); 
				// uid and loginkey are read from stored preferences each time the parameters are
				// built.
				map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid")); 
				map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey")); 
				map.put("content", content); 
				// Reads mDatas when getParameters runs, so the reply targets whatever item this
				// holder shows at that moment.
				map.put("fpid", mDatas.fpid);
				return map;
			}
			
			@Override
			protected String getUrl() {
				return "https://app.example/fortune/post"; 
			}
			
			@Override
			protected void onSuccess() {
				// After a successful post, the activity reloads its data and empties the input
				// box.
				activity.refresh();
				activity.cleanEt();
			}
			
			// A failure only shows a toast, and the typed text stays in the input.
			@Override
			protected void onFailed() {
				Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show(); 
			}
		};
		commentProtocol.sendComment();
	}
}
