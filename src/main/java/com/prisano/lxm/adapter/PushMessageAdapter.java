/*
 * Turns a list of push messages, each a map of strings, into rows built from one layout, caching
 * the sender avatar, name, content, time and picture views in a holder stored in each row's tag.
 * The constructor prepares two image loader option sets and a listener. Avatars fall back to a
 * default drawable, and the listener animates each image view whose bitmap finishes loading.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

public class PushMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, String>> list = null;
	private DisplayImageOptions optionsLogo;
	private DisplayImageOptions optionsBG;
	private ImageLoadingListener animateImageListener = new LogoImageDisplayListener();

	/**
	 * Takes the list before the context, the reverse of the other adapters' constructors.
	 */
	public PushMessageAdapter(List<Map<String, String>> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		
		//头像显示设置
		optionsLogo = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.circlr_avatar_default)
				.showImageForEmptyUri(R.drawable.circlr_avatar_default)
				.showImageOnFail(R.drawable.circlr_avatar_default)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.delayBeforeLoading(100)
				.build();
		
		// Avatar options show circlr_avatar_default while loading, for an empty URI and on
		// failure, and wait 100 ms before loading; these picture options only cache, in memory and
		// on disk.
		optionsBG = new DisplayImageOptions.Builder()
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.build();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) { 
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listview_push_message,	null);
			// 发送人头像
			holderView.sendAvaterImageView = (ImageView) convertView.findViewById(R.id.send_avatar_ImageView);
			holderView.sendAvaterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// 发送人
			holderView.sendUsernameTextView = (TextView) convertView.findViewById(R.id.push_messge_username_TextView);
			// 发送内容
			holderView.contentTextView = (TextView) convertView	.findViewById(R.id.push_message_content_TextView);
			// 发送时间
			holderView.sendUpdateTimeTextView = (TextView) convertView.findViewById(R.id.push_message_update_timeTextView);
			// 发送图片
			holderView.bgImageView = (ImageView) convertView.findViewById(R.id.push_message_bg_ImageView);
			holderView.bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Stored in the row's tag so later binds skip findViewById.
	 */
	private class HolderView {
		// 发送人信息
		ImageView sendAvaterImageView;
		TextView sendUsernameTextView;
		// 发送信息
		TextView contentTextView;
		TextView sendUpdateTimeTextView;
		ImageView bgImageView;
	}
	
	/**
	 * 更新头像的加载
	 */
	private static class LogoImageDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Unlike the other adapters' listeners, it keeps no record of shown URIs, so every
			// successful load, cache hits included, calls ViewUtil.animate with 300, 0.5f and
			// 1.0f. A null bitmap is not animated.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				ViewUtil.animate(imageView, 300, 0.5f, 1.0f);
			}
		}
	}
}
