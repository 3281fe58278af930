/*
 * Shows the current user's replies, one row per map, each with the original post's author, avatar,
 * time, reply count and circle name, plus the text the user replied with. Both the post content
 * and the reply summary go through the same emoji parsing. The avatar is loaded for every bind
 * with no check against what the view already shows, so fast scrolling requests it again for each
 * recycled row.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.DateUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心 - 个人回复
 * 
 */
public class UserReplyAdapter extends BaseAdapter {

	/**
	 * Built from the constructor's context and used only to inflate the row layout.
	 */
	private LayoutInflater inflater;

	/**
	 * Kept by reference; each map supplies "avatar", "content", "username", "replies",
	 * "update_time", "circle_group_name" and "summary".
	 */
	private List<Map<String, String>> list;

	/**
	 * A default avatar covers loading, an empty URI and a failure, so a row never shows the
	 * previous row's picture. Loading waits 100 ms, and the 1080 px radius makes avatars up to
	 * 2160 px wide appear circular.
	 */
	private DisplayImageOptions options;

	/**
	 * One listener per adapter, but its fade-once record is static and shared by every adapter.
	 */
	private ImageLoadingListener animateImageListener = new ImageDisplayListener();
	
	/**
	 * Needed by the emoji parser and span builder on every bind.
	 */
	private Context context;

	public UserReplyAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.invitation_details_avatar_default).showImageForEmptyUri(R.drawable.invitation_details_avatar_default)
				.showImageOnFail(R.drawable.invitation_details_avatar_default).cacheInMemory(true).cacheOnDisk(true).delayBeforeLoading(100)
				.displayer(new RoundedBitmapDisplayer(1080)).build();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listview_user_reply, null);
			holderView.contentTextView = (TextView) convertView.findViewById(R.id.item_speak_user_content_TextView);
			holderView.nameTextView = (TextView) convertView.findViewById(R.id.item_speak_user_name_TextView);
			holderView.countTextView = (TextView) convertView.findViewById(R.id.item_speak_comment_count_TextView);
			holderView.userAvatarImageView = (ImageView) convertView.findViewById(R.id.item_speak_user_avatar_ImageView);
			holderView.timeTextView = (TextView) convertView.findViewById(R.id.item_speak_user_time_TextView);
			holderView.groupTextView = (TextView) convertView.findViewById(R.id.item_speak_user_group_TextView);
			holderView.replyContentTextView = (TextView) convertView.findViewById(R.id.item_speak_reply_content_TextView);

			holderView.userAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Loaded again on every bind, with the options above replacing any old image while the new
		// one loads.
		ImageLoader.getInstance().displayImage(list.get(position).get("avatar"), holderView.userAvatarImageView, options, animateImageListener);

		// 此条发表的内容
		SpannableString spannableContent = ParseEmoticonMsgUtil.getExpressionString(context,
				EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("content")));
		holderView.contentTextView.setText(spannableContent);
		holderView.nameTextView.setText(list.get(position).get("username"));
		// The reply count is shown as the raw string from the map, with no number formatting.
		holderView.countTextView.setText(list.get(position).get("replies"));
		// Unlike the system message list, "update_time" is passed straight to
		// DateUtil.formatDateTime without first being formatted from milliseconds.
		holderView.timeTextView.setText(DateUtil.formatDateTime(list.get(position).get("update_time")));
		// The circle name is wrapped in corner brackets, so "Photo" shows as "「Photo」"; a missing
		// name shows as "「null」" through string concatenation.
		holderView.groupTextView.setText("「" + list.get(position).get("circle_group_name") + "」");
		// 我回复的内容
		SpannableString spannableSummary = ParseEmoticonMsgUtil.getExpressionString(context,
				EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("summary")));
		holderView.replyContentTextView.setText(spannableSummary);

		return convertView;
	}

	private class HolderView {

		// 内容
		private TextView contentTextView;

		// 名称
		private TextView nameTextView;

		// 回复数
		private TextView countTextView;

		// 头像
		private ImageView userAvatarImageView;

		// 时间
		private TextView timeTextView;

		// 哪个圈子的贴子
		private TextView groupTextView;

		// 我回复的内容
		private TextView replyContentTextView;

	}

	private static class ImageDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the first load of a URI in any adapter instance fades in and
		 * later loads appear at once.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// After a 500 ms fade, a URI is added once and never removed, so later loads of
				// the same avatar appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
