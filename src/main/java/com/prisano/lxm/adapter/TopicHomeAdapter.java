/*
 * Binds a list of topic rows, each a map of string fields, to recycled list-item views. Each row
 * shows the poster's avatar, level and constellation icons, a timestamp, a group-tagged summary,
 * thumbnails, and like, comment and share counters. getView fills each row through a HolderView
 * cached in the view's tag, loads images through the shared ImageLoader, and wires clicks that
 * open activities or ask the fragment to share. A like click starts a thread from
 * topicLikeRunnable that calls the HTTP logic and posts the reply to handler. handler passes the
 * reply through checkResponseData and then checkGetResult, and only then edits is_like and likes
 * in the caller's list and refreshes the views.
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
import com.prisano.lxm.activity.TopicListActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.fragment.TopicFragment;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 话题适配器
 */
public class TopicHomeAdapter extends BaseAdapter
{

	/**
	 * Held by reference, not copied: handler writes is_like and likes straight into these maps, so
	 * the caller's list sees the changes.
	 */
	private List<Map<String, String>> list;

	private LayoutInflater inflater;

	private Context context;

	private DisplayImageOptions options;

	/**
	 * One listener instance serves every image this adapter loads; its fade-in memory is a static
	 * list shared across all instances.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	private DisplayImageOptions optionThumnail;

	/**
	 * Replaced by a new adapter each time a row with two or more thumbnails is bound; each grid
	 * keeps the instance it was given.
	 */
	private ThreadThumnailAdapter thumnailAdapter;

	/**
	 * Rebuilt from the row's lst_image array for every multi-image row, so a grid never shares its
	 * list with another row.
	 */
	private List<String> threadImageList;

	private AppContext appContext;

	private TopicFragment topicFragment;

	/**
	 * The context must belong to an application whose getApplicationContext() is an AppContext;
	 * the cast fails otherwise. topicFragment receives share requests by row position.
	 */
	public TopicHomeAdapter(Context context, List<Map<String, String>> list, TopicFragment topicFragment)
	{
		this.topicFragment = topicFragment;
		this.appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

		// Avatar options: RoundedBitmapDisplayer is given a 1080-pixel corner radius, and the same
		// default avatar drawable covers loading, an empty URI and failure.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_touxiang_moren) //
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren)//
				.showImageOnFail(R.drawable.icon_touxiang_moren) //
				.cacheInMemory(true) //
				.cacheOnDisk(true) //
				.displayer(new RoundedBitmapDisplayer(1080))//
				.build();

