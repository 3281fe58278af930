/*
 * Lists topic groups. Each row shows the group logo, the group name framed by coloured # marks,
 * its introduction, and its discussion and read counts. getView reuses row views through a
 * HolderView kept in the view's tag, reloads the logo only when its URI changes, and builds the
 * coloured text with Html.fromHtml. The context is used only to get the inflater.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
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

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MoreTopicListAdapter extends BaseAdapter {

	/**
	 * Rows as passed in by the caller; each map is read for "group_logo", "group_name",
	 * "introduction", "posts" and "views".
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	private DisplayImageOptions options;
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	public MoreTopicListAdapter(Context context, List<Map<String, String>> list) {
		super();
		this.list = list;

		inflater = LayoutInflater.from(context);

		// Logo options: cached in memory and on disk, with no placeholder image.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row reuses the HolderView from its tag; the child views are looked up only on
		// first inflation.
		HolderView holderView = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.listview_item_tipoc_list, null);
			holderView = new HolderView();

			holderView.thumnailImageView = (ImageView) convertView
					.findViewById(R.id.item_topic_list_thumnail_ImageView);
			holderView.titleTextView = (TextView) convertView
					.findViewById(R.id.item_topic_list_title_TextView);
			holderView.contentTextView = (TextView) convertView
					.findViewById(R.id.item_topic_list_content_TextView);
			holderView.discussTextView = (TextView) convertView
					.findViewById(R.id.item_topic_list_discuss_TextView);
			holderView.readTextView = (TextView) convertView
					.findViewById(R.id.item_topic_list_read_TextView);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		String imageUriThread = list.get(position).get("group_logo");
		// The tag holds the URI last requested for this view. A new URI cancels the older load, so
		// a recycled view does not show its previous row's logo late. An unchanged URI is not
		// reloaded.
		String tag = (String) holderView.thumnailImageView.getTag();
		if (!StringUtil.equals(imageUriThread, tag)) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.thumnailImageView);
			ImageLoader.getInstance().displayImage(imageUriThread,
					holderView.thumnailImageView, options, animateImageListener);
			holderView.thumnailImageView.setTag(imageUriThread);
		}

		// Example: group_name "Tarot" is shown between two # marks, the first coloured #78CDEE and
		// the closing one #6fa5be.
		holderView.titleTextView.setText(Html.fromHtml("<font color=\"#78CDEE\"># </font>"
				+ list.get(position).get("group_name")
				+ " <font color=\"#6fa5be\"> #</font>"));
		holderView.contentTextView.setText(list.get(position).get(
				"introduction"));
		// Example: posts "12" shows as "12讨论", with the number in #78CDEE; the read count below is
		// built the same way from "views".
		holderView.discussTextView.setText(Html.fromHtml("<font color=\"#78CDEE\">"
				+ list.get(position).get("posts") + "</font>讨论"));
		holderView.readTextView.setText(Html.fromHtml("<font color=\"#78CDEE\">"
				+ list.get(position).get("views") + "</font>阅读"));

		return convertView;
	}

	/**
	 * Fades a logo in over 500 ms only the first time its URI loads. This static list belongs to
	 * this class only, so a URI already faded in FortuneReplyCommentAdapter still fades here the
	 * first time.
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
	 * Holds the row's child views in its tag, so getView does not look them up again.
	 */
	private class HolderView {

		ImageView thumnailImageView;
		TextView titleTextView;
		TextView contentTextView;
		TextView discussTextView;
		TextView readTextView;

	}

}
