/*
 * Binds reply comments, each a map of strings, to list rows that show the avatar, level and
 * constellation icons, the name, a formatted time, the reply and like counts, and the "回复
 * user:content" text with emoji spans. Tapping the like count starts a thread running the like or
 * unlike runnable, and the thread's name carries the row. The runnable calls CircleInfoHttpLogic
 * and posts the response to the handler, with the row in arg1. The handler clears the row from
 * likingRows, checks the response with checkResponseData and then checkGetResult, flips is_like,
 * adjusts likes and redraws. The list is shared and changed in place, so its rows must keep their
 * order while requests are running.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.DateUtil;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @描述：圈子评论回复评论适配器
 * 
 */
public class CircleReplyCommentAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Avatar options: one default drawable for loading, an empty URI and a failure, memory and
	 * disk caching, and a rounded displayer with radius 1080 px, which draws avatars smaller than
	 * that as circles.
	 */
	private DisplayImageOptions options;
	/**
	 * Options for the level and constellation badges: caching only, with no placeholder and no
	 * rounding.
	 */
	private DisplayImageOptions optionThumnail;
	/**
	 * Rows are read with no null checks, so update_time and likes must be numeric strings and
	 * is_like must be present, or getView and the handler throw.
	 */
	private List<Map<String, String>> list;
	private AppContext appContext;
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * Row of the most recent like tap. Each request carries its own row through to the handler,
	 * so a later tap before a response arrives does not move the earlier request or update.
	 */
	private int index=0;
	/**
	 * Rows whose like or unlike request is still in flight; read and written on the UI thread.
	 */
	private Set<Integer> likingRows=new HashSet<Integer>();
	/**
	 * Message codes that let handleMessage tell an add response from a cancel response.
	 */
	private final int ADD_LIKE_COMMENT_INFO=0X0111;
	private final int CANCEL_LIKE_COMMENT_INFO=0x0112;
	
	/**
	 * One fade-in listener serves all three image views in every row.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	
	@SuppressLint("HandlerLeak")
	public CircleReplyCommentAdapter(Context context, List<Map<String, String>> list) {
		appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		this.list = list;

		inflater = LayoutInflater.from(context);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_touxiang_moren)
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren)
				.showImageOnFail(R.drawable.icon_touxiang_moren)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(1080)).build();
		
		optionThumnail = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		
		// A Handler built with no Looper binds to the constructing thread, so the adapter must be
		// created on the UI thread for the Toasts and notifyDataSetChanged to work.
		handler=new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String,String> responseMap=(Map<String,String>)msg.obj;
				// The row comes from the arg1 set by the runnable, not from the index field, so
				// each response updates the row it was sent for.
				int index=msg.arg1;
				// Removing the row before validation lets it be tapped again even when the request
				// failed.
				likingRows.remove(index);
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap"+responseMap);
				// Transport failures are rejected first, then each case checks the server's code
				// with checkGetResult.
				if(checkResponseData(responseMap)){
					switch (msg.what) {
					case ADD_LIKE_COMMENT_INFO:
						if(checkGetResult(responseMap)){
							list.get(index).put("is_like", "1");
							String commentStr=list.get(index).get("likes");
							// For example, likes "4" becomes "5". A non-numeric value throws
							// NumberFormatException on the UI thread.
							int likeCount=Integer.parseInt(commentStr)+1;
							list.get(index).put("likes", likeCount+"");
							Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
							// Redraws the list so the icon and count match the updated map.
							notifyDataSetChanged();
						}
						break;
					case CANCEL_LIKE_COMMENT_INFO:
						if(checkGetResult(responseMap)){
							list.get(index).put("is_like", "0");
							String commentStr=list.get(index).get("likes");
							// The count never goes below zero: "0" stays "0", while is_like is
							// still set to "0".
							if(Integer.parseInt(commentStr)>0){
								int likeCount=Integer.parseInt(commentStr)-1;
								list.get(index).put("likes", likeCount+"");
							}
							Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
						}
						break;
					}				
				}
			}			
		};
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_circle_reply_comment, null);
			holderView = new HolderView();
			holderView.avatarImageView = (ImageView) convertView
					.findViewById(R.id.item_comment_user_avatar_ImageView);
			holderView.userNameTextView = (TextView) convertView
					.findViewById(R.id.item_comment_user_name_TextView);
			holderView.commentTimeTextView = (TextView) convertView
					.findViewById(R.id.item_comment_user_time_TextView);
			holderView.contentTextView = (TextView) convertView
					.findViewById(R.id.item_comment_content_TextView);
			holderView.userConstellationImageView = (ImageView) convertView
					.findViewById(R.id.item_comment_user_constellation_ImageView);
			holderView.userLVImageView = (ImageView) convertView
					.findViewById(R.id.item_comment_user_lv_ImageView);
			holderView.commentCountTextView = (TextView) convertView
					.findViewById(R.id.item_comment_count_TextView);
			holderView.likeCountTextView = (TextView) convertView
					.findViewById(R.id.item_comment_like_count_TextView);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// 头像
		String avatar = list.get(position).get("avatar");
		// The tag holds the last URL bound to this recycled view. A load starts only when the URL
		// differs, and the pending task is cancelled first so a late image for the previous row
		// cannot land here.
		String avatarImageViewTag = (String) holderView.avatarImageView.getTag();
		if (!StringUtil.equals(avatar, avatarImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.avatarImageView);
			ImageLoader.getInstance().displayImage(avatar, holderView.avatarImageView,
					options, animateImageListener);
			holderView.avatarImageView.setTag(avatar);
		}
		// 等级
		String lv = list.get(position).get("user_group_logo");
		String lvImageViewTag = (String) holderView.userLVImageView.getTag();
		if (!StringUtil.equals(lv, lvImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lv,holderView.userLVImageView,
					optionThumnail, animateImageListener);
			holderView.userLVImageView.setTag(lv);
		}
		// 星座
		String constellation = list.get(position).get("constellation_logo");
		String constellationImageViewTag = (String) holderView.userConstellationImageView.getTag();
		if (!StringUtil.equals(constellation, constellationImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userConstellationImageView);
			ImageLoader.getInstance().displayImage(constellation,holderView.userConstellationImageView,
					optionThumnail, animateImageListener);
			holderView.userConstellationImageView.setTag(constellation);
		}
		// 用户
		holderView.userNameTextView.setText(list.get(position).get("username"));
		// 时间
		holderView.commentTimeTextView.setText(DateUtil.formatDateTime(Long
				.parseLong(list.get(position).get("update_time")),
				"yyyy-MM-dd HH:mm"));
		// 评论个数
		holderView.commentCountTextView.setText(list.get(position).get("replies"));
		// 赞的个数
		holderView.likeCountTextView.setText(list.get(position).get("likes"));
		
		// Builds "回复 " + rp_username + ":" + content, turns emoji codes into emoticon markup with
		// EmoticonParser, and then into image spans with ParseEmoticonMsgUtil.
		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(context,
						EmoticonParser.getInstance(context).parseEmoji(
								"回复 " + list.get(position).get("rp_username")
										+ ":" + list.get(position).get("content")));
		holderView.contentTextView.setText(spannableString);
		

		// setBounds is needed because setCompoundDrawables draws with the bounds as they are set.
		// An is_like value other than "0" or "1" leaves the recycled view's previous icon.
		if(list.get(position).get("is_like").equals("0")){
			Drawable commentDrawable = context.getResources().getDrawable(R.drawable.icon_like);
			commentDrawable.setBounds(0, 0, commentDrawable.getMinimumWidth(),commentDrawable.getMinimumHeight());
			holderView.likeCountTextView.setCompoundDrawables(commentDrawable, null, null, null);
		}else if(list.get(position).get("is_like").equals("1")){
			Drawable commentDrawable = context.getResources().getDrawable(R.drawable.icon_like_select);
			commentDrawable.setBounds(0, 0, commentDrawable.getMinimumWidth(),commentDrawable.getMinimumHeight());
			holderView.likeCountTextView.setCompoundDrawables(commentDrawable, null, null, null);
		}
		
		// A new listener is set on each bind, so the listener captures the position this view now
		// shows.
		holderView.likeCountTextView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The request thread carries its row in its name, so the runnable and the handler
				// use this row even if another tap follows.
				index=position;
				// A second tap on the row before its answer arrives sends nothing, so a like is
				// not counted twice.
				if (!likingRows.add(position)) {
					return;
				}
				// An is_like value other than "0" or "1" starts no thread, and the row then stays
				// in likingRows.
				if(list.get(position).get("is_like").equals("0")){
					new Thread(addLikeCommentInfoRunnable, String.valueOf(position)).start();
				}else if(list.get(position).get("is_like").equals("1")){
					new Thread(cancelLikeCommentInfoRunnable, String.valueOf(position)).start();
				}
			}
		});


		return convertView;
	}
	
	Runnable addLikeCommentInfoRunnable=new Runnable() {
		
		@Override
		public void run() {
			// One runnable instance serves all taps, so the row travels in the thread name, set to
			// String.valueOf(position) in onClick, instead of in a field.
			int row=Integer.parseInt(Thread.currentThread().getName());
			CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
			// The network call runs off the UI thread. A null result is reported later by
			// checkResponseData.
			Map<String,String> responseMap=circleInfoHttpLogic.addLikeCommentInfo(appContext.getUser_2().getUid(),
					appContext.getUser_2().getLoginkey(), list.get(row).get("cpid"));
			// arg1 carries the row back to handleMessage.
			Message msg=new Message();
			msg.obj=responseMap;
			msg.what=ADD_LIKE_COMMENT_INFO;
			msg.arg1=row;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Same as the add runnable, but calls cancelLikeCommentInfo and tags the message
	 * CANCEL_LIKE_COMMENT_INFO.
	 */
	Runnable cancelLikeCommentInfoRunnable=new Runnable() {
		
		@Override
		public void run() {
			int row=Integer.parseInt(Thread.currentThread().getName());
			CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
			Map<String,String> responseMap=circleInfoHttpLogic.cancelLikeCommentInfo(appContext.getUser_2().getUid(),
					appContext.getUser_2().getLoginkey(), list.get(row).get("cpid"));
			Message msg=new Message();
			msg.obj=responseMap;
			msg.what=CANCEL_LIKE_COMMENT_INFO;
			msg.arg1=row;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * @描述：检查请求结果（code 为 1 时成功）
	 */
	protected boolean checkGetResult(Map<String, String> responseData) {
		// Returns true only for code "1" or when there is no code key. Each listed failure code
		// returns false, some with a Toast; 9003 to 9007 call breakToLogin. Any unlisted code
		// falls through the switch to the lines below.
		if (responseData == null){
			Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
			return false;
		}else if (responseData.containsKey("code")) {
			switch (responseData.get("code")) {
			case "1":
				return true;
				
			case "-1":
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				return false;
			case "1001":
				return false;
			case "1002":
				return false;
			case "1003":
				return false;
			case "1004":
				return false;
			case "1005":
				Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
				return false;
			case "1006":
				return false;
					
			case "9000":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
				
			case "9001":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
				
			case "9002":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
				
			case "9003":
				breakToLogin();
				return false;				
						
			case "9004":
				breakToLogin();
				return false;
				
			case "9005":
				breakToLogin();
				return false;
				
			case "9006":
				breakToLogin();
				return false;
				
			case "9007":
				breakToLogin();
				return false;
			}				
		}else{
		// A map with no code key counts as success.
		return true;	
		}
		// Reached only for code values the switch does not list, for example "2".
		breakToLogin();
		return false;
	}

	private void breakToLogin() {
	}
	
	/**
	 * @描述：检查响应的数据是否合法 
	 * @return：true 合法  false 非法
	 */
	protected boolean checkResponseData(Map<String, String> responseMap) {
		// Returns false on null or whenever HTTP_SIGNAL is present, with a Toast chosen by the
		// signal. Otherwise returns true and leaves the code to checkGetResult.
		if (responseMap == null) {
			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
			return false;
// 1 判断是否是链接服务器的错误命令

		} else if (responseMap.containsKey("HTTP_SIGNAL")) {
			String httpSignal = responseMap.get("HTTP_SIGNAL");
			switch (httpSignal) {
// null    服务器空返回
			case "null":
				Toast.makeText(context, "服务器空返回[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				return false;

// 4xx     请求失败
			case "4xx":
				Toast.makeText(context, "请求失败[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				return false;

// 400     请求错误
			case "400":
				Toast.makeText(context, "请求错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				return false;

// 404     请求URL不存在
			case "404":
				Toast.makeText(context, "请求URL不存在[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				return false;

// 500     服务器错误
			case "500":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT)
						.show();
				return false;

// 502     服务器错误
			case "502":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT)
						.show();
				return false;

// 504     服务器响应超时
			case "504":
				Toast.makeText(context, "服务器响应超时[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				return false;

// 5xx     服务器错误
			case "5xx":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			// A signal that matches no case, for example "403", ends here.
			Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
			return false;

		} else if (responseMap.containsKey("code")) {
			return true;
		} else {
			Log.d("OrganizelInvitationAdapter checkResponseData", "JSON="
					+ responseMap.toString());
			return true;
		}
	}
	
	/**
	 * Caches each inflated row's child views so findViewById runs once per view. The image views'
	 * tags also hold their last URL.
	 */
	private class HolderView {
		ImageView avatarImageView;
		TextView userNameTextView;
		TextView commentTimeTextView;
		TextView contentTextView;
		ImageView userConstellationImageView;
		ImageView userLVImageView;
		TextView commentCountTextView;
		TextView likeCountTextView;
	}
	
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static, so the list is shared by every instance of this adapter. URLs are never removed,
		 * so an image fades in only on its first load in the process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
