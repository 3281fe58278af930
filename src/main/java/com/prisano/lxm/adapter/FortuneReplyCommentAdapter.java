/*
 * Lists replies to a comment: each row shows the author's avatar, group and constellation icons,
 * name and time, a reply line built from "rp_username" and "content" with emoticons, and a like
 * count that toggles a like when tapped. A tap marks the row busy in likingRows and starts a
 * worker thread named after the row. That thread runs one of two runnables, which call
 * FortuneInfoHttpLogic and post the response map with the row to the handler. The handler clears
 * the busy mark and passes the map through checkResponseData and then checkGetResult. On success
 * it edits the row's "is_like" and "likes" in the list and redraws; the list is the caller's own,
 * so the caller's maps change too.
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
import com.prisano.lxm.logic.FortuneInfoHttpLogic;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FortuneReplyCommentAdapter extends BaseAdapter {

	/**
	 * Rows as passed in by the caller. For the like logic, "likes" and "update_time" must parse as
	 * numbers (parseInt and parseLong), and "is_like" must be "0" or "1"; the handler writes its
	 * results back into these maps.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	/**
	 * Avatar options: the default avatar icon is shown while loading, for an empty URI and on
	 * failure, and loaded avatars are drawn with rounded corners.
	 */
	private DisplayImageOptions options;
	/**
	 * Options for the small group and constellation icons: cached in memory and on disk, with no
	 * placeholder image.
	 */
	private DisplayImageOptions optionThumnail;
	/**
	 * Fades in each image URI the first time it loads; later loads of that URI show at once.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	private Context context;
	/**
	 * Position of the row whose like button was tapped last. Each request thread carries its own
	 * row in its name and passes it to the handler in msg.arg1.
	 */
	private int index = 0;
	/**
	 * Rows whose like or unlike request is still in flight; read and written on the UI thread.
	 */
	private Set<Integer> likingRows = new HashSet<Integer>();

	private AppContext appContext;

	/**
	 * The runnables put one of these in msg.what, so the handler knows whether the finished
	 * request added or removed a like.
	 */
	private final int ADD_LIKE_COMMENT_INFO = 529;
	private final int CANCEL_LIKE_COMMENT_INFO = 530;

	@SuppressLint("HandlerLeak")
	public FortuneReplyCommentAdapter(Context context,
			List<Map<String, String>> list) {
		super();
		// Supplies the logged-in user's uid and login key, which are sent with each like request.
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

		optionThumnail = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();

		// Built in the constructor, so it is bound to the looper of the thread that creates the
		// adapter. Messages sent from worker threads are handled on that thread, where the views
		// and the list may be touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				int index = msg.arg1;
				// The busy mark is cleared before any check, so a row can be tapped again even
				// after a null or failed response.
				likingRows.remove(index);
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap"
						+ responseMap);
				// checkResponseData rejects a null map or one with "HTTP_SIGNAL". checkGetResult
				// then accepts only code "1" or a map with no "code" key.
				if (checkResponseData(responseMap)) {
					switch (msg.what) {
					case ADD_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {

							list.get(index).put("is_like", "1");

							String likes = list.get(index).get("likes");

							// Example: "likes" "7" is stored back as "8".
							int likes_num = Integer.parseInt(likes) + 1;

							list.get(index).put("likes", likes_num + "");

							Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT)
									.show();
							notifyDataSetChanged();
						}
						break;
					case CANCEL_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {

							list.get(index).put("is_like", "0");

							String likes = list.get(index).get("likes");

							// The count does not drop below zero: "3" becomes "2", and "0" stays
							// "0".
							if (Integer.parseInt(likes) > 0) {
								int likes_num = Integer.parseInt(likes) - 1;
								list.get(index).put("likes", likes_num + "");
							}

							Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT)
									.show();
							notifyDataSetChanged();
						}
						break;
					default:
						break;
					}
				}

			}
		};

		// Runs on a new worker thread. It takes its row from the thread's name and sends the
		// response map (possibly null) back to the handler with that row.
		addLikeCommentInfoRunnable = new Runnable() {
			@Override
			public void run() {
				// onClick named the thread after its row, for example "4" for the fifth row, so
				// taps on different rows each keep their own row.
				int row = Integer.parseInt(Thread.currentThread().getName());
				FortuneInfoHttpLogic logic = new FortuneInfoHttpLogic();
				// Runs on the worker thread. A null result reaches the handler, where
				// checkResponseData shows a network toast.
				Map<String, String> responseMap = logic.addFortuneCommentInfo(
						appContext.getUser_2().getUid(), appContext
								.getUser_2().getLoginkey(),
						list.get(row).get("fpid"));

				Message message = new Message();
				message.obj = responseMap;
				message.arg1 = row;
				message.what = ADD_LIKE_COMMENT_INFO;
				// arg1 carries the row back, so the handler clears the mark and edits the same map
				// the request was made for.
				handler.sendMessage(message);
			}
		};
		cancelLikeCommentInfoRunnable = new Runnable() {

			@Override
			public void run() {
				// Mirrors the add runnable, but calls the cancel request and tags the message
				// CANCEL_LIKE_COMMENT_INFO.
				int row = Integer.parseInt(Thread.currentThread().getName());
				FortuneInfoHttpLogic logic = new FortuneInfoHttpLogic();
				Map<String, String> responseMap = logic
						.cancelFortuneCommentInfo(appContext.getUser_2()
								.getUid(), appContext.getUser_2().getLoginkey(),
								list.get(row).get("fpid"));

				Message message = new Message();
				message.obj = responseMap;
				message.arg1 = row;
				message.what = CANCEL_LIKE_COMMENT_INFO;
				handler.sendMessage(message);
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

		// Positions serve as ids, so an id matches its row only while the list keeps its order.
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the HolderView stored in its tag, so findViewById runs only when a
		// row is first inflated.
		HolderView holderView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_reply_comment,
					null);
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

		String imageUriThread = list.get(position).get("avatar");
		// The view's tag holds the URI last requested for it. Only when this row's URI differs is
		// the older load cancelled and a new one started, so a recycled view does not get a late
		// bitmap meant for its previous row. Rebinding the same URI keeps the current image, with
		// no flicker.
		String tag = (String) holderView.avatarImageView.getTag();
		if (!StringUtil.equals(imageUriThread, tag)) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.avatarImageView);
			ImageLoader.getInstance().displayImage(imageUriThread,
					holderView.avatarImageView, options, animateImageListener);
			holderView.avatarImageView.setTag(imageUriThread);
		}

		String logoUri = list.get(position).get("user_group_logo");
		String logoTag = (String) holderView.userLVImageView.getTag();
		// Same URI check for the group icon: a recycled view tagged with another row's logo is
		// cancelled and reloaded, while the same logo is left alone.
		if (!StringUtil.equals(logoUri, logoTag)) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(logoUri,
					holderView.userLVImageView, optionThumnail,
					animateImageListener);
			holderView.userLVImageView.setTag(logoUri);
		}

		String constellationUri = list.get(position).get("constellation_logo");
		String constellationTag = (String) holderView.userConstellationImageView
				.getTag();
		if (!StringUtil.equals(constellationUri, constellationTag)) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.userConstellationImageView);
			ImageLoader.getInstance().displayImage(constellationUri,
					holderView.userConstellationImageView, optionThumnail,
					animateImageListener);
			holderView.userConstellationImageView.setTag(constellationUri);
		}

		holderView.userNameTextView.setText(list.get(position).get("username"));
		// update_time must parse as a long; it is shown in "yyyy-MM-dd HH:mm" form.
		holderView.commentTimeTextView.setText(DateUtil.formatDateTime(
				Long.parseLong(list.get(position).get("update_time")),
				"yyyy-MM-dd HH:mm"));

		holderView.likeCountTextView.setText(list.get(position).get("likes"));

		// Example: rp_username "u1" and content "hi" give "回复u1: hi"; emoticon codes in that text
		// are then turned into image spans.
		String content = "回复" + list.get(position).get("rp_username") + ": "
				+ list.get(position).get("content");

		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(context, EmoticonParser.getInstance(
						context).parseEmoji(content));

		holderView.contentTextView.setText(spannableString);

		// The icon beside the count shows the like state: icon_like for "0", icon_like_select for
		// "1". setBounds is required because setCompoundDrawables uses the bounds the drawables
		// already have.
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

		// A new listener is set on every getView call, so a recycled view acts on its current
		// position and not on the row it showed before.
		holderView.likeCountTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The request thread carries this row in its name, so the runnable sends this
				// row's "fpid" and the handler updates this row even if another tap follows.
				index = position;
				// A second tap on the row before its answer arrives sends nothing, so a like is
				// not counted twice.
				if (!likingRows.add(position)) {
					return;
				}

				// The current "is_like" value picks the request: "0" adds a like and "1" removes
				// it. The thread's name is the row the runnable reads.
				if (list.get(position).get("is_like").equals("0")) {
					new Thread(addLikeCommentInfoRunnable, String.valueOf(position)).start();
				} else if (list.get(position).get("is_like").equals("1")) {
					new Thread(cancelLikeCommentInfoRunnable, String.valueOf(position)).start();
				}
			}
		});

		return convertView;
	}

	private Handler handler;
	private Runnable addLikeCommentInfoRunnable;
	private Runnable cancelLikeCommentInfoRunnable;

	/**
	 * Decides whether the server accepted the request. It returns true for code "1" or when the
	 * map has no "code" key. Every other code returns false, some after a toast; codes 9003 to
	 * 9007 and unknown codes also call breakToLogin. A null map shows a toast and returns false.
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
			case "-1":
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "1001":
				break;
			case "1002":
				break;
			case "1003":
				break;
			case "1004":
				break;
			case "1005":
				Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT)
						.show();
				break;
			case "1006":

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
			case "9003":
				breakToLogin();
				break;
			case "9004":
				breakToLogin();
				break;
			case "9005":
				breakToLogin();
				break;
			case "9006":
				breakToLogin();
				break;
			case "9007":
				breakToLogin();
				break;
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
		// TODO 跳转到登录界面

	}

	/**
	 * Screens transport failures. A null map, or one with "HTTP_SIGNAL", returns false after a
	 * toast; for example, "404" reports a missing URL, and unlisted signals report an unknown
	 * error. Any other map returns true, whether or not it has a "code", and checkGetResult judges
	 * that code.
	 */
	protected boolean checkResponseData(Map<String, String> responseMap) {
		boolean result = false;
		if (responseMap == null) {
			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
		} else if (responseMap.containsKey("HTTP_SIGNAL")) {

			String httpSignal = responseMap.get("HTTP_SIGNAL");

			switch (httpSignal) {
			case "null":
				Toast.makeText(context, "服务器空返回[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "4xx":
				Toast.makeText(context, "请求失败[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "400":
				Toast.makeText(context, "请求错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "404":
				Toast.makeText(context, "请求URL不存在[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "5xx":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "500":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "502":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			case "504":
				Toast.makeText(context, "服务器响应超时[" + httpSignal + "]",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT)
						.show();
				break;
			}

		} else if (responseMap.containsKey("code")) {
			result = true;
		} else {
			result = true;
			Log.d("OrganizelInvitationAdapter checkResponseData", "JSON="
					+ responseMap.toString());
		}

		return result;
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI loads. displayedImages is static,
	 * so every instance of this adapter shares it. It only grows, by one entry for each new URI.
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
	 * Holds a row's child views in the row's tag, so getView skips repeated lookups.
	 */
	private class HolderView {

		ImageView avatarImageView;
		TextView userNameTextView;
		ImageView userConstellationImageView;
		ImageView userLVImageView;
		TextView commentTimeTextView;
		TextView contentTextView;
		TextView likeCountTextView;

	}

}
