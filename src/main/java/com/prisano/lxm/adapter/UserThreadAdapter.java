/*
 * Binds thread rows from string maps. Each row shows an avatar loaded through Universal Image
 * Loader, an emoji-rendered summary, the author name, the reply count, a formatted update time and
 * the group name in corner brackets. Rows reuse recycled views through a tagged holder. Every
 * avatar load reports to one listener, which fades an image in only the first time its URI
 * completes.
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
 * 用户帖子和讨论列表适配器
 */
public class UserThreadAdapter extends BaseAdapter {
	/**
	 * Fades an image in only when its URI has not completed before. Later loads of the same URI,
	 * such as on rows scrolled back into view, appear without animation.
	 */
	private static class ImageDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so the record of shown URIs is shared by all adapter instances for the life of
		 * the process. It is wrapped with Collections.synchronizedList, so each add and contains
		 * call is synchronized.
		 */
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
	 * One listener instance is shared by every row of this adapter.
	 */
	private ImageLoadingListener animateImageListener = new ImageDisplayListener();
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public UserThreadAdapter(Context context, List<Map<String, String>> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The default avatar drawable covers loading, an empty URI and a failed load. Images are
		// cached in memory and on disk, loading starts after 100 ms, and RoundedBitmapDisplayer
		// gets a corner radius of 1080 pixels.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.invitation_details_avatar_default)
				.showImageForEmptyUri(
						R.drawable.invitation_details_avatar_default)
				.showImageOnFail(
						R.drawable.invitation_details_avatar_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.delayBeforeLoading(100)
				.displayer(new RoundedBitmapDisplayer(1080))
				.build();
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
			convertView = inflater.inflate(R.layout.listview_user_thread, null);
			holderView.contentTextView = (TextView) convertView
					.findViewById(R.id.item_speak_user_content_TextView);
			holderView.nameTextView = (TextView) convertView
					.findViewById(R.id.item_speak_user_name_TextView);
			holderView.countTextView = (TextView) convertView
					.findViewById(R.id.item_speak_comment_count_TextView);
			holderView.userAvatarImageView = (ImageView) convertView
					.findViewById(R.id.item_speak_user_avatar_ImageView);
			holderView.timeTextView = (TextView) convertView
					.findViewById(R.id.item_speak_user_time_TextView);
			holderView.groupTextView=(TextView) convertView.findViewById(R.id.item_speak_user_group_TextView);
			// Set only at inflation, since recycled views keep their scale type.
			holderView.userAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Called on every bind, so a recycled avatar view is pointed at the current row's URI.
		ImageLoader.getInstance().displayImage(
				list.get(position).get("avatar"),
				holderView.userAvatarImageView, options,
				animateImageListener);
		// The summary first passes through EmoticonParser.parseEmoji, and ParseEmoticonMsgUtil
		// then turns that text into a SpannableString using the context.
		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(
						context,
						EmoticonParser.getInstance(context).parseEmoji(
								list.get(position).get("summary")));
		holderView.contentTextView.setText(spannableString);
		holderView.nameTextView.setText(list.get(position).get("username"));
		holderView.countTextView.setText(list.get(position).get("replies"));
		holderView.timeTextView.setText(DateUtil.formatDateTime(list.get(
				position).get("update_time")));
		// String concatenation turns a missing group name into the word null inside the brackets.
		holderView.groupTextView.setText("「"+list.get(position).get("circle_group_name")+"」");
		return convertView;
	}

	private class HolderView {
		TextView contentTextView;
		TextView nameTextView;
		TextView countTextView;
		ImageView userAvatarImageView;
		TextView timeTextView;
		TextView groupTextView;
	}
}
