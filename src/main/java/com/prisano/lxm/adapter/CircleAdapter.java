/*
 * Binds a list of string maps to rows of the listview_magic_school layout, where each map supplies
 * a logo URL, a background URL, a name and two counts under fixed keys. getView inflates a row
 * only when no recycled view is offered, and keeps the row's child views in a HolderView stored as
 * the row's tag. It then starts image loads through the shared ImageLoader and fills the texts.
 * Both image loads report to one listener that animates each view when its bitmap arrives.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

public class CircleAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes appear after
	 * notifyDataSetChanged; every key is looked up in the map at that position on each bind.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	private DisplayImageOptions optionsLogo;
	private DisplayImageOptions optionsBG;
	/**
	 * One instance serves both image views of every row; it keeps no state, so sharing it is
	 * enough.
	 */
	private ImageLoadingListener animateImageListener = new LogoImageDisplayListener();

	public CircleAdapter(List<Map<String, String>> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Logo loads show the default avatar while loading, for an empty URI and on failure, and
		// wait 100 ms before starting; the background options below set no placeholder.
		optionsLogo = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.circlr_avatar_default)
				.showImageForEmptyUri(R.drawable.circlr_avatar_default)
				.showImageOnFail(R.drawable.circlr_avatar_default)
				.cacheInMemory(true).cacheOnDisk(true).delayBeforeLoading(100)
				.build();

		optionsBG = new DisplayImageOptions.Builder().cacheInMemory(true)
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
		// Ids are plain positions, so they do not follow an item if the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// Child lookups and scale types are done only on inflation; a recycled row reuses both
		// through its HolderView tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listview_magic_school, null);
			holderView.logoImageView = (ImageView) convertView
					.findViewById(R.id.magic_school_logo_ImageView);
			holderView.schoolNmaeTextView = (TextView) convertView
					.findViewById(R.id.magic_school_name_TextView);
			holderView.subscriptionCountTextView = (TextView) convertView
					.findViewById(R.id.magic_school_subscription_count_TextView);
			holderView.teamCountTextView = (TextView) convertView
					.findViewById(R.id.magic_school_team_count_TextView);
			holderView.bgImageView = (ImageView) convertView
					.findViewById(R.id.circle_bg_ImageView);

			holderView.logoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holderView.bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// 魔法学院LOGO
		String circleLogo = list.get(position).get("circle_logo");
		// Each image view's own tag holds the URL last requested for it, and a fresh row starts
		// with a null tag. When a recycled row is rebound to the same URL, the load is skipped, so
		// the image is neither reset nor re-animated. When the URL differs, the old task is
		// cancelled first, so a late result for the previous item cannot land in this row.
		String circleLogoImageViewTag = (String) holderView.logoImageView
				.getTag();
		if (!StringUtil.equals(circleLogo, circleLogoImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.logoImageView);
			ImageLoader.getInstance().displayImage(circleLogo,
					holderView.logoImageView, optionsLogo, animateImageListener);
			holderView.logoImageView.setTag(circleLogo);
		}

		// 魔法学院BG
		String circleBG = list.get(position).get("circle_bg");
		String circleBGImageViewTag = (String) holderView.bgImageView.getTag();
		if (!StringUtil.equals(circleBG, circleBGImageViewTag)) {
			ImageLoader.getInstance().cancelDisplayTask(holderView.bgImageView);
			ImageLoader.getInstance().displayImage(circleBG, holderView.bgImageView, optionsBG, animateImageListener);
			holderView.bgImageView.setTag(circleBG);
		}
		holderView.schoolNmaeTextView.setText(list.get(position).get(
				"circle_name"));
		// Counts are shown as the raw strings with a suffix appended, e.g. "12" becomes "12人订阅";
		// the groups value gets "小组" the same way.
		holderView.subscriptionCountTextView.setText((list.get(position).get(
				"folllows")) + "人订阅");
		holderView.teamCountTextView.setText((list.get(position).get("groups"))
				+ "小组");

		return convertView;
	}

	private class HolderView {
		ImageView logoImageView;
		TextView schoolNmaeTextView;
		TextView subscriptionCountTextView;
		TextView teamCountTextView;
		ImageView bgImageView;
	}

	private static class LogoImageDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only a delivered bitmap triggers ViewUtil.animate, called with 300, 0.5f and 1.0f.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				ViewUtil.animate(imageView, 300, 0.5f, 1.0f);
			}
		}
	}
}
