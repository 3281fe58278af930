/*
 * Binds reply-comment rows, each a map of strings, to list item views, and lets the user like or
 * unlike a reply by tapping its like count. Avatar, level and constellation images load through
 * Universal Image Loader, and a fade-in listener shared by every instance animates each image URI
 * only the first time it loads. A tap calls startLikeRequest, which runs the request on a new
 * thread and sends the response to handler with the row in msg.arg1. The handler clears the row's
 * in-flight mark, checks the response with checkResponseData and then checkGetResult, and on
 * success edits "is_like" and "likes" in the shared maps and rebinds.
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
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopicReplyCommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Row maps are held by reference: the handler writes "is_like" and "likes" into these same
	 * maps, so the caller sees those edits, and rows the caller adds show after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	/**
	 * Avatar options: the default avatar drawable shows while loading, for an empty URI and on
	 * failure, and images are cached in memory and on disk and drawn with rounded corners of
	 * radius 1080.
	 */
	private DisplayImageOptions options;
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	/**
	 * Options for the level and constellation badges set caching only, with no placeholder and no
	 * rounding.
	 */
	private DisplayImageOptions optionThumnail;
	
	/**
	 * Supplies the current user's uid and login key, which each like request reads on its worker
	 * thread.
	 */
	private AppContext appContext;
	
	/**
	 * Row whose like control was tapped last. The two runnables read this field; taps go through
	 * startLikeRequest, which passes its own row to handler in msg.arg1. Every later tap
	 * overwrites it.
	 */
	private int index = 0;
	/**
	 * Rows whose like or unlike request is still in flight; read and written on the UI thread.
	 */
	private Set<Integer> likingRows = new HashSet<Integer>();

	@SuppressLint("HandlerLeak")
	public TopicReplyCommentAdapter(Context context,
			List<Map<String, String>> list) {
		appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_touxiang_moren)
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren)
				.showImageOnFail(R.drawable.icon_touxiang_moren)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(1080))
				.build();
		
		optionThumnail = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();

		// Handles each like or unlike response; the row comes from msg.arg1 and not from index, so
		// a later tap on another row cannot redirect the update.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
				int row = msg.arg1;
				// The row is unmarked before any check, so a failed or null response also lets
				// that row be tapped again.
				likingRows.remove(row);
				// Both checks must pass: checkResponseData rejects a null map or one carrying
				// "HTTP_SIGNAL", then checkGetResult needs "code" to be "1" or absent.
				if (checkResponseData(responseMap)) {
					switch (msg.what) {
					case ADD_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {
							list.get(row).put("is_like", "1");
							
		    				String focus = list.get(row).get("likes");
		    				// Example: "likes" of "7" becomes "8"; a missing or non-numeric count
		    				// throws NumberFormatException here.
		    				int focusCount = Integer.parseInt(focus) + 1;
		    				list.get(row).put("likes", focusCount + "");
		    				
		    				Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
		    				
		    				// Rebinding the visible rows redraws the like icon and count from the
		    				// updated map.
		    				notifyDataSetChanged();
						}
						break;
					case CANCEL_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {
							list.get(row).put("is_like", "0");
		    				
		    				String focus = list.get(row).get("likes");
		    				// The count never drops below zero: "0" stays "0", while "is_like"
		    				// still turns to "0".
		    				if (Integer.parseInt(focus) > 0) {
		    					int focusCount = Integer.parseInt(focus) - 1;
		    					list.get(row).put("likes", focusCount + "");
		    				}
		    				
		    				Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
						}
						break;
					default:
						break;
					}
				}
			}
		};
		
		// This sends the response map, which may be null, to
		// handler with what = ADD_LIKE_COMMENT_INFO. index is read when the thread runs, not when
		// the row was tapped.
		addLikeCommentInfoRunnable = new Runnable() {
			@Override
			public void run() {
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic.addTopicCommentLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), list.get(index).get("tpid"));
				Message msg = new Message();
				msg.obj = responseMap;
				msg.what = ADD_LIKE_COMMENT_INFO;
				handler.sendMessage(msg);
			}
		};
		
		cancelLikeCommentInfoRunnable = new Runnable() {
			@Override
			public void run() {
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic.cancelTopicCommentLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), 
						list.get(index).get("tpid"));
				Message msg = new Message();
				msg.obj = responseMap;
				msg.what = CANCEL_LIKE_COMMENT_INFO ;
				handler.sendMessage(msg);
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
		// The holder stored in the row view's tag is reused, so findViewById runs only when a new
		// row view is inflated.
		HolderView holderView = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_reply_comment , null);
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
			holderView.likeCountTextView = (TextView) convertView
					.findViewById(R.id.item_comment_like_count_TextView);
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Each image view keeps its last URL in its tag, and a load starts only when the URL
		// differs; cancelDisplayTask first stops any load still running for the view's previous
		// row so that image cannot land in the recycled view.
		String avatar = list.get(position).get("avatar");
		String avatarImageViewTag = (String) holderView.avatarImageView.getTag();
		if (!StringUtil.equals(avatar, avatarImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.avatarImageView);
			ImageLoader.getInstance().displayImage(avatar, holderView.avatarImageView, options, animateImageListener);
			holderView.avatarImageView.setTag(avatar);
		}
		
		String lv = list.get(position).get("user_group_logo");
		String lvImageViewTag = (String) holderView.userLVImageView.getTag();
		if (!StringUtil.equals(lv, lvImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lv, holderView.userLVImageView, optionThumnail, animateImageListener);
			holderView.userLVImageView.setTag(lv);
		}
		
		String constellation = list.get(position).get("constellation_logo");
		String constellationImageViewTag = (String) holderView.userConstellationImageView.getTag();
		if (!StringUtil.equals(constellation, constellationImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userConstellationImageView);
			ImageLoader.getInstance().displayImage(constellation, holderView.userConstellationImageView, optionThumnail, animateImageListener);
			holderView.userConstellationImageView.setTag(constellation);
		}
		
		holderView.userNameTextView.setText(list.get(position).get("username"));
		
		// "update_time" must be a number string; Long.parseLong throws on a missing or non-numeric
		// value.
		holderView.commentTimeTextView.setText(DateUtil.formatDateTime(Long.parseLong(list.get(position).get("update_time")), "yyyy-MM-dd HH:mm"));
		
		holderView.likeCountTextView.setText(list.get(position).get("likes"));
		
		// The text is a fixed prefix, the replied-to name from "rp_username", a colon and the
		// content, turned into a spannable with emoticons by the two emoji helpers.
		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(
						context,
						EmoticonParser
								.getInstance(context)
								.parseEmoji("回复" + list.get(position).get("rp_username") + ": " + list.get(position).get("content")));
		holderView.contentTextView.setText(spannableString);
		
		// "is_like" must be present, since equals is called on it; a value other than "0" or "1"
		// leaves whatever icon the recycled view already had.
		if (list.get(position).get("is_like").equals("0")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; with empty bounds the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holderView.likeCountTextView.setCompoundDrawables(drawable, null, null, null);
		} else if (list.get(position).get("is_like").equals("1")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like_select);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holderView.likeCountTextView.setCompoundDrawables(drawable, null, null, null);
		}
		
		// A fresh listener is attached on each bind, so position is the row shown now. A tap with
		// "is_like" other than "0" or "1" does nothing, and a tap on a row whose request is still
		// waiting for its response sends nothing.
		holderView.likeCountTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index = position;
				// A second tap on the row before its answer arrives sends nothing, so a like is
				// not counted twice.
				if (!likingRows.add(position)) {
					return;
				}
				if (list.get(position).get("is_like").equals("0")) {
					startLikeRequest(position, ADD_LIKE_COMMENT_INFO);   //点赞另开线程
				} else if (list.get(position).get("is_like").equals("1")) {
					startLikeRequest(position, CANCEL_LIKE_COMMENT_INFO);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Holds one row's child views and is stored as that row view's tag.
	 */
	private class HolderView {
		ImageView avatarImageView, userConstellationImageView, userLVImageView;
		TextView userNameTextView, commentTimeTextView, contentTextView, likeCountTextView;
	}

	private Handler handler;

	/**
	 * Message codes that tell the handler whether a response is for a like or an unlike.
	 */
	private final int ADD_LIKE_COMMENT_INFO = 0x211;
	private final int CANCEL_LIKE_COMMENT_INFO = 0x212;
	private Runnable addLikeCommentInfoRunnable, cancelLikeCommentInfoRunnable;

	/**
	 * Returns false with a toast when the map is null or has an "HTTP_SIGNAL" key, whatever its
	 * value; otherwise it returns true, logging the map when it has no "code" key. Example:
	 * {"HTTP_SIGNAL":"504"} gives false with the response-timeout toast.
	 */
	protected boolean checkResponseData(Map<String, String> responseMap) {
		boolean responseSign = false;
		if (responseMap == null) {
			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT)
					.show();
			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
		} else if (responseMap.containsKey("HTTP_SIGNAL")) {
			String httpSignal = responseMap.get("HTTP_SIGNAL");
			switch (httpSignal) {
			case "400":
				responseSign = false;
				Toast.makeText(context, "请求错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "404":
				responseSign = false;
				Toast.makeText(context, "请求URL不存在[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "500":
				responseSign = false;
				Toast.makeText(context, "服务器错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "502":
				responseSign = false;
				Toast.makeText(context, "服务器错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "504":
				responseSign = false;
				Toast.makeText(context, "服务器响应超时[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "4xx":
				responseSign = false;
				Toast.makeText(context, "请求失败[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "5xx":
				responseSign = false;
				Toast.makeText(context, "服务器错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "null":
				responseSign = false;
				Toast.makeText(context, "服务器空返回[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				responseSign = false;
				Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
				break;
			}
		} else if (responseMap.containsKey("code")) {
			responseSign = true;
		} else {
			responseSign = true;
			Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
		}
		return responseSign;
	}

	/**
	 * Returns true only when "code" is "1" or the map has no "code" key; every other code gives
	 * false, some with a toast, and codes 9003 to 9007 as well as codes not listed call
	 * breakToLogin. A null map shows a toast and gives false.
	 */
	protected boolean checkGetResult(Map<String, String> resultMap) {
		boolean getResult = false;
		if (resultMap == null) {
			Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (resultMap.containsKey("code")) {
			String code = resultMap.get("code");
			switch (code) {
			case "1":
				getResult = true;
				break;
			case "9000":
				getResult = false;
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9001":
				getResult = false;
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9002":
				getResult = false;
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "1005":
				getResult = false;
				Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
				break;
			case "1001":
				getResult = false;
				break;
			case "1002":
				getResult = false;
				break;
			case "1003":
				getResult = false;
				break;
			case "1004":
				getResult = false;
				break;
			case "1006":
				getResult = false;
				break;
			case "-1":
				getResult = false;
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "9003":
				getResult = false;
				breakToLogin();
				break;
			case "9004":
				getResult = false;
				breakToLogin();
				break;
			case "9005":
				getResult = false;
				breakToLogin();
				break;
			case "9006":
				getResult = false;
				breakToLogin();
				break;
			case "9007":
				getResult = false;
				breakToLogin();
				break;
			default:
				getResult = false;
				breakToLogin();
				break;
			}
		} else {
			getResult = true;
		}
		return getResult;
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading; the URI list is
	 * static, so it is shared by every instance and only grows, and later loads of the same URI
	 * show with no fade.
	 */
	private static class AnimateImageDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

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
	
	/**
	 * Reads the row's "tpid" on the calling thread before the worker starts, so the comment id is
	 * fixed at tap time. The worker calls addTopicCommentLike when what is ADD_LIKE_COMMENT_INFO
	 * and cancelTopicCommentLike otherwise, then sends the response, which may be null, with what
	 * and the row in arg1; onClick has already added the row to likingRows, and the handler
	 * removes it.
	 */
	private void startLikeRequest(final int row, final int what) {
		final String tpid = list.get(row).get("tpid");
		new Thread(new Runnable() {
			@Override
			public void run() {
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = what == ADD_LIKE_COMMENT_INFO
						? topicInfoHttpLogic.addTopicCommentLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), tpid)
						: topicInfoHttpLogic.cancelTopicCommentLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), tpid);
				Message msg = new Message();
				msg.obj = responseMap;
				msg.what = what;
				msg.arg1 = row;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void breakToLogin() {

	}
}
