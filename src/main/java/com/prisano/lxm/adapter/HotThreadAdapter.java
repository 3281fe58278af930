/*
 * Binds a list of hot threads, each a map of strings, to rows showing the title, an emoji-rendered
 * summary, the author's name in corner brackets, grade, address, reply and like counts, and the
 * author's level logo. Child views are cached in a holder kept in each row's tag. The logo's image
 * view keeps its own tag holding the URL it last requested, so the logo is reloaded only when that
 * URL changes. A static listener fades each logo URL in only the first time it loads.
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

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 热帖适配器
 */
public class HotThreadAdapter extends BaseAdapter {
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Read by the keys "user_group_logo", "summary", "title", "username", "grade", "address",
	 * "replies" and "likes".
	 */
	private List<Map<String,String>> list=null;
	

	public HotThreadAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

		// No displayer is set, so the image loader's default one is used and fading comes from the
		// listener alone.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listview_hot_topic_item,	null);

			// 热帖标签
			holderView.labelTextView = (TextView) convertView
					.findViewById(R.id.hot_topic_label_TextView);
			// 热帖标题
			holderView.titleTextView = (TextView) convertView
					.findViewById(R.id.hot_topic_title_TextView);
			// 热帖内容
			holderView.contentTextView = (TextView) convertView
					.findViewById(R.id.hot_topic_content_TextView);
			// 发帖人姓名
			holderView.nameTextView = (TextView) convertView
					.findViewById(R.id.hot_topic_name_TextView);
			// 发帖人等级
			holderView.lvTextView = (TextView) convertView
					.findViewById(R.id.hot_topic_lv_TextView);
			// 发帖人地区
			holderView.regionTextView = (TextView) convertView
					.findViewById(R.id.hot_topic_region_TextView);
			// 回复数
			holderView.countTextView = (TextView) convertView
					.findViewById(R.id.hot_topic_count_TextView);
			// 点赞数
			holderView.likesCountTextView = (TextView) convertView
					.findViewById(R.id.hot_thread_likes_count_TextView);
			// 用户等级LOGO
			holderView.userLVImageView = (ImageView) convertView
					.findViewById(R.id.hot_thread_lv_ImageView);

			holderView.userLVImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		String lvLogo = list.get(position).get("user_group_logo");
		// Null on a freshly inflated view; afterwards it holds the URL last requested for this
		// image view.
		String lvLogoImageViewTag = (String) holderView.userLVImageView.getTag();
		// Example: a recycled view tagged "a.png" bound to a row with "b.png" cancels any pending
		// load and requests "b.png"; binding a row whose URL is also "a.png" finds a match and
		// keeps the image already shown.
		if(!StringUtil.equals(lvLogo, lvLogoImageViewTag)){
			// Cancelling first stops an unfinished load of the old URL from landing on this view
			// after the new one.
			ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lvLogo, holderView.userLVImageView, options, animateImageListener);
			// 给当前图片的View打上tag标签
			holderView.userLVImageView.setTag(lvLogo);
		}
		// The summary goes through EmoticonParser.parseEmoji and then
		// ParseEmoticonMsgUtil.getExpressionString, which yields a SpannableString; this runs on
		// every bind, on the UI thread.
		SpannableString spannableString = ParseEmoticonMsgUtil
				.getExpressionString(context,
						EmoticonParser.getInstance(context).parseEmoji(
								list.get(position).get("summary")));
	    holderView.titleTextView.setText(list.get(position).get("title"));
	    holderView.contentTextView.setText(spannableString);
		// String concatenation turns a missing username into the text "null" inside the brackets.
		holderView.nameTextView.setText("「" + list.get(position).get("username")+"」");
		holderView.lvTextView.setText(list.get(position).get("grade"));
		holderView.regionTextView.setText(list.get(position).get("address"));
		holderView.countTextView.setText(list.get(position).get("replies"));
		holderView.likesCountTextView.setText(list.get(position).get("likes"));

		return convertView;
	}

	/**
	 * Held in the row view's tag, so lookups happen once per inflated row.
	 */
	private class HolderView {
		// 热帖标签
		TextView labelTextView;
		// 热帖标题
		TextView titleTextView;
		// 热帖内容
		TextView contentTextView;

		// 发帖人姓名
		TextView nameTextView;
		// 发帖人等级
		TextView lvTextView;
		// 发帖人地区
		TextView regionTextView;
		// 回复数
		TextView countTextView;
		// 点赞数
		TextView likesCountTextView;
		// 用户等级LOGO
		ImageView userLVImageView;
	}

	/**
	 * Behaves like the group adapter's listener but keeps its own static list, so a URL already
	 * faded in there still fades in the first time here. The list only grows and is shared by
	 * every HotThreadAdapter.
	 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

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

}
