/*
 * Binds a list of string maps to rows of the listview_group_thread_item layout. Each row shows a
 * title, an emoticon-rendered summary, a poster name, grade, address, reply and like counts, a
 * level icon and a label. getView reuses recycled rows through the HolderView tag and reloads the
 * icon only when the row's requested URL changes. Loaded icons fade in through a listener whose
 * record of seen URIs is static, so that record spans every adapter instance.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GroupThreadAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference until removeListData swaps in a new one.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * One listener serves all rows; its only state is the static displayedImages list.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	
	public GroupThreadAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// No placeholder images are set for the level icon; results are cached in memory and on
		// disk.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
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

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listview_group_thread_item, null);
			holderView.labelTextView = (TextView) convertView.findViewById(R.id.group_thread_label_TextView);
			holderView.titleTextView = (TextView) convertView.findViewById(R.id.group_thread_title_TextView);
			holderView.contentTextView = (TextView) convertView.findViewById(R.id.group_thread_content_TextView);
			holderView.nameTextView = (TextView) convertView.findViewById(R.id.group_thread_name_TextView);
			holderView.lvTextView = (TextView) convertView.findViewById(R.id.group_thread_lv_TextView);
			holderView.regionTextView = (TextView) convertView.findViewById(R.id.group_thread_region_TextView);
			holderView.countTextView = (TextView) convertView.findViewById(R.id.group_thread_count_TextView);
			holderView.likesCountTextView = (TextView) convertView.findViewById(R.id.group_thread_likes_count_TextView);
			holderView.userLVImageView = (ImageView) convertView.findViewById(R.id.group_thread_lv_ImageView);
			holderView.userLVImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		//LV图标
		String lvLogo = list.get(position).get("user_group_logo");
		// The icon view's tag records the URL last requested for it, so a recycled row with the
		// same URL skips the reload. When the URL changes, the pending task is cancelled first, so
		// a late result cannot overwrite the new item's icon.
		String lvLogoImageViewTag = (String) holderView.userLVImageView.getTag();
		if (!StringUtil.equals(lvLogo, lvLogoImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lvLogo, holderView.userLVImageView, options, animateImageListener);
			holderView.userLVImageView.setTag(lvLogo);
		}
		
		//内容
		String summaryParsedData = EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("summary"));
		SpannableString summary = ParseEmoticonMsgUtil.getExpressionString(context, summaryParsedData);
		
		holderView.titleTextView.setText(list.get(position).get("title"));
		holderView.contentTextView.setText(summary);
		// The username is framed in corner brackets, e.g. "abc" shows as 「abc」.
		holderView.nameTextView.setText("「" + list.get(position).get("username") + "」");
		holderView.lvTextView.setText(list.get(position).get("grade"));
		holderView.regionTextView.setText(list.get(position).get("address"));
		holderView.countTextView.setText(list.get(position).get("replies"));
		holderView.likesCountTextView.setText(list.get(position).get("likes"));
		// "0" clears the label and "1" shows 荐; the label is written only for these two values.
		if (list.get(position).get("is_hot").equals("0")) {
			holderView.labelTextView.setText("");
		} else if (list.get(position).get("is_hot").equals("1")) {
			holderView.labelTextView.setText("荐");
		}
		
		return convertView;
	}

	private class HolderView {
		TextView titleTextView;
		TextView labelTextView;
		TextView lvTextView;
		TextView contentTextView;
		TextView nameTextView;
		TextView regionTextView;
		TextView countTextView;
		TextView likesCountTextView;
		ImageView userLVImageView;
	}
	
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Shared by every listener instance as a synchronized list, so single contains and add
		 * calls do not interleave; it grows by one entry per distinct URI that completes.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first successful load of a URI fades in over 500 ms. Later loads of it,
				// such as a cached image on a rebound row, appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Replaces the reference rather than clearing the old list, so the caller's list keeps its
	 * data and its later changes are no longer seen. No observers are notified here; call
	 * notifyDataSetChanged afterwards so the view sees getCount return 0.
	 */
	public void removeListData() {
		list = new ArrayList<Map<String, String>>();
	}
}