		// Options for thumbnails and for the level and constellation icons, with no rounding and a
		// banner placeholder for loading, empty URI and failure.
		optionThumnail = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bannermoren) //
				.showImageForEmptyUri(R.drawable.bannermoren)//
				.showImageOnFail(R.drawable.bannermoren) //
				.cacheInMemory(true) //
				.cacheOnDisk(true) //
				.build();//
	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	/**
	 * The row position doubles as the item id, so ids are not stable if the list is reordered.
	 */
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Message.what codes that let handler tell add-like replies from cancel-like replies.
	 */
	private final int ADD_TOPIC_LIKE_INFO = 531;
	private final int CANCEL_TOPIC_LIKE_INFO = 532;

	/**
	 * Every row must carry update_time as a decimal long and is_like as a string, because both are
	 * parsed or compared without a null check.
	 */
	@SuppressLint({ "InflateParams", "ViewHolder", "HandlerLeak" })
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		HolderView holderView = null;
		// Inflate and look up child views only for a fresh view; recycled views reuse the
		// HolderView stored in their tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.listview_item_topic_home, null);
			holderView = new HolderView();

			/** 用户头像(avatar) */
			holderView.userAvatarImageView = (ImageView) convertView.findViewById(R.id.item_topic_user_avatar_ImageView);
			/** 用户昵称(username) */
			holderView.userNameTextView = (TextView) convertView.findViewById(R.id.item_topic_user_name_TextView);
			/** 用户星座 */
			holderView.userConstellationImageView = (ImageView) convertView.findViewById(R.id.item_topic_user_constellation_ImageView);
			/** 用户等级(user_group_logo) */
			holderView.userLVImageView = (ImageView) convertView.findViewById(R.id.item_topic_user_lv_ImageView);
			/** 用户发帖时间(update_time) */
			holderView.timeTextView = (TextView) convertView.findViewById(R.id.item_topic_user_release_time_TextView);
			/** 用户发帖内容(summary) */
			holderView.contentTextView = (TextView) convertView.findViewById(R.id.item_topic_user_release_content_TextView);
			/** 图片GridView（如果一张以上图片） */
			holderView.gridView = (MultiLineGridView) convertView.findViewById(R.id.item_topic_thumnail_MultiLineGridView);
			/** 图片ImageView（如果只有一张图片） */
			holderView.thumnailImageView = (ImageView) convertView.findViewById(R.id.item_topic_thumnail_ImageView);
			holderView.labelTextView = (TextView) convertView.findViewById(R.id.item_topic_user_label_TextView);
			holderView.likeTextView = (TextView) convertView.findViewById(R.id.item_topic_like_TextView);
			holderView.commentTextView = (TextView) convertView.findViewById(R.id.item_topic_comment_TextView);
			holderView.shareTextView = (TextView) convertView.findViewById(R.id.item_topic_share_TextView);
			/** 不准滚动 */
			holderView.gridView.setHaveScrollbar(false);
			convertView.setTag(holderView);
		}
		else
		{
			holderView = (HolderView) convertView.getTag();
		}

		// 设置用户头像
		String avatar = list.get(position).get("avatar");
		// The view's tag remembers the URL it last loaded. An unchanged URL, such as a recycled
		// view showing the same avatar, skips a reload.
		String avatarImageViewTag = (String) holderView.userAvatarImageView.getTag();
		// On a change, the pending load is cancelled first, so a slow download for the row that
		// used this view before cannot land over the new image.
		if (!StringUtil.equals(avatar, avatarImageViewTag))
		{
			// 清理图片
			ImageLoader.getInstance().cancelDisplayTask(holderView.userAvatarImageView);
			// 加载图片
			ImageLoader.getInstance().displayImage(avatar, holderView.userAvatarImageView, options, animateImageListener);
			// 缓存TAG
			holderView.userAvatarImageView.setTag(avatar);
		}

		// 设置用户等级
		String lv = list.get(position).get("user_group_logo");
		// The level icon uses the same tag check as the avatar, but with the thumbnail options.
		String lvImageViewTag = (String) holderView.userLVImageView.getTag();
		if (!StringUtil.equals(lv, lvImageViewTag))
		{
			// 清理图片
			ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
			// 加载图片
			ImageLoader.getInstance().displayImage(lv, holderView.userLVImageView, optionThumnail, animateImageListener);
			// 缓存TAG
			holderView.userLVImageView.setTag(lv);
		}

		// 设置用户星座
		String constellation = list.get(position).get("constellation_logo");
		String constellationImageViewTag = (String) holderView.userConstellationImageView.getTag();
		if (!StringUtil.equals(constellation, constellationImageViewTag))
		{
			// 清理图片
			ImageLoader.getInstance().cancelDisplayTask(holderView.userConstellationImageView);
			// 加载图片
			ImageLoader.getInstance().displayImage(constellation, holderView.userConstellationImageView, optionThumnail, animateImageListener);
			// 缓存TAG
			holderView.userConstellationImageView.setTag(constellation);
		}
		// 设置用户名称
		holderView.userNameTextView.setText(list.get(position).get("username"));
		// 设置发帖时间
		holderView.timeTextView.setText(DateUtil.formatDateTime(Long.parseLong(list.get(position).get("update_time")), "yyyy-MM-dd HH:mm"));
		// 设置内容
		if (!StringUtil.isEmpty(list.get(position).get("group_name")))
		{
			// With a group name, the summary is prefixed by the name wrapped as "# name #" in a
			// colored font tag, which Html.fromHtml renders as styled text.
			holderView.contentTextView.setText(Html.fromHtml("<font color=\"#78CDEE\"># " + list.get(position).get("group_name") + " #" + "</font>" + list.get(position).get("summary")));
			// The label shows the group name; a row without one clears it below.
			holderView.labelTextView.setText(list.get(position).get("group_name"));
		}
		else
		{
			// Without a group name, the plain summary is shown and the label text is cleared, so a
			// recycled view does not keep another row's label.
			holderView.contentTextView.setText(list.get(position).get("summary"));
			holderView.labelTextView.setText("");
		}
		/** 话题点赞数(likes) */
		holderView.likeTextView.setText(list.get(position).get("likes"));
		// "0" shows the unselected heart and "1" the selected one. setCompoundDrawables needs
		// bounds, so each drawable is sized to its minimum width and height first.
		if (list.get(position).get("is_like").equals("0"))
		{
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holderView.likeTextView.setCompoundDrawables(drawable, null, null, null);
		}
		else if (list.get(position).get("is_like").equals("1"))
		{
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like_select);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holderView.likeTextView.setCompoundDrawables(drawable, null, null, null);
		}
		// A new listener is attached on every bind, so the click always acts on the position of
		// the row currently shown.
		holderView.likeTextView.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// Each request and its reply carry their own row; the shared field is still updated.
				index = position;
				/** 如果是 未点赞 状态   */
				if (list.get(position).get("is_like").equals("0"))
				{
					// The current is_like value picks the request: "0" sends an add and "1" a
					// cancel. Any other value sends nothing.
					new Thread(topicLikeRunnable(position, true)).start();
				}
				/** 如果是 点赞 状态    */
				else if (list.get(position).get("is_like").equals("1"))
				{
					new Thread(topicLikeRunnable(position, false)).start();
				}

			}
		});
		/** 话题回复 */
		holderView.commentTextView.setText(list.get(position).get("replies"));
		holderView.commentTextView.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// keyboardState "1" goes to the detail screen alongside the topic's ttid.
				Intent intent = new Intent(context, TopicDetailActivity.class);
				intent.putExtra("ttid", list.get(position).get("ttid"));
				intent.putExtra("keyboardState", "1");
				context.startActivity(intent);
			}
		});

		holderView.labelTextView.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// Opens the topic list for the row's group, passing its tid and its group_name as
				// the title.
				Intent intent = new Intent(context, TopicListActivity.class);
				intent.putExtra("tid", list.get(position).get("tid"));
				intent.putExtra("title", list.get(position).get("group_name"));
				context.startActivity(intent);
			}
		});

		/** 话题分享 */
		holderView.shareTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				topicFragment.share(position);
			}
		});
		// 设置缩略图
		String thumnailData = list.get(position).get("lst_image");
		// lst_image must be a JSON array string. Zero entries hide both image views, one entry
		// uses the single ImageView, and two or more fill the grid.
		try
		{

			// A null or malformed lst_image throws JSONException. The catch only prints it, so
			// both image views keep the visibility left by the row that last used this view.
			JSONArray thumnailJsonArray = new JSONArray(thumnailData);

			if (thumnailJsonArray != null)
			{
				Log.d("TopicAdapter getView", "thumnailJsonArray is null");
				if (thumnailJsonArray.length() > 0)
				{
					if (thumnailJsonArray.length() != 1)
					{
						// Multi-image case: each array entry becomes one string URL for a fresh
						// ThreadThumnailAdapter, and the single ImageView is hidden.
						threadImageList = new ArrayList<String>();
						holderView.gridView.setVisibility(View.VISIBLE);
						for (int i = 0; i < thumnailJsonArray.length(); i++)
						{
							threadImageList.add(thumnailJsonArray.getString(i));
						}
						thumnailAdapter = new ThreadThumnailAdapter(context, threadImageList);
						holderView.gridView.setAdapter(thumnailAdapter);
						holderView.thumnailImageView.setVisibility(View.GONE);
					}
					else
					{
						// Single-image case: the image is cropped to fill, and it is loaded on
						// every bind because no tag check is done here.
						holderView.thumnailImageView.setVisibility(View.VISIBLE);
						holderView.thumnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.getInstance().displayImage((String) thumnailJsonArray.get(0), holderView.thumnailImageView, optionThumnail, animateImageListener);
						holderView.gridView.setVisibility(View.GONE);
					}
				}
				else
				{
					holderView.thumnailImageView.setVisibility(View.GONE);
					holderView.gridView.setVisibility(View.GONE);
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Fades an image in over 500 ms only the first time a given URI finishes loading in the
	 * process. Later loads of the same URI appear at once.
	 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener
	{

		/**
		 * Synchronized because load callbacks may come from different threads. It gains one entry
		 * per distinct URI and is never cleared here.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Per-row view cache stored in the convertView tag, so findViewById runs once per inflated
	 * view.
	 */
	private class HolderView
	{
		/** 用户头像(avatar) */
		ImageView userAvatarImageView;
		/** 用户名称(username) */
		TextView userNameTextView;
		/** 用户等级(user_group_logo) */
		ImageView userLVImageView;
		/** 用户星座logo */
		ImageView userConstellationImageView;
		/** 用户发帖时间(update_time) */
		TextView timeTextView;
		/** 用户发帖内容(summary) */
		TextView contentTextView;
		/** 图片GridView（如果一张以上图片） */
		MultiLineGridView gridView;
		/** 图片ImageView（如果只有一张图片） */
		ImageView thumnailImageView;
		TextView labelTextView;
		TextView likeTextView;
		TextView commentTextView;
		TextView shareTextView;
	}

	/**********************************
	 * 添加，取消 与 点赞 /取消点赞 *
	 **********************************/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{

		// handleMessage runs on the Looper of the thread that created the adapter, so its list
		// edits and notifyDataSetChanged happen there rather than on the network thread.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			@SuppressWarnings("unchecked")
			Map<String, String> responseMap = (Map<String, String>) msg.obj;
			// arg1 carries the row index set by topicLikeRunnable.
			int index = msg.arg1;
			Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
			// The transport check comes first; only then does checkGetResult look at the
			// application code, and only success changes the row.
			if (checkResponseData(responseMap))
			{
				switch (msg.what)
				{
					case ADD_TOPIC_LIKE_INFO:
						if (checkGetResult(responseMap))
						{
							list.get(index).put("is_like", "1");
							String focus = list.get(index).get("likes");
							// likes is parsed as an int and increased by one: for example "5"
							// becomes "6". A non-numeric count throws NumberFormatException.
							int focusCount = Integer.parseInt(focus) + 1;
							list.get(index).put("likes", focusCount + "");
							Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
						}
						break;
					case CANCEL_TOPIC_LIKE_INFO:
						if (checkGetResult(responseMap))
						{
							list.get(index).put("is_like", "0");
							String focus = list.get(index).get("likes");
							// A cancel lowers the count only while it is above zero: "3" becomes
							// "2", and "0" stays "0".
							if (Integer.parseInt(focus) > 0)
							{
								int focusCount = Integer.parseInt(focus) - 1;
								list.get(index).put("likes", focusCount + "");
							}
							Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
						}
						break;

					}
				}
			}

		};

		/**
		 * Row index written by each like click; the two named runnables below read it to look up
		 * the ttid they send.
		 */
		private int index = 0;
		/**
		 * 取消点赞
		 */
		private Runnable cancelTopicLikeInfoRunnable = new Runnable()
		{

			public void run()
			{
				// Sends its message without arg1, so handler receives row 0 for it.
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic.cancelTopicLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), list.get(index).get("ttid"));
				Message msg = new Message();
				msg.what = CANCEL_TOPIC_LIKE_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}

		};
		/**
		 * 点赞
		 */
		private Runnable addTopicLikeInfoRunnable = new Runnable()
		{

			public void run()
			{
				// Sends its message without arg1, so handler receives row 0 for it.
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic.addTopicLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), list.get(index).get("ttid"));
				Message msg = new Message();
				msg.what = ADD_TOPIC_LIKE_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}

		};
		

	
	/**
	 * Builds the like or unlike request for one row, to run on a background thread.
	 */
	private Runnable topicLikeRunnable(final int row, final boolean add)
	{
		// The ttid is read now, on the calling thread, so the background thread never reads the
		// list and later list changes do not redirect the request.
		final String ttid = list.get(row).get("ttid");
		return new Runnable()
		{
			public void run()
			{
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				// add selects addTopicLike and otherwise cancelTopicLike; both get the logged-in
				// user's uid and loginkey from AppContext.
				Map<String, String> responseMap = add ? topicInfoHttpLogic.addTopicLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), ttid) : topicInfoHttpLogic.cancelTopicLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), ttid);
				Message msg = new Message();
				msg.what = add ? ADD_TOPIC_LIKE_INFO : CANCEL_TOPIC_LIKE_INFO;
				// The row travels in the message, so each reply updates the row that was clicked,
				// even when several requests overlap.
				msg.arg1 = row;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}

	/**
	 * 检查返回状态码与进行后续提示处理
	 * @param map
	 */
	protected boolean checkGetResult(Map<String, String> map)
	{
		// A null map shows a toast and fails. A map with no code key counts as success, and a code
		// of "1" is the only code that succeeds.
		boolean flag = false;
		if (null == map)
		{
			Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (map.containsKey("code"))
		{
			String value = map.get("code");
			// Codes 9003 to 9007 call breakToLogin; 1001 to 1004 and 1006 fail silently; -1, 9000
			// to 9002 and 1005 show a toast before failing.
			switch (value)
			{
				case "1":
					return true;
				case "-1":
					Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "9000":
					Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "9001":
					Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "9002":
					Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "9003":
					breakToLogin();
					flag = false;
					break;
				case "9004":
					breakToLogin();
					flag = false;
					break;
				case "9005":
					breakToLogin();
					flag = false;
					break;
				case "9006":
					breakToLogin();
					flag = false;
					break;
				case "9007":
					breakToLogin();
					flag = false;
					break;
				case "1005":
					Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "1001":
					flag = false;
					break;
				case "1002":
					flag = false;
					break;
				case "1003":
					flag = false;
					break;
				case "1004":
					flag = false;
					break;
				case "1006":
					flag = false;
					break;
				// An unlisted code also calls breakToLogin, and flag stays false, so the reply is
				// rejected.
				default:
					breakToLogin();
					break;
			}
		}
		else
		{
			// Replies without a code key pass, so the caller's list is updated for them too.
			return true;
		}
		return flag;
	}

	/**
	 * 跳转到登录
	 */
	private void breakToLogin()
	{

	}

	/**
	 * Checks the transport layer: null fails with a network toast, and any HTTP_SIGNAL entry fails
	 * with a toast naming it. Every other map passes, whether it has a code or not.
	 */
	protected boolean checkResponseData(Map<String, String> responseMap)
	{

		boolean flag = false;
		if (null == responseMap)
		{
			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
			flag = false;
		}
		else if (responseMap.containsKey("HTTP_SIGNAL"))
		{
			// Every branch of this switch returns false. Known signals get their own message, and
			// anything else shows a generic "000" error.
			String httpSignal = responseMap.get("HTTP_SIGNAL");
			switch (httpSignal)
			{
				case "400":
					Toast.makeText(context, "请求错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "404":
					Toast.makeText(context, "请求URL不存在[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "500":
					Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "502":
					Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "504":
					Toast.makeText(context, "服务器响应超时[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "4xx":
					Toast.makeText(context, "请求失败[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "5xx":
					Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				case "null":
					Toast.makeText(context, "服务器空返回[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
				default:
					Toast.makeText(context, "未知的服务器错误[" + "000" + "]", Toast.LENGTH_SHORT).show();
					flag = false;
					break;
			}
		}
		else if (responseMap.containsKey("code"))
		{
			flag = true;
		}
		else
		{
			Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
			// A map with neither HTTP_SIGNAL nor code still passes; its contents are logged so
			// unexpected replies can be inspected.
			flag = true;
		}
		return flag;
	}
}
