/*
 * Binds a list of topic records, each a map of string fields, to list rows that show the author's
 * avatar, level and constellation badges, the post time, the content, like and reply counts, and
 * zero, one or several post images. Tapping the like count starts a background thread named after
 * the row position. That thread calls TopicInfoHttpLogic and posts the reply map to a Handler,
 * with the row in arg1. On the handler's thread the reply must pass checkResponseData and then
 * checkGetResult before the row's is_like flag and likes count change in the shared list and the
 * list redraws. Tapping the reply count opens TopicDetailActivity for the row's ttid.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.lanmenex.library.widget.MultiLineGridView;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonTopicListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	/**
	 * One listener serves every image load in this adapter, and the set of shown URIs it keeps is
	 * static, so that set spans every adapter instance.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	/**
	 * Avatar options: one placeholder while loading, for an empty URI and on failure, with memory
	 * and disk caching and a rounded displayer.
	 */
	private DisplayImageOptions options;
	/**
	 * Used for the level and constellation badges and for post images, with the same placeholders
	 * and caching as the avatar but no rounding.
	 */
	private DisplayImageOptions optionThumnail;
	/**
	 * This field and thumnailAdapter are replaced each time getView binds a row with two or more
	 * images, so they refer only to the most recently bound grid.
	 */
	private List<String> threadImageList;
	private ThreadThumnailAdapter thumnailAdapter;

	private AppContext appContext;
	private Handler handler;
	/**
	 * Holds the position of the last tapped like button. Each request started by a tap carries its
	 * own row in the reply message, and the handler sets this from that message before using it.
	 */
	private Runnable addTopicLikeInfoRunnable;
	/**
	 * Follows the same flow as addTopicLikeInfoRunnable but for cancelling; both are built in the
	 * constructor and started from the like button's click listener.
	 */
	private Runnable cancelTopicLikeInfoRunnable;
	private int index = 0;

	/**
	 * These Message.what values tell handleMessage which kind of request a reply belongs to.
	 */
	private final int ADD_TOPIC_LIKE_INFO = 531;
	private final int CANCEL_TOPIC_LIKE_INFO = 532;

	/**
	 * The application context must be an AppContext or the cast throws ClassCastException; the
	 * given context is also used for toasts, resources and startActivity.
	 */
	public CommonTopicListAdapter(Context context, List<Map<String, String>> list) {
		appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		// The list is kept by reference, so the like handler writes into the caller's maps, and
		// callers that change the list must call notifyDataSetChanged themselves.
		this.list = list;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_touxiang_moren)
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_touxiang_moren)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(1080))// 是否设置为圆角
				.build();
		optionThumnail = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bannermoren)
				.showImageForEmptyUri(R.drawable.bannermoren)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bannermoren)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();

		// =============================Handler==================================
		handler = new Handler() {

			// The Handler is built without a Looper, so it binds to the looper of the thread that
			// constructs the adapter (that looper must exist), and this method runs there, not on
			// the request threads.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				index = msg.arg1;
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
				// A null reply, or one carrying HTTP_SIGNAL, stops here after a toast; only after
				// that does each case check the server code.
				if (checkResponseData(responseMap)) {
					switch (msg.what) {
						case ADD_TOPIC_LIKE_INFO:
							// 点赞成功,
							if (checkGetResult(responseMap)) {
								final String like;
								// Example: a successful reply for row 2 whose likes is "12" sets
								// is_like to "1" and likes to "13"; likes must be a decimal
								// integer string or parseInt throws NumberFormatException.
								list.get(index).put("is_like", "1");

								like = list.get(index).get("likes");
								int likeCount = Integer.parseInt(like);
								likeCount++;
								list.get(index).put("likes", likeCount + "");
								Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
								notifyDataSetChanged();
							}
							break;

						case CANCEL_TOPIC_LIKE_INFO:

							if (checkGetResult(responseMap)) {
								list.get(index).put("is_like", "0");
								String like = list.get(index).get("likes");
								// The count never goes below zero: a likes of "0" stays "0", while
								// is_like still becomes "0".
								if (Integer.parseInt(like) > 0) {
									int likeCount = Integer.parseInt(like);
									likeCount--;
									list.get(index).put("likes", likeCount + "");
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

		// 点赞
		addTopicLikeInfoRunnable = new Runnable() {
			@Override
			public void run() {
				// The row comes from the thread name set in getView: tapping position 4 starts a
				// thread named "4", so row is 4 and the reply carries arg1 = 4.
				int row = Integer.parseInt(Thread.currentThread().getName());
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				// Runs on the background thread, reading uid and loginkey from AppContext and the
				// topic's ttid from the shared list.
				Map<String, String> responseMap = topicInfoHttpLogic.addTopicLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), list.get(row).get("ttid"));
				Message msg = new Message();
				msg.what = ADD_TOPIC_LIKE_INFO;
				msg.arg1 = row;
				msg.obj = responseMap;
				// sendMessage queues the reply for handleMessage on the handler's thread, which is
				// where the list and views are changed.
				handler.sendMessage(msg);
			}
		};

		// 取消点赞
		cancelTopicLikeInfoRunnable = new Runnable() {
			@Override
			public void run() {
				int row = Integer.parseInt(Thread.currentThread().getName());
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic.cancelTopicLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), list.get(row).get("ttid"));
				Message msg = new Message();
				msg.what = CANCEL_TOPIC_LIKE_INFO;
				msg.arg1 = row;
				msg.obj = responseMap;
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
		// The position doubles as the id, so an id follows the row slot, not the record, when rows
		// are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			// A null root skips the parent's layout params for the row root, hence the
			// InflateParams suppression; the child views are looked up once here and kept in the
			// tag.
			convertView = inflater.inflate(R.layout.listview_item_common_topic, null);
			holderView = new HolderView();
			holderView.userAvatarImageView = (ImageView) convertView.findViewById(R.id.item_topic_user_avatar_ImageView);
			holderView.userNameTextView = (TextView) convertView.findViewById(R.id.item_topic_user_name_TextView);
			holderView.userConstellationImageView = (ImageView) convertView.findViewById(R.id.item_topic_user_constellation_ImageView);
			holderView.userLVImageView = (ImageView) convertView.findViewById(R.id.item_topic_user_lv_ImageView);
			holderView.timeTextView = (TextView) convertView.findViewById(R.id.item_topic_user_release_time_TextView);
			holderView.contentTextView = (TextView) convertView.findViewById(R.id.item_topic_user_release_content_TextView);
			holderView.gridView = (MultiLineGridView) convertView.findViewById(R.id.item_topic_thumnail_MultiLineGridView);
			holderView.thumnailImageView = (ImageView) convertView.findViewById(R.id.item_topic_thumnail_ImageView);
			holderView.likeTextView = (TextView) convertView.findViewById(R.id.item_topic_like_TextView);
			holderView.commentTextView = (TextView) convertView.findViewById(R.id.item_topic_comment_TextView);
			holderView.shareTextView = (TextView) convertView.findViewById(R.id.item_topic_share_TextView);
			holderView.gridView.setHaveScrollbar(false);
			convertView.setTag(holderView);
		}
		else {
			holderView = (HolderView) convertView.getTag();
		}

		// 头像
		final String avatar = list.get(position).get("avatar");
		// Each image view's tag holds the URL last sent to it. A recycled row showing the same URL
		// skips reloading; otherwise the pending load for the old URL is cancelled first, so it
		// cannot land on this row.
		final String avatarImageViewTag = (String) holderView.userAvatarImageView.getTag();
		if (!StringUtil.equals(avatar, avatarImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userAvatarImageView);
			ImageLoader.getInstance().displayImage(avatar, holderView.userAvatarImageView, options, animateImageListener);
			holderView.userAvatarImageView.setTag(avatar);
		}

		// 等级
		final String lv = list.get(position).get("user_group_logo");
		final String lvImageViewTag = (String) holderView.userLVImageView.getTag();
		// Uses the same tag check as the avatar, with the unrounded options; the constellation
		// badge below does the same.
		if (!StringUtil.equals(lv, lvImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lv, holderView.userLVImageView, optionThumnail, animateImageListener);
			holderView.userLVImageView.setTag(lv);
		}
		// 星座
		final String constellation = list.get(position).get("constellation_logo");
		final String constellationImageViewTag = (String) holderView.userConstellationImageView.getTag();
		if (!StringUtil.equals(constellation, constellationImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userConstellationImageView);
			ImageLoader.getInstance().displayImage(constellation, holderView.userConstellationImageView, optionThumnail, animateImageListener);
			holderView.userConstellationImageView.setTag(constellation);
		}

		// 用户名
		holderView.userNameTextView.setText(list.get(position).get("username"));
		// 发布时间
		holderView.timeTextView.setText(DateUtil.formatDateTime(Long.parseLong(list.get(position).get("update_time")), "yyyy-MM-dd HH:mm"));
		// 内容
		holderView.contentTextView.setText(Html.fromHtml("<font color=\"#78CDEE\"># " + list.get(position).get("group_name") + " #" + "</font>" + list.get(position).get("summary")));

		// 点赞数量
		holderView.likeTextView.setText(list.get(position).get("likes"));
		// Only "0" and "1" change the icon; any other value keeps whatever drawable the recycled
		// row last had.
		if (list.get(position).get("is_like").equals("0")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holderView.likeTextView.setCompoundDrawables(drawable, null, null, null);
		}
		else if (list.get(position).get("is_like").equals("1")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like_select);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holderView.likeTextView.setCompoundDrawables(drawable, null, null, null);

		}

		// 点赞或取消点赞
		holderView.likeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the row of this click; the request thread also carries it in its name
				// and passes it back in its reply message.
				index = position;

				// The choice between adding and cancelling uses is_like as it stands at tap time;
				// the flag changes only when a successful reply reaches the handler.
				if (list.get(position).get("is_like").equals("0")) {
					// The thread name carries the position to the runnable, which reads it back
					// with Integer.parseInt.
					new Thread(addTopicLikeInfoRunnable, String.valueOf(position)).start();

				}
				else if (list.get(position).get("is_like").equals("1")) {
					new Thread(cancelTopicLikeInfoRunnable, String.valueOf(position)).start();
				}

			}
		});

		// 评论数量
		holderView.commentTextView.setText(list.get(position).get("replies"));
		holderView.commentTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen for this row's ttid, passing keyboardState "1" as an
				// extra.
				Intent intent = new Intent(context, TopicDetailActivity.class);
				intent.putExtra("ttid", list.get(position).get("ttid"));
				intent.putExtra("keyboardState", "1");
				context.startActivity(intent);
			}
		});

		// 帖子图片
		final String thumnailData = list.get(position).get("lst_image");
		System.out.println("thumnailData = " + thumnailData);
		try {
			// A JSONException leaves the visibility of both views as the reused row left them.
			if (!StringUtil.isEmpty(thumnailData)) {
				// lst_image is parsed as a JSON array of URL strings. One entry shows the single
				// ImageView, two or more fill the grid, and an empty string or "[]" hides both.
				// Every branch sets both views' visibility because rows are recycled.
				final JSONArray thumnailJsonArray = new JSONArray(thumnailData);
				if (thumnailJsonArray != null) {
					Log.d("TopicAdapter getView", "thumnailJsonArray is null");
					if (thumnailJsonArray.length() > 0) {
						if (thumnailJsonArray.length() == 1) {
							holderView.thumnailImageView.setVisibility(View.VISIBLE);
							// The single image has no tag check, so it is requested again each
							// time the row is bound.
							ImageLoader.getInstance().displayImage((String) thumnailJsonArray.get(0), holderView.thumnailImageView, optionThumnail, animateImageListener);
							holderView.gridView.setVisibility(View.GONE);
						} else {
							// A new list and a new adapter are built on every bind; getString
							// turns each entry into its string form.
							threadImageList = new ArrayList<String>();
							holderView.gridView.setVisibility(View.VISIBLE);
							for (int i = 0; i < thumnailJsonArray.length(); i++) {
								threadImageList.add(thumnailJsonArray.getString(i));
							}
							thumnailAdapter = new ThreadThumnailAdapter(context, threadImageList);
							holderView.gridView.setAdapter(thumnailAdapter);
							holderView.thumnailImageView.setVisibility(View.GONE);
						}
					} else {
						holderView.thumnailImageView.setVisibility(View.GONE);
						holderView.gridView.setVisibility(View.GONE);
					}
				}
			} else {
				holderView.thumnailImageView.setVisibility(View.GONE);
				holderView.gridView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * View holder kept in the row's tag, so recycled rows reuse their looked-up child views.
	 */
	private class HolderView {
		ImageView userAvatarImageView; // 用户头像
		TextView userNameTextView; // 用户名
		ImageView userConstellationImageView; // 用户星座
		ImageView userLVImageView; // 用户等级
		TextView timeTextView; // 发帖时间
		TextView contentTextView; // 帖子内容
		MultiLineGridView gridView; // 帖子图片的grid布局
		ImageView thumnailImageView; // 帖子图片
		TextView likeTextView; // 喜欢数
		TextView commentTextView; // 评论数
		TextView shareTextView; // 分享数
	}

	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Shared by every listener instance, and entries are only ever added, so a URI that has
		 * completed once is shown without the fade afterwards.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
	 * Returns true only for code "1" or when the reply has no code key. Codes "-1", "9000" to
	 * "9002" and "1005" show a toast; "9003" to "9007" and any code not listed call breakToLogin;
	 * "1001" to "1004" and "1006" return false silently. A null map shows a toast and returns
	 * false.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean isSuccess = false;

		if (responseMap == null) {
			Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
		}
		else {
			// 获取错误码后,判断,并弹出提示,返回false.
			if (responseMap.containsKey("code")) {
				final String code = responseMap.get("code");
				// The switch compares strings with equals, so a code of "01" does not match "1"
				// and falls to default.
				switch (code) {
					case "1":
						// 返回数据成功,返回true;
						isSuccess = true;
						break;
					case "-1":
						Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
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
					case "1001":
						break;
					case "1002":
						break;
					case "1003":
						break;
					case "1004":
						break;
					case "1005":
						Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
						break;
					case "1006":
						break;
					default:
						breakToLogin();
				}
			}
			else {
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	/**
	 * Checks the transport layer before the server code. A null map gives a toast and false. Any
	 * HTTP_SIGNAL key gives a toast chosen by its value and returns false, with unlisted values
	 * reported as an unknown error. Otherwise it returns true, whether or not a code key is
	 * present.
	 */
	protected boolean checkResponseData(Map<String, String> responseMap) {
		boolean isSuccess = false;
		if (responseMap == null) {
			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
		}
		else {
			// 获取HTTP状态码后，提示对应的错误
			if (responseMap.containsKey("HTTP_SIGNAL")) {
				String httpSignal = responseMap.get("HTTP_SIGNAL");
				switch (httpSignal) {
					case "400":
						Toast.makeText(context, "请求错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					case "404":
						Toast.makeText(context, "请求URL不存在[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					case "500":
						Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					case "502":
						Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					case "504":
						Toast.makeText(context, "服务器响应超时[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					case "4xx":
						Toast.makeText(context, "请求失败[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					case "5xx":
						Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					// This case matches the four-character string "null", not a null value.
					case "null":
						Toast.makeText(context, "服务器空返回[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
						break;
				}
			}
			else {
				if (responseMap.containsKey("code")) {
					// 正常返回
					isSuccess = true;
				}
				else {
					Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	private void breakToLogin() {
	}
}
