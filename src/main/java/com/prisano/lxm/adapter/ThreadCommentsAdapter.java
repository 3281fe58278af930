/*
 * Binds thread comments to list rows and lets the user pick a comment to reply to, sharing that
 * choice with the screen that owns the input box. Each getView fills a row from a map keyed by
 * "avatar", "user_group_logo", "username", "update_time", "content", "address", "uid" and "cgpid".
 * Tapping a row's reply button stores the target in replyToCommentMap, sets the reply flag and
 * focuses the EditText given to the constructor. The caller later reads getReplyStatus and
 * getReplyToComment to send the reply and must clear the flag itself through setReplyStatus.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CommonUserInfoActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 话题评论
 */
public class ThreadCommentsAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Map<String, String>> list;

	/**
	 * The rounding radius of 1080 px is large enough that any avatar up to 2160 px across is drawn
	 * as a circle.
	 */
	private DisplayImageOptions optionsAvatar;

	// 等级图标
	private DisplayImageOptions options;

	/**
	 * One listener instance serves both the avatar and the level icon, and it fades an image in
	 * only on its first load.
	 */
	private ImageLoadingListener avatarImageListener = new AvaratImageDisplayListener();

	/**
	 * A single map is reused for every reply, and each put overwrites the previous target's
	 * values.
	 */
	private Map<String, String> replyToCommentMap = new HashMap<String, String>();

	private Context context;

	/**
	 * The comment input owned by the caller; the reply handler changes its hint and focus.
	 */
	private EditText contentEditText;

	/**
	 * Set to true only by the reply handler here; resetting it is left to callers.
	 */
	private boolean isReplyStatus = false;

	/**
	 * Taken from the context's application so the click handlers can compare the logged-in uid
	 * with each row's uid.
	 */
	private AppContext appContext;

	public ThreadCommentsAdapter(Context context, List<Map<String, String>> list, EditText contentEditText) {
		this.appContext = (AppContext) context.getApplicationContext();
		this.contentEditText = contentEditText;
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		optionsAvatar = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1080)).build();
		// The level icon gets no rounding, only caching.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView holderView = null;

		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listview_invitation_comments_item, null);
			holderView.avatarImageView = (ImageView) convertView.findViewById(R.id.invitation_comment_user_avatar_ImageView);
			holderView.userNameTextView = (TextView) convertView.findViewById(R.id.invitation_comment_user_name_TextView);
			holderView.userLVImageView = (ImageView) convertView.findViewById(R.id.invitation_comment_user_lv_ImageView);
			holderView.commentTimeTextView = (TextView) convertView.findViewById(R.id.invitation_comment_user_time_TextView);
			holderView.contentTextView = (TextView) convertView.findViewById(R.id.invitation_comment_content_TextView);
			holderView.regionTextView = (TextView) convertView.findViewById(R.id.invitation_comment_user_region_TextView);
			holderView.replyCommentImageButton = (ImageButton) convertView.findViewById(R.id.invitation_comment_icon_ImageButton);

			holderView.avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holderView.userLVImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		String avatar = list.get(position).get("avatar");
		// The image view's tag holds the URL it last displayed, so a recycled row showing the same
		// URL skips a reload and the flicker it would cause.
		String avatarImageViewTag = (String) holderView.avatarImageView.getTag();
		// 防止重加载
		if (!StringUtil.equals(avatar, avatarImageViewTag)) {
			// Cancelling first stops an earlier load for a different row from landing in this
			// recycled view after the new URL is set.
			ImageLoader.getInstance().cancelDisplayTask(holderView.avatarImageView);
			ImageLoader.getInstance().displayImage(avatar, holderView.avatarImageView, optionsAvatar, avatarImageListener);
			holderView.avatarImageView.setTag(avatar);
		}

		String lvLogo = list.get(position).get("user_group_logo");
		String lvLogoImageViewTag = (String)  holderView.userLVImageView.getTag();
		// 防止重加载
		if(!StringUtil.equals(lvLogo, lvLogoImageViewTag)){
			ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
			ImageLoader.getInstance().displayImage(lvLogo, holderView.userLVImageView, options, avatarImageListener);
			holderView.userLVImageView.setTag(lvLogo);
		}


		holderView.userNameTextView.setText(list.get(position).get("username"));
		holderView.commentTimeTextView.setText(list.get(position).get("update_time"));

		// The raw, unparsed comment text is kept as the view's tag, while the view itself shows
		// the emoji-rendered spans.
		holderView.contentTextView.setTag(list.get(position).get("content"));
		// parseEmoji runs first and its result is turned into spans by getExpressionString, which
		// draws the emoticon images inline.
		SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(context,
				EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("content")));
		holderView.contentTextView.setText(spannableString);
		holderView.regionTextView.setText(list.get(position).get("address"));

		// A new listener is attached on every bind so that the final position it captures matches
		// the row now shown.
		holderView.replyCommentImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getUser_2() must return a user with a non-null uid here, or the click throws; a
				// row with a null "uid" just counts as someone else's.
				if(appContext.getUser_2().getUid().equals(list.get(position).get("uid"))){
					Toast.makeText(context, "亲，不能回复自己", Toast.LENGTH_SHORT).show();
				}else{
					setReplyStatus(true);

					// The row's "cgpid" value is stored under the key "cpgid", which readers of
					// getReplyToComment must use.
					replyToCommentMap.put("cpgid", list.get(position).get("cgpid"));
					replyToCommentMap.put("username", list.get(position).get("username"));

					Log.d("InvitationCommentsAdapter-setOnClickListener", "cgpid = " + list.get(position).get("cgpid"));
					contentEditText.setHint("回复 : " + list.get(position).get("username"));
					contentEditText.setFocusable(true);
					contentEditText.setFocusableInTouchMode(true);
					contentEditText.requestFocus();

					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggling with HIDE_NOT_ALWAYS brings up the soft keyboard for the freshly
					// focused input when it is hidden.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}
		});

		holderView.avatarImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only other users' avatars open a profile; tapping your own does nothing.
				if(!appContext.getUser_2().getUid().equals(list.get(position).get("uid"))){
					Intent intent = new Intent(context, CommonUserInfoActivity.class);
					intent.putExtra("fuid", list.get(position).get("uid"));
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Returns the live map rather than a copy, so later reply clicks change what the caller holds.
	 */
	public Map<String, String> getReplyToComment() {
		return replyToCommentMap;
	}

	public void setReplyStatus(boolean isReplyStatus) {
		this.isReplyStatus = isReplyStatus;
	}

	public boolean getReplyStatus() {
		return isReplyStatus;
	}

	private class HolderView {

		// 评论人头像
		private ImageView avatarImageView;

		// 评论人名名称
		private TextView userNameTextView;

		// 评论人等级图标
		private ImageView userLVImageView;

		// 评论时间
		private TextView commentTimeTextView;

		// 评论内容
		private TextView contentTextView;

		// 评论人地址
		private TextView regionTextView;

		// 回复按钮
		private ImageButton replyCommentImageButton;

	}

	private static class AvaratImageDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance and loader thread shares one record
		 * of URIs already faded in. Entries are only added, so each URI fades just once per
		 * process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// With 500 ms, the first successful load of a URI fades in; later loads of it
					// appear at once.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
