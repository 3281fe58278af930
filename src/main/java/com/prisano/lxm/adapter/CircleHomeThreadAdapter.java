/*
 * Binds a list of circle thread maps to rows that show the author avatar, group logo and name,
 * title, summary and reply count. Tapping the group logo opens CircleLabelListActivity for the
 * row's cid. Tapping the answer area opens ThreadDetailsActivity for the row's ctid with
 * keyboardState "1". Images load through the universal image loader with a URL-in-tag check, so a
 * recycled row reloads only when its URL changes, and a shared listener fades each URL in the
 * first time it loads.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CircleLabelListActivity;
import com.prisano.lxm.activity.ThreadDetailsActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CircleHomeThreadAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, and getView reads rows by position, so the caller must notify the adapter
	 * after changing the list.
	 */
	private List<Map<String, String>> list;
	private DisplayImageOptions options;
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	public CircleHomeThreadAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Used for both the avatar and the group logo: the default avatar drawable while loading,
		// for an empty URL and on failure; cached in memory and on disk; drawn with a 1080-pixel
		// corner radius.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_touxiang_moren)
		.showImageForEmptyUri(R.drawable.icon_touxiang_moren)
		.showImageOnFail(R.drawable.icon_touxiang_moren)
		.cacheInMemory(true).cacheOnDisk(true)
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
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Views are inflated and looked up once per new row view; a recycled view reuses the
		// holder kept in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_circle_home_thread, null);
			holderView = new HolderView();
			holderView.threadTitleTextView = (TextView) convertView
					.findViewById(R.id.item_cicle_thread_title_TextView);
			holderView.threadAuthorAvatarImageView = (ImageView) convertView
					.findViewById(R.id.item_circle_thread_author_avatar_ImageView);
			holderView.threadContentTextView = (TextView) convertView
					.findViewById(R.id.item_circle_thread_content_TextView);
			holderView.answerTextView = (TextView) convertView
					.findViewById(R.id.item_circle_answer_TextView);
			holderView.commentCountTextView = (TextView) convertView
					.findViewById(R.id.item_circle_comment_count_TextView);
			holderView.answerRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_circle_answer_RelativeLayout);
			holderView.commentCountRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_circle_comment_count_RelativeLayout);
			holderView.labelLogoImageView = (ImageView) convertView
					.findViewById(R.id.item_circle_label_ImageView);
			holderView.labelNameTextView = (TextView) convertView
					.findViewById(R.id.item_circle_label_name_TextView);
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		// The view's tag holds the URL it last showed, so a recycled view with the same URL is
		// left alone. Otherwise its pending load is cancelled first, so a slower earlier request
		// cannot overwrite this row's image.
		String avatarUrl = list.get(position).get("avatar");
		if (!StringUtil.equals(avatarUrl,
				(String) holderView.threadAuthorAvatarImageView.getTag())) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.threadAuthorAvatarImageView);
			ImageLoader.getInstance().displayImage(avatarUrl,
					holderView.threadAuthorAvatarImageView, options, animateImageListener);
			holderView.threadAuthorAvatarImageView.setTag(avatarUrl);
		}
		// The group logo uses the avatar options, so a missing or failed logo shows the default
		// avatar drawable.
		String labelUrl = list.get(position).get("group_logo");
		if (!StringUtil.equals(labelUrl,
				(String) holderView.labelLogoImageView.getTag())) {
			ImageLoader.getInstance().cancelDisplayTask(
					holderView.labelLogoImageView);
			ImageLoader.getInstance().displayImage(labelUrl,
					holderView.labelLogoImageView, options, animateImageListener);
			holderView.labelLogoImageView.setTag(labelUrl);
		}
		
		// Listeners are rebuilt on every bind and capture this call's final position. The row's
		// cid is read at click time, so it reflects the list contents at that moment.
		holderView.labelLogoImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CircleLabelListActivity.class);
				intent.putExtra("cid", list.get(position).get("cid"));
				context.startActivity(intent);
			}
		});
		holderView.answerRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the thread's ctid together with keyboardState "1" to the details screen.
				Intent intent = new Intent(context, ThreadDetailsActivity.class);
				intent.putExtra("ctid", list.get(position).get("ctid"));
				intent.putExtra("keyboardState", "1");
				context.startActivity(intent);
			}
		});
		
		// Text is set straight from the map; a missing key yields null, which TextView shows as
		// empty text.
		holderView.threadTitleTextView.setText(list.get(position).get("title"));
		holderView.threadContentTextView.setText(list.get(position).get("summary"));
		holderView.commentCountTextView.setText(list.get(position).get("replies"));
		holderView.labelNameTextView.setText(list.get(position).get("group_name"));
		
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so findViewById runs once per
	 * inflated view.
	 */
	private class HolderView {
		ImageView threadAuthorAvatarImageView;
		ImageView labelLogoImageView;
		
		TextView threadTitleTextView;
		TextView threadContentTextView;
		TextView answerTextView;
		TextView commentCountTextView;
		TextView labelNameTextView;
		
		RelativeLayout answerRelativeLayout;
		RelativeLayout commentCountRelativeLayout;
	}
	/**
	 * A static nested class with a static URL list, so the fade-in record is shared by all
	 * instances of this adapter but kept apart from the list in ActivityReplyCommentAdapter.
	 */
	private static class AnimateImageDisplayListener extends
	SimpleImageLoadingListener {
		
		// 已显示过的图片地址
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// 确保加载项不为空
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// 有多次加载，可能已经显示过该图片
				// 只有第一次加载，显示渐入渐出动画效果
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					// 加载过的图片，以imageUri存放到displayedImages中
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
