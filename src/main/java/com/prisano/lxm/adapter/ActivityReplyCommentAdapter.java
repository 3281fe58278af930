/*
 * Binds a list of reply comments, each a string map, to rows that show the avatar, level and
 * constellation icons, name, time, emoji-parsed reply text and a like counter. Tapping the counter
 * starts a background thread that calls ActivityInfoHttpLogic to like or unlike the comment. The
 * thread posts the response to a Handler, which checks it with checkResponseData and then
 * checkGetResult before updating the row's is_like and likes entries and refreshing the list. The
 * row number travels as the thread name and then as the message's arg1. likingRows blocks repeat
 * taps on a row until its reply arrives.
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
import com.prisano.lxm.logic.ActivityInfoHttpLogic;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityReplyCommentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private AppContext appContext;
	/**
	 * Held by reference from the caller, so the caller sees the handler's in-place writes to
	 * is_like and likes; rows are read by position.
	 */
	private List<Map<String, String>> list;
	/**
	 * Avatar options: the default avatar drawable while loading, for an empty URL and on failure;
	 * cached in memory and on disk; drawn with a 1080-pixel corner radius.
	 */
	private DisplayImageOptions options;
	/**
	 * For the level and constellation icons: cached in memory and on disk, with no placeholder
	 * drawables set.
	 */
	private DisplayImageOptions optionThumnail;
	/**
	 * A single listener instance for all image views; it fades an image in only the first time its
	 * URL finishes loading.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	/**
	 * Position of the row whose like button was tapped last. The worker thread takes its row from
	 * its own name and sends that position back with the reply, so the handler updates the row
	 * the request was for.
	 */
	private volatile int index = 0;
	/**
	 * Rows whose like or unlike request is still in flight; read and written on the UI thread.
	 */
	private Set<Integer> likingRows = new HashSet<Integer>();
	/**
	 * Message what codes that tell handleMessage which request a reply belongs to; each worker
	 * runnable sets its own code.
	 */
	private final int ADD_LIKE_COMMENT_INFO = 529;
	private final int CANCEL_LIKE_COMMENT_INFO = 530;
	private Handler handler;
	private Runnable addLikeCommentInfoRunnable;
	private Runnable cancelLikeCommentInfoRunnable;

	@SuppressLint("HandlerLeak")
	public ActivityReplyCommentAdapter(Context context,
			List<Map<String, String>> list) {
		this.appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_touxiang_moren)
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren)
				.showImageOnFail(R.drawable.icon_touxiang_moren)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(1080)).build();
		optionThumnail = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Created without a Looper argument, so it binds to the looper of the thread that builds
		// the adapter. When that is the UI thread, each handleMessage call and each change to list
		// and likingRows happens there, where notifyDataSetChanged may be called.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				int row = msg.arg1;
				// Released before any check, so a null or failed response also lets the row be
				// tapped again.
				likingRows.remove(row);
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap"
						+ responseMap);
				// checkResponseData rejects null replies and transport errors (HTTP_SIGNAL), and
				// only then does checkGetResult judge the server code; each shows its own toast on
				// failure.
				if (checkResponseData(responseMap)) {
					switch (msg.what) {
					case ADD_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {
							list.get(row).put("is_like", "1");
							String focus = list.get(row).get("likes");
							// Example: likes "3" becomes "4". A count that is not numeric makes
							// parseInt throw NumberFormatException on this thread.
							int focusCount = Integer.parseInt(focus) + 1;
							list.get(row).put("likes",
									focusCount + "");
							Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT)
									.show();
							notifyDataSetChanged();
						}

						break;
					case CANCEL_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {
							list.get(row).put("is_like", "0");
							String focus = list.get(row).get("likes");
							// The count is clamped at zero: "0" stays "0", while is_like still
							// becomes "0".
							if(Integer.parseInt(focus)>0){
								int focusCount = Integer.parseInt(focus) - 1;
								list.get(row).put("likes",
										focusCount + "");
							}
							Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT)
									.show();
							notifyDataSetChanged();
						}
					default:
						break;
					}
				}
			}

		};
		// This one Runnable instance is run by every like thread, so it cannot hold a row of its
		// own; the row comes from the thread name set in onClick.
		addLikeCommentInfoRunnable = new Runnable() {

			@Override
			public void run() {
				final int pos = Integer.parseInt(Thread.currentThread().getName());
				ActivityInfoHttpLogic activityInfoHttpLogic = new ActivityInfoHttpLogic();
				// A blocking network call on the worker thread, keyed by the comment's acid and
				// the logged-in user's uid and login key.
				Map<String, String> responseMap = activityInfoHttpLogic
						.addActivityCommentLike(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								list.get(pos).get("acid"));
				Message msg = new Message();
				msg.obj = responseMap;
				msg.arg1 = pos;
				msg.what = ADD_LIKE_COMMENT_INFO;
				// Hands the reply, with its row in arg1, to the handler's thread for the UI
				// update.
				handler.sendMessage(msg);
			}
		};
		// The same flow as the like runnable, but it calls cancelActivityCommentLike and tags the
		// reply CANCEL_LIKE_COMMENT_INFO.
		cancelLikeCommentInfoRunnable = new Runnable() {

			@Override
			public void run() {
				final int pos = Integer.parseInt(Thread.currentThread().getName());
				ActivityInfoHttpLogic activityInfoHttpLogic = new ActivityInfoHttpLogic();
				Map<String, String> responseMap = activityInfoHttpLogic
						.cancelActivityCommentLike(appContext.getUser_2()
								.getUid(), appContext.getUser_2().getLoginkey(),
								list.get(pos).get("acid"));
				Message msg = new Message();
				msg.obj = responseMap;
				msg.arg1 = pos;
				msg.what = CANCEL_LIKE_COMMENT_INFO;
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
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Views are inflated and looked up once per new row view; a recycled view reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_reply_comment, null);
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
		// The image view's tag holds the URL it last showed. A recycled view that already shows
		// this URL skips the cancel and the reload, so it does not flash the placeholder.
		// Otherwise any pending load for that view is cancelled first, so a slower earlier request
		// cannot overwrite this row's image.
		String avatar = list.get(position).get("avatar");
		if (!StringUtil.equals(avatar,
				(String) holderView.avatarImageView.getTag())) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.avatarImageView);
			ImageLoader.getInstance().displayImage(avatar,
					holderView.avatarImageView, options, animateImageListener);
			holderView.avatarImageView.setTag(avatar);
		}
		// The same tag check for the level icon, which loads with the thumbnail options.
		String lv = list.get(position).get("user_group_logo");
		if (!StringUtil.equals(lv, (String) holderView.userLVImageView.getTag())) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lv,
					holderView.userLVImageView, optionThumnail,
					animateImageListener);
			holderView.userLVImageView.setTag(lv);
		}
		String constellation = list.get(position).get("constellation_logo");
		if (!StringUtil.equals(constellation,
				(String) holderView.userConstellationImageView.getTag())) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.userConstellationImageView);
			ImageLoader.getInstance().displayImage(constellation,
					holderView.userConstellationImageView, optionThumnail,
					animateImageListener);
			holderView.userConstellationImageView.setTag(constellation);
		}
		holderView.userNameTextView.setText(list.get(position).get("username"));
		// update_time must be a numeric string; it is parsed to a long and formatted down to the
		// minute.
		holderView.commentTimeTextView.setText(DateUtil.formatDateTime(
				Long.parseLong(list.get(position).get("update_time")),
				"yyyy-MM-dd HH:mm"));
		holderView.likeCountTextView.setText(list.get(position).get("likes"));
		// Builds the text as a reply marker, the replied-to user's name (rp_username), a colon and
		// the content, then turns the emoji codes into image spans.
		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(
						context,
						EmoticonParser.getInstance(context).parseEmoji(
								"回复" + list.get(position).get("rp_username")
										+ ": "
										+ list.get(position).get("content")));
		holderView.contentTextView.setText(spannableString);
		// The like icon is chosen from is_like. setBounds with the drawable's minimum size is
		// needed because setCompoundDrawables draws nothing for a drawable without bounds. Any
		// value other than "0" or "1" leaves the icon that the recycled view last had.
		if (list.get(position).get("is_like").equals("0")) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.icon_like);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holderView.likeCountTextView.setCompoundDrawables(drawable, null,
					null, null);
		} else if (list.get(position).get("is_like").equals("1")) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.icon_like_select);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holderView.likeCountTextView.setCompoundDrawables(drawable, null,
					null, null);
		}
		// A new listener is made on each bind and captures this row's position, so a recycled view
		// acts on the row it now shows.
		holderView.likeCountTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				index = position;
				// A second tap on the row before its answer arrives sends nothing, so a like is
				// not counted twice.
				if (!likingRows.add(position)) {
					return;
				}
				// An is_like of "0" starts a like request and "1" starts an unlike. The position
				// becomes the thread name, which the shared runnable parses back.
				if (list.get(position).get("is_like").equals("0")) {
					new Thread(addLikeCommentInfoRunnable, String.valueOf(position)).start();
				} else if(list.get(position).get("is_like").equals("1")) {
					new Thread(cancelLikeCommentInfoRunnable, String.valueOf(position)).start();
				}
			}
		});

		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so findViewById runs once per
	 * inflated view.
	 */
	private class HolderView {
		ImageView avatarImageView;
		ImageView userLVImageView;
		ImageView userConstellationImageView;
		TextView userNameTextView;
		TextView commentTimeTextView;
		TextView likeCountTextView;
		TextView contentTextView;
	}

	private static class AnimateImageDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * Static, so it is shared by every instance of this adapter in the process; URLs are only
		 * ever added to it.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first load of a URL fades in over 500 ms. Later loads of the same
				// URL, from cache or in another row, appear without the animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Judges the server code. "1" is success, and a map with no "code" entry also counts as
	 * success. Codes 9000–9002 and -1 show error toasts, 1005 shows its own toast, and 1001–1004
	 * and 1006 return false silently. Codes 9003–9007 and any unlisted code call breakToLogin and
	 * return false. A null map shows a toast and returns false.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean result = false;

		if (responseMap == null) {
			Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (responseMap.containsKey("code")) {

			String code = responseMap.get("code");
			switch (code) {
			case "1":
				result = true;
				break;
			case "9000":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9001":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9002":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "-1":
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "1001":
				// 不处理
				break;
			case "1002":
				// 不处理
				break;
			case "1003":
				// 不处理
				break;
			case "1004":
				// 不处理
				break;
			case "1005":
				Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
				break;
			case "1006":
				// 不处理
				break;
			case "9003":

			case "9004":

			case "9005":

			case "9006":

			case "9007":

			default:
				breakToLogin();
				break;
			}
		} else {
			result = true;
		}

		return result;
	}

	private void breakToLogin() {
	}

	/**
	 * Screens the raw reply before its code is read. Null returns false with a network toast. An
	 * HTTP_SIGNAL entry carries a transport error, which is shown with its code and returns false.
	 * Anything else returns true, with or without a code. Example: {HTTP_SIGNAL=504} shows a
	 * timeout toast and returns false.
	 */
	protected boolean checkResponseData(Map<String, String> responseMap) {

		boolean result;

		if (responseMap == null) {
			result = false;

			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT)
					.show();

			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
		} else if (responseMap.containsKey("HTTP_SIGNAL")) {

			result = false;

			String errorCode = responseMap.get("HTTP_SIGNAL");

			switch (errorCode) {
			case "400":
				Toast.makeText(context, "请求错误[" + errorCode + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "404":
				Toast.makeText(context, "请求URL不存在[" + errorCode + "]", Toast.LENGTH_SHORT)
						.show();
				break;
			case "500":
				Toast.makeText(context, "服务器错误[" + errorCode + "]", Toast.LENGTH_SHORT)
						.show();
				break;
			case "504":
				Toast.makeText(context, "服务器响应超时[" + errorCode + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "502":
				Toast.makeText(context, "服务器错误[" + errorCode + "]", Toast.LENGTH_SHORT)
						.show();
				break;
			case "4xx":
				Toast.makeText(context, "请求失败[" + errorCode + "]", Toast.LENGTH_SHORT)
						.show();
				break;
			case "5xx":
				Toast.makeText(context, "服务器错误[" + errorCode + "]", Toast.LENGTH_SHORT)
						.show();
				break;
			case "null":
				Toast.makeText(context, "服务器空返回[" + errorCode + "]",
						Toast.LENGTH_SHORT).show();
				break;
			// An unlisted signal shows the fixed code 000, not the value received.
			default:
				Toast.makeText(context, "未知的服务器错误[" + "000" + "]",
						Toast.LENGTH_SHORT).show();
				break;
			}
		} else if (responseMap.containsKey("code")) {
			result = true;
		} else {
			Log.d("OrganizelInvitationAdapter checkResponseData",
					"JSON=" + responseMap.toString());
			result = true;
		}
		return result;
	}
}
