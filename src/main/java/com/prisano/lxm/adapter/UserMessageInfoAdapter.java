/*
 * Binds a list of string maps to conversation-list rows, each showing the other party's avatar,
 * name, emoji-parsed last message and formatted update time. getView inflates a row or reuses one,
 * caching its child views in a HolderView stored as the row's tag. The avatar ImageView's own tag
 * remembers the URI last requested, so a reused row restarts the image load only when the URI
 * changes. Finished avatar loads pass through one listener whose static list makes each URI fade
 * in only the first time it is shown.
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
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 用户聊天列表
 */
public class UserMessageInfoAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, not copied; each row map is read for "receive_avatar",
	 * "receive_username", "content" and "update_time".
	 */
	List<Map<String, String>> list;
	LayoutInflater inflater;
	DisplayImageOptions optionsAvatar;
	private ImageLoadingListener avatarImageListener = new AvaratImageDisplayListener();

	public UserMessageInfoAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The same default drawable covers loading, an empty URI and failure, so a row never shows
		// a blank avatar; results are cached in memory and on disk and drawn with a 1080 px corner
		// radius.
		this.optionsAvatar = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_touxiang_moren) // resource
																	// or
				// drawable
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren) // resource
																		// or
				// drawable
				.showImageOnFail(R.drawable.icon_touxiang_moren) // resource or
																	// drawable
				.cacheInMemory(true).cacheOnDisk(true)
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
		// Ids are plain positions, so they change whenever rows are inserted or removed above.
		return position;
	}
	
	/**
	 * Caches the four child views so a recycled row skips findViewById.
	 */
	private class HolderView {
		ImageView avatarImageView;
		TextView userNameTextView;
		TextView messageInfoTextView;
		TextView timeTextView;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			// Inflated without a parent, so the item layout's root layout params are not applied.
			convertView = inflater.inflate(R.layout.listview_user_message_info_item, null);
			holderView.avatarImageView = (ImageView) convertView.findViewById(R.id.user_message_info_item_avatar);
			holderView.userNameTextView = (TextView) convertView.findViewById(R.id.user_message_info_item_name);
			holderView.messageInfoTextView = (TextView) convertView.findViewById(R.id.user_message_info_item_content);
			holderView.timeTextView = (TextView) convertView.findViewById(R.id.user_message_info_item_time);

			holderView.avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The holder is stored on the row so the else branch can recover it when ListView
			// hands this view back.
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		String avatar = list.get(position).get("receive_avatar");
		// This tag sits on the ImageView, not the row, and holds the avatar URI last requested for
		// it; on a freshly inflated row it is unset.
		String avatarImageViewTag = (String) holderView.avatarImageView.getTag();
		if (!StringUtil.equals(avatar, avatarImageViewTag)) {
			// Cancels any pending load on this recycled view first, so an older, slower request
			// cannot overwrite the new avatar.
			ImageLoader.getInstance().cancelDisplayTask(holderView.avatarImageView);
			ImageLoader.getInstance().displayImage(avatar, holderView.avatarImageView, optionsAvatar, avatarImageListener);
			// Recording the URI lets the next bind with the same avatar skip reloading and avoid a
			// flicker.
			holderView.avatarImageView.setTag(avatar);
		}
		// Emoji codes in "content" are parsed first, then turned into a SpannableString so they
		// render as images in the TextView.
		SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(context, EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("content")));
		holderView.userNameTextView.setText(list.get(position).get("receive_username"));
		holderView.messageInfoTextView.setText(spannableString);
		// "update_time" must hold a decimal long; a missing or non-numeric value makes
		// Long.parseLong throw NumberFormatException and aborts the bind.
		holderView.timeTextView.setText(DateUtil.formatDateTime(Long.parseLong(list.get(position).get("update_time")), "yyyy-MM-dd HH:mm"));

		return convertView;
	}
	
	/**
	 * Fades in an avatar the first time its URI completes, and shows it directly after that.
	 */
	private static class AvaratImageDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so every adapter instance shares it for the life of the process; synchronized
		 * because load callbacks add to it.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Failed loads arrive with a null bitmap and get no animation.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completion for URI A fades over 500 ms and records A; a later
				// load of A is shown without the fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
