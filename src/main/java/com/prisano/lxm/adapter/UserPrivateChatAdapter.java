/*
 * Renders a private conversation, choosing the right-hand layout for rows whose "receive_uid"
 * differs from the logged-in user's uid and the left-hand layout otherwise. The constructor reads
 * that uid once from AppContext. getItemViewType returns the position itself, so ListView only
 * recycles a row into the same position; that keeps the left/right layout matching and lets the
 * avatar be requested only when a row is inflated. Both branches of getView fill the same
 * HolderView fields from their own layout ids.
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
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 私聊适配器
 */
public class UserPrivateChatAdapter extends BaseAdapter{
	
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	/**
	 * Set at the start of each getView call and read only within that call.
	 */
	private int currentType;
	private AppContext appContext;
	private String uid;
	private DisplayImageOptions options;
	private ImageLoadingListener animateImageListener = new ImageDisplayListener();
	private Context context;
	
	public UserPrivateChatAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		appContext = (AppContext) context.getApplicationContext();
		// Read once here, so every later left/right decision compares against this uid.
		uid = appContext.getUser_2().getUid();
		// Unlike the conversation list, loading waits 100 ms before starting; placeholders and the
		// 1080 px rounded display are otherwise the same.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_touxiang_moren) // resource or drawable
			.showImageForEmptyUri(R.drawable.icon_touxiang_moren) // resource or drawable
			.showImageOnFail(R.drawable.icon_touxiang_moren) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisk(true)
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

	@Override
	public int getItemViewType(int position) {
		// Both branches assign the value eventType already holds, so the result equals position in
		// every case, e.g. position 5 gives type 5.
		int eventType = position;
		if(position == 0) {
			eventType = 0;
		}
		else if(position == 1) {
			eventType = 1;
		}    	
		return eventType;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must exceed every type getItemViewType returns, so chats are limited to fewer than 9999
		// rows. ListView reads this only when the adapter is set, so an empty list reports the same count.
		return 9999;
	}
	
	private class HolderView {
		TextView sendTimeTextView;
		TextView contentTextView;
		ImageView avatarImageView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: with uid "7", a row whose receive_uid is "7" was received and uses the left
		// layout (type 1); any other value means the user sent it (type 0, right). A missing key
		// throws NullPointerException.
		if (list.get(position).get("receive_uid").equals(uid)) {
			currentType = 1;
		} else {
			currentType = 0;
		}
		HolderView holderView = null;
		//自己发送的消息
		if (currentType == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_user_private_chat_item_rigth, null);
				holderView = new HolderView();
				holderView.sendTimeTextView = (TextView) convertView.findViewById(R.id.user_private_chat_right_time);
				holderView.contentTextView = (TextView) convertView.findViewById(R.id.user_private_chat_right_content);
				holderView.avatarImageView = (ImageView) convertView.findViewById(R.id.user_chat_right_avatar_ImageView);
				
				holderView.avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				convertView.setTag(holderView);
				
				// The avatar is requested only here, at inflation; a recycled view always comes
				// from this same position, so its avatar is already the right one.
				ImageLoader.getInstance().displayImage(list.get(position).get("send_avatar"), holderView.avatarImageView, options, animateImageListener);
			} else
				holderView = (HolderView) convertView.getTag();
			
			SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(
					context, EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("content")));
			
			// The time is passed to DateUtil as the raw string, unlike the conversation list,
			// which parses it to a long first.
			holderView.sendTimeTextView.setText(DateUtil.formatDateTime(list.get(position).get("update_time")));
			holderView.contentTextView.setText(spannableString);
		}
		else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_user_private_chat_item_left, null);
				holderView = new HolderView();
				holderView.sendTimeTextView = (TextView) convertView.findViewById(R.id.user_private_chat_left_time);
				holderView.contentTextView = (TextView) convertView.findViewById(R.id.user_private_chat_left_content);
				holderView.avatarImageView = (ImageView) convertView.findViewById(R.id.user_chat_left_avatar_ImageView);
				
				holderView.avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				convertView.setTag(holderView);
				
				ImageLoader.getInstance().displayImage(list.get(position).get("send_avatar"), holderView.avatarImageView, options, animateImageListener);
			} else
				holderView = (HolderView) convertView.getTag();
			SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(
					context, EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("content")));
			holderView.sendTimeTextView.setText(DateUtil.formatDateTime(list.get(position).get("update_time")));
			holderView.contentTextView.setText(spannableString);
		}
		return convertView;
	}
	
	/**
	 * Fades in each avatar URI on its first completed load; its static list is separate from the
	 * conversation list's, so a URI can fade once in each adapter class.
	 */
	private static class ImageDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Failed loads report a null bitmap and are skipped.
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
