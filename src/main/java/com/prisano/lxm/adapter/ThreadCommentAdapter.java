/*
 * Binds a list of comment rows, each a map of strings, to list item views that show the author's
 * avatar, level and constellation images, the time, reply and like counts, the emoji-parsed text
 * and the first nested reply taken from the row's "lst_college_post" JSON array. A tap on the like
 * count starts a background thread named with the row position; the shared runnable reads that
 * name to pick the row, calls CircleInfoHttpLogic and posts the answer to a Handler on the UI
 * thread. The handler frees the row in likingRows, validates the answer with checkResponseData and
 * then checkGetResult, and only then rewrites the row's "is_like" and "likes" and refreshes the
 * list. Taps on the reply count or on a nested reply open CircleReplyCommentListActivity for a
 * result through the hosting ThreadDetailsActivity.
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
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.prisano.lxm.activity.CircleReplyCommentListActivity;
import com.prisano.lxm.activity.CommonUserHome;
import com.prisano.lxm.activity.ThreadDetailsActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadCommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Rows are edited in place when a like answer arrives, so the caller's list changes too; a
	 * row's position is also what travels as the request thread's name and as msg.arg1.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	/**
	 * Avatar options: the default avatar is shown while loading, for an empty URI and on failure,
	 * and the image is cached in memory and on disk and drawn rounded with radius 1080.
	 */
	private DisplayImageOptions options;
	/**
	 * Level and constellation icons are only cached, with no placeholder or rounding.
	 */
	private DisplayImageOptions optionThumnail;
	/**
	 * One listener shared by all three image loads in every row; it handles the fade-in.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	// 获取网络请求结果
	private Handler handler;
	private int index = 0;
	/**
	 * Rows whose like or unlike request is still in flight; read and written on the UI thread.
	 */
	private Set<Integer> likingRows = new HashSet<Integer>();

	// 点赞评论
	private final int ADD_LIKE_COMMENT_INFO = 0x111;
	/**
	 * A single runnable instance serves every like request; it learns its row from the name of the
	 * thread it runs on, so it must only run on a thread named with a decimal row index.
	 */
	private Runnable addLikeCommentInfoRunnable;

	// 取消点赞评论
	private final int CANCEL_LIKE_COMMENT_INFO = 0x112;
	private Runnable cancelLikeCommentInfoRunnable;

	// 常量标识符
	private final int UPDATE_COMMENT_LIST = 0x987;

	// 程序上下文
	private AppContext appContext;

	@SuppressLint("HandlerLeak")
	public ThreadCommentAdapter(Context context, List<Map<String, String>> list) {
		super();

		// The cast needs the app's application object to be an AppContext; it supplies the
		// logged-in user's uid and login key for the requests.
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

		// Handler() binds to the Looper of the constructing thread, so the adapter must be built
		// on the UI thread for list edits, toasts and notifyDataSetChanged to run there.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap"
						+ responseMap);
				// The row is freed before any check, so a failed or empty answer still lets the
				// user tap that row again.
				likingRows.remove(msg.arg1);

				// A missing answer or any HTTP_SIGNAL stops here; checkGetResult then accepts only
				// code "1" or an answer without a "code" key.
				if (checkResponseData(responseMap)) {
					switch (msg.what) {
					case ADD_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {
							list.get(msg.arg1).put("is_like", "1");

							String like_count = list.get(msg.arg1).get("likes");
							// "likes" must hold an integer string; for example "3" becomes "4" and
							// the row shows the selected icon after the refresh.
							int like_count_int = (Integer.parseInt(like_count) + 1);
							list.get(msg.arg1).put("likes", like_count_int + "");

							Toast.makeText(ThreadCommentAdapter.this.context, "点赞成功", Toast.LENGTH_SHORT).show();
							ThreadCommentAdapter.this.notifyDataSetChanged();
						}
						break;

					case CANCEL_LIKE_COMMENT_INFO:
						if (checkGetResult(responseMap)) {
							list.get(msg.arg1).put("is_like", "0");
							String like_count = list.get(msg.arg1).get("likes");
							// A count already at "0" stays "0" rather than going to "-1", while
							// "is_like" is still reset to "0".
							if (Integer.parseInt(like_count) > 0) {
								int like_count_int = (Integer.parseInt(like_count) - 1);
								list.get(msg.arg1).put("likes", like_count_int + "");
							}

							Toast.makeText(ThreadCommentAdapter.this.context, "取消点赞", Toast.LENGTH_SHORT).show();
							ThreadCommentAdapter.this.notifyDataSetChanged();
						}
						break;
					}
				}
			}
		};

		addLikeCommentInfoRunnable = new Runnable() {

			@Override
			public void run() {

				// For example a thread started as new Thread(runnable, "2") makes this request for
				// row 2.
				final int rowIndex = Integer.parseInt(Thread.currentThread().getName());
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				// The blocking network call happens here, off the UI thread; the row's "cpid"
				// identifies the liked comment.
				Map<String, String> responseMap = circleInfoHttpLogic
						.addLikeCommentInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								list.get(rowIndex).get("cpid"));

				Message msg = new Message();
				msg.obj = responseMap;
				msg.arg1 = rowIndex;
				msg.what = ADD_LIKE_COMMENT_INFO;
				// The answer, row and request kind go to the UI-thread handler, which alone edits
				// the list.
				handler.sendMessage(msg);
			}
		};

		cancelLikeCommentInfoRunnable = new Runnable() {

			@Override
			public void run() {

				final int rowIndex = Integer.parseInt(Thread.currentThread().getName());
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic
						.cancelLikeCommentInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								list.get(rowIndex).get("cpid"));

				Message msg = new Message();
				msg.obj = responseMap;
				msg.arg1 = rowIndex;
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
		// Rows have no stable id, so the position serves as one.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView holderView;

		// Views are inflated only for a fresh row; a recycled row reuses the HolderView kept in
		// its tag, skipping the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_thread_comment, null);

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
			holderView.additionalLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.item_comment_additional_LinearLayout);
			holderView.additionalRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_comment_additional_RelativeLayout);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// 用户头像
		String avatar = list.get(position).get("avatar");
		// Each image view's tag holds the URL last requested for it, so rebinding a recycled row
		// with the same URL starts no new load.
		String avatarImageViewTag = (String) holderView.avatarImageView
				.getTag();
		if (!StringUtil.equals(avatar, avatarImageViewTag)) {
			// Cancelling first keeps a pending load for the previous row's URL from landing on
			// this reused view.
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.avatarImageView);
			ImageLoader.getInstance().displayImage(avatar,
					holderView.avatarImageView, options, animateImageListener);
			holderView.avatarImageView.setTag(avatar);
		}

		// 用户等级
		String lv = list.get(position).get("user_group_logo");
		String lvImageViewTag = (String) holderView.userLVImageView.getTag();
		if (!StringUtil.equals(lv, lvImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lv,
					holderView.userLVImageView, optionThumnail,
					animateImageListener);
			holderView.userLVImageView.setTag(lv);
		}

		// 用户星座
		String constellation = list.get(position).get("constellation_logo");
		String constellationImageViewTag = (String) holderView.userConstellationImageView
				.getTag();
		if (!StringUtil.equals(constellation, constellationImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.userConstellationImageView);
			ImageLoader.getInstance().displayImage(constellation,
					holderView.userConstellationImageView, optionThumnail,
					animateImageListener);
			holderView.userConstellationImageView.setTag(constellation);
		}

		holderView.avatarImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap on the current user's own avatar does nothing; any other author opens
				// CommonUserHome with "fuid" set to that author's uid.
				if (!list.get(position).get("uid")
						.equals(appContext.getUser_2().getUid())) {
					Intent intent = new Intent(context, CommonUserHome.class);
					intent.putExtra("fuid", list.get(position).get("uid"));
					context.startActivity(intent);
				}
			}
		});

		// 用户名称
		holderView.userNameTextView.setText(list.get(position).get("username"));
		// 评论时间
		holderView.commentTimeTextView.setText(DateUtil.formatDateTime(
				Long.parseLong(list.get(position).get("update_time")),
				"yyyy-MM-dd HH:mm"));
		// 评论数
		holderView.commentCountTextView.setText(list.get(position)
				.get("replies"));
		// 赞数
		holderView.likeCountTextView.setText(list.get(position).get("likes"));
		// 评论内容
		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(
						context,
						EmoticonParser.getInstance(context).parseEmoji(
								list.get(position).get("content")));
		holderView.contentTextView.setText(spannableString);

		// "0" shows the plain like icon and "1" the selected one; any other value leaves whichever
		// icon the recycled view already had.
		if (list.get(position).get("is_like").equals("0")) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.icon_like);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size here; unset bounds would draw nothing.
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

		String lst_college_post = list.get(position).get("lst_college_post");
		System.out.println("position = 0" + list.get(0).get("lst_college_post"));
		try {
			// Nested replies come as a JSON array string; when parsing throws, the stack trace is
			// printed and this block changes nothing on the view.
			JSONArray additionalJsonArray = new JSONArray(lst_college_post);
			if (additionalJsonArray != null) {
				Log.d("TopicCommentAdapter getView",
						"additionalJsonArray is null");
				if (additionalJsonArray.length() > 0) {
					holderView.additionalRelativeLayout.setVisibility(View.VISIBLE);
					holderView.additionalLinearLayout.removeAllViews();
					// The list is rebuilt on each bind, and removeAllViews drops the old reply
					// views, so a recycled row never keeps another row's reply.
					holderView.additionalList = new ArrayList<Map<String, String>>();

					// Only the first nested reply is shown, however long the array is.
					JSONObject jsonObject = additionalJsonArray.optJSONObject(0);
					Map<String, String> additionalMap = new HashMap<String, String>();

					additionalMap.put("content",jsonObject.optString("content"));
					additionalMap.put("uid", jsonObject.optString("uid"));
					additionalMap.put("username",jsonObject.optString("username"));
					additionalMap.put("rp_uid", jsonObject.optString("rp_uid"));
					additionalMap.put("rp_username",jsonObject.optString("rp_username"));
					additionalMap.put("cpid", jsonObject.optString("cpid"));
					additionalMap.put("rpid", jsonObject.optString("rpid"));
					additionalMap.put("prpid", jsonObject.optString("prpid"));

					holderView.additionalList.add(additionalMap);
					// Index 0 matches the single map just added to additionalList, which
					// newTextView reads for the uid, rp_uid and rp_username.
					holderView.additionalLinearLayout.addView(newTextView(0,jsonObject.optString("username"),jsonObject.optString("content"),holderView));

				}else {
					holderView.additionalRelativeLayout.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 点赞
		holderView.likeCountTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request thread carries this row in its name, so the runnable sends this
				// row's "cpid" and the handler updates this row even if another tap follows.
				index = position;
				// A second tap on the row before its answer arrives sends nothing, so a like is
				// not counted twice.
				if (!likingRows.add(position)) {
					return;
				}
				// The current "is_like" picks the request: for a row with "1" and "5" likes, a
				// successful answer leaves "0" and "4".
				if (list.get(position).get("is_like").equals("0")) {
					new Thread(addLikeCommentInfoRunnable, String.valueOf(position)).start();
				} else if (list.get(position).get("is_like").equals("1")) {
					new Thread(cancelLikeCommentInfoRunnable, String.valueOf(position)).start();
				}
			}
		});
		
		// 评论转评论
		holderView.commentCountTextView
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The context must be a ThreadDetailsActivity, which receives
						// UPDATE_COMMENT_LIST as the request code; "state" "0" opens replies of
						// the row's own comment by its "cpid".
						Intent intent = new Intent(context,
								CircleReplyCommentListActivity.class);
						intent.putExtra("cpid", list.get(position).get("cpid"));
						intent.putExtra("state", "0");
						((ThreadDetailsActivity) context)
								.startActivityForResult(intent,
										UPDATE_COMMENT_LIST);
					}
				});
		return convertView;
	}
	
	/**
	 * Builds one wrap-content line for a nested reply, with a coloured name header followed by the
	 * emoji-parsed text; positionID indexes holderView.additionalList.
	 */
	private TextView newTextView(final int positionID,String userName,String content,final HolderView holderView) {
		TextView textView = new TextView(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);

		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(context,
						EmoticonParser.getInstance(context).parseEmoji(content));
		// When the reply's uid equals its rp_uid the header reads "回复" plus the name; otherwise it
		// names the author, "回复", and the rp_username being answered.
		if (holderView.additionalList.get(positionID).get("uid")
				.equals(holderView.additionalList.get(positionID).get("rp_uid"))) {
			textView.setText(
					Html.fromHtml("<font color=\"#78CDEE\">" + "回复" + userName + "</font> "));
			textView.append(spannableString);
		} else {
			textView.setText(Html.fromHtml(
					"<font color=\"#78CDEE\">" + userName + " 回复" + holderView.additionalList.get(positionID).get("rp_username") + "</font> "));
			textView.append(spannableString);
		}

		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The map is read at tap time; the activity opens with "cpid" set to the reply's
				// "prpid" and "state" "1".
				Map<String, String> map = holderView.additionalList.get(positionID);
				Intent intent = new Intent(context,
						CircleReplyCommentListActivity.class);
				intent.putExtra("cpid", map.get("prpid"));
				intent.putExtra("state", "1");
				((ThreadDetailsActivity) context).startActivityForResult(intent,
						UPDATE_COMMENT_LIST);
			}
		});
		return textView;
	}

	// 判断请求参数
	protected boolean checkGetResult(Map<String, String> map) {
		// A null map shows a toast and is treated as failure.
		if (map == null) {
			Toast.makeText(this.context, "响应数据为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (map.containsKey("code")) {
				String code = map.get("code");
				// Only "1" breaks out to the final return true; every other listed code returns
				// false, some after a toast and the 9003 to 9007 range after breakToLogin.
				switch (code) {
				case "1":
					break;
				case "-1":
					Toast.makeText(this.context, "获取数据失败", Toast.LENGTH_SHORT).show();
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
					Toast.makeText(this.context, "未订阅改小组所属的学院",
							Toast.LENGTH_SHORT).show();
					return false;
				case "1006":
					return false;

				case "9000":
					Toast.makeText(this.context, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					return false;
				case "9001":
					Toast.makeText(this.context, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					return false;
				case "9002":
					Toast.makeText(this.context, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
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

				// An unlisted code, for example "2", also returns false through breakToLogin.
				default:
					breakToLogin();
					return false;
				}
			}
		}
		// Reached for code "1" and also for an answer with no "code" key at all.
		return true;
	}

	private void breakToLogin() {
	}

	// 检查响应数据
	protected boolean checkResponseData(Map<String, String> responseMap) {
		// A null map means no answer came back; the user gets a network toast and the handler
		// applies nothing.
		if (responseMap == null) {
			Toast.makeText(this.context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT)
					.show();
			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
			return false;
		} else {
			// 获取返回参数名
			if (responseMap.containsKey("HTTP_SIGNAL")) {
				// Any answer carrying HTTP_SIGNAL fails; known signals get their own message, and
				// the value is echoed in brackets.
				String errorCode = responseMap.get("HTTP_SIGNAL");
				switch (errorCode) {
				case "null":
					Toast.makeText(context, "服务器空返回[" + errorCode + "]",
							Toast.LENGTH_SHORT).show();
					return false;
				case "4xx":
					Toast.makeText(context, "请求失败[" + errorCode + "]", Toast.LENGTH_SHORT).show();
					return false;
				case "5xx":
					Toast.makeText(context, "服务器错误[" + errorCode + "]", Toast.LENGTH_SHORT).show();
					return false;
				case "400":
					Toast.makeText(context, "请求错误[" + errorCode + "]", Toast.LENGTH_SHORT).show();
					return false;
				case "404":
					Toast.makeText(context, "请求URL不存在[" + errorCode + "]",
							Toast.LENGTH_SHORT).show();
					return false;
				case "500":
					Toast.makeText(context, "服务器错误[" + errorCode + "]", Toast.LENGTH_SHORT).show();
					return false;
				case "502":
					Toast.makeText(context, "服务器错误[" + errorCode + "]", Toast.LENGTH_SHORT).show();
					return false;
				case "504":
					Toast.makeText(context, "服务器响应超时[" + errorCode + "]",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				// A signal not matched above, for example "403", gets the generic message with
				// "000" instead of its value.
				Toast.makeText(context, "未知的服务器错误[" + "000" + "]", Toast.LENGTH_SHORT).show();
				return false;
			} else if (responseMap.containsKey("code")) {
				return true;
			} else {
				Log.d("OrganizelInvitationAdapter checkResponseData", "JSON="
						+ responseMap.toString());
				return true;
			}
		}
	}

	/**
	 * Cached child views of one row, stored in the row view's tag so recycled rows skip view
	 * lookups.
	 */
	private class HolderView {
		ImageView avatarImageView;
		ImageView userLVImageView;
		ImageView userConstellationImageView;
		TextView userNameTextView;
		TextView commentTimeTextView;
		TextView commentCountTextView;
		TextView contentTextView;
		TextView likeCountTextView;
		LinearLayout additionalLinearLayout;
		RelativeLayout additionalRelativeLayout;
		/**
		 * Data for the nested reply views currently shown in this row; replaced on every bind.
		 */
		List<Map<String,String>> additionalList;
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading; later loads of the
	 * same URI show it at once.
	 */
	private static class AnimateImageDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every instance in the process shares one record of URIs
		 * already faded in; entries are only ever added.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A failed load delivers a null bitmap and is not recorded, so the next successful
				// load of that URI still fades in.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
