/*
 * Shows a user's favorite threads, taking row order and count from a JSON array of thread ids and
 * row details from a JSON object keyed by those ids. getView resolves each id to its thread object
 * and binds title, group name, poster name and thumbnail. Both JSON values are kept by reference,
 * so the caller's copies are what every bind reads.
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prisano.lxm.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户收藏
 */
public class UserFavoriteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private DisplayImageOptions optionsLogo;
	
    /**
     * Maps each thread id string to an object with optional "title", "userName", "groupName" and
     * "thumnailUrl" fields.
     */
    private JSONObject favoriteThread;
	
	/**
	 * Each element must be a String id, because getItem and getView cast it directly.
	 */
	private JSONArray favoriteThreadCgtid;
	
	public UserFavoriteAdapter(Context context, JSONArray favoriteThreadCgtid, JSONObject favoriteThread) {
		this.favoriteThreadCgtid = favoriteThreadCgtid;
		this.favoriteThread = favoriteThread;
		inflater = LayoutInflater.from(context);
		
		// The built-in 100 ms fade applies on every display, alongside the listener's one-time 500
		// ms fade.
		optionsLogo = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(100)).build();
	}

	@Override
	public int getCount() {
		return favoriteThreadCgtid.length();
	}

	@Override
	public Object getItem(int position) {
		// Stays null when the array has no value at this index, which then makes get throw
		// JSONException.
		String cgtid = null;
		try {
			cgtid = (String)favoriteThreadCgtid.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cgtid;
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
			convertView = inflater.inflate(R.layout.listview_user_collection, null);
			holderView.thumnailImageView = (ImageView) convertView.findViewById(R.id.user_collection_thumnail_ImageView);
			holderView.categoryTextView = (TextView) convertView.findViewById(R.id.user_collection_category_TextView);
			holderView.titleTextView = (TextView) convertView.findViewById(R.id.user_collection_title_TextView);
			holderView.sourceTextView = (TextView) convertView.findViewById(R.id.user_collection_source_TextView);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		try {
			// If the id is missing from favoriteThread, getJSONObject throws and the row keeps
			// whatever a recycled view last showed.
			String cgtid = (String)favoriteThreadCgtid.get(position);
			JSONObject thread = favoriteThread.getJSONObject(cgtid);
			// optString returns an empty string for an absent field, so missing details leave
			// blank text instead of throwing.
			String title = thread.optString("title");
			String username = thread.optString("userName");
			String groupName = thread.optString("groupName");
			String thumnailUrl = thread.optString("thumnailUrl");
			
			// A new listener is made per bind, but its static list keeps the fade-once record
			// shared across all of them.
			ImageLoader.getInstance().displayImage(thumnailUrl, holderView.thumnailImageView, optionsLogo, new LogoImageDisplayListener());
			// 标题
			holderView.titleTextView.setText(title);	
			// 圈子分类
			holderView.categoryTextView.setText(groupName);
			// 楼主姓名
			holderView.sourceTextView.setText(username);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Holds the four child views found at inflation so recycled rows skip findViewById.
	 */
	private class HolderView {

		// 缩略图
		private ImageView thumnailImageView;
		
		// 分类
		private TextView categoryTextView;
		
		// 用户收藏的主题
		private TextView titleTextView;
		
		// 主题来源( 楼主 )
		private TextView sourceTextView;

	}
	
	private static class LogoImageDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Shared by all instances of this listener class; URIs are only added, never removed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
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
