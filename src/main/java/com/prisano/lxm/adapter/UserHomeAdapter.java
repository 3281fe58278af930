/*
 * Binds a user's home-page rows to one of two layouts, chosen by each row map's "type": type 1
 * gives a topic row showing the summary, with an optional colored group-name prefix, and a comment
 * count, and any other type gives a thread row with an answer count. Both layouts share one holder
 * class. Because getItemViewType and getViewTypeCount report the type, ListView hands back only a
 * recycled view of the matching layout, so the holder read from the tag fits. Every row also shows
 * a likes count and a month-day date.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.widget.MultiLineGridView;
import com.prisano.lxm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserHomeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference until removeListData swaps in a new list.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public UserHomeAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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

	/**
	 * This returns 1 when the row's "type" value is 1 and 0 otherwise. ListView and getView both
	 * call it with the row position.
	 */
	@Override
	public int getItemViewType(int position) {
		// A missing or non-numeric "type" throws NumberFormatException on every bind, since
		// getView calls this too.
		int viewType = Integer.parseInt(list.get(position).get("type"));
		return viewType == 1 ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// This reports 2 types, topic (1) and thread (0), whatever the list size.
		return 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			HolderViewComment holderViewComment = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listview_item_user_home_topic, null);
				holderViewComment = new HolderViewComment();
				holderViewComment.contentTextView = (TextView) convertView
						.findViewById(R.id.item_user_home_topic_user_release_content_TextView);
				holderViewComment.thunmailImageView = (ImageView) convertView
						.findViewById(R.id.item_user_home_topic_thumnail_ImageView);
				holderViewComment.timeTextView = (TextView) convertView
						.findViewById(R.id.item_common_time_TextView);
				// answerTextView and commentTextView are looked up by the same id, so both fields
				// hold one view; this topic branch writes the replies count through
				// commentTextView.
				holderViewComment.answerTextView = (TextView) convertView
						.findViewById(R.id.item_common_TextView);
				holderViewComment.commentTextView = (TextView) convertView
						.findViewById(R.id.item_common_TextView);
				holderViewComment.gridView = (MultiLineGridView) convertView
						.findViewById(R.id.item_user_home_topic_thumnail_MultiLineGridView);
				
				holderViewComment.likeCountTextView = (TextView) convertView
						.findViewById(R.id.item_comment_like_count_TextView);
				convertView.setTag(holderViewComment);
			} else {
				holderViewComment = (HolderViewComment) convertView.getTag();
			}

			// With a group name the text is built as HTML, the name wrapped as "# name #" in a
			// colored font tag and followed by the summary, which is then also read as HTML; with
			// no group name the summary shows as plain text.
			if (!StringUtil.isEmpty(list.get(position).get("group_name"))) {
				String topicGroupName = "<font color=\"#78CDEE\">"
						+ "#" + " "
						+ list.get(position).get("group_name")
						+ " #" + "</font>";
				String topicContentSummary = list.get(position)
						.get("summary");
				holderViewComment.contentTextView.setText(Html
						.fromHtml(topicGroupName + topicContentSummary));
			} else {
				holderViewComment.contentTextView.setText(list.get(position)
						.get("summary"));
			}
			// Example: month "3" and day "7" show as "3-7", with no zero padding added.
			holderViewComment.timeTextView.setText(list.get(position)
					.get("month")
					+ '-' + list.get(position).get("day"));
			holderViewComment.commentTextView.setText(list.get(position).get(
					"replies"));
			holderViewComment.likeCountTextView.setText(list.get(position).get("likes"));
			
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.icon_common_comment);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holderViewComment.commentTextView.setCompoundDrawables(drawable, null,
					null, null);
		} else {
			HolderViewComment holderViewComment = null;
			
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listview_item_user_home_thread, null);
				holderViewComment = new HolderViewComment();
				
				holderViewComment.contentTextView = (TextView) convertView
						.findViewById(R.id.item_user_home_thread_content_TextView);
				holderViewComment.thunmailImageView = (ImageView) convertView
						.findViewById(R.id.item_user_home_thread_thumnail_ImageView);
				holderViewComment.timeTextView = (TextView) convertView
						.findViewById(R.id.item_common_time_TextView);
				holderViewComment.commentTextView = (TextView) convertView
						.findViewById(R.id.item_common_TextView);
				holderViewComment.answerTextView = (TextView) convertView
						.findViewById(R.id.item_common_TextView);
				holderViewComment.gridView = (MultiLineGridView) convertView
						.findViewById(R.id.item_user_home_thread_thumnail_MultiLineGridView);
				
				holderViewComment.likeCountTextView = (TextView) convertView
						.findViewById(R.id.item_comment_like_count_TextView);
				convertView.setTag(holderViewComment);
			} else {
				holderViewComment = (HolderViewComment) convertView.getTag();
			}

			// Thread rows show the summary as plain text and the replies count through
			// answerTextView, which shares its view with commentTextView.
			holderViewComment.contentTextView.setText(list.get(position).get("summary"));
			holderViewComment.timeTextView.setText(list.get(position)
					.get("month")
					+ '-' + list.get(position).get("day"));
			holderViewComment.answerTextView.setText(list.get(position).get(
					"replies"));
			holderViewComment.likeCountTextView.setText(list.get(position).get("likes"));
			
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.icon_circle_thread_answer);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holderViewComment.answerTextView.setCompoundDrawables(drawable, null,
					null, null);
		}

		return convertView;
	}

	/**
	 * One holder type serves both layouts, each branch filling it from its own layout's ids.
	 */
	private class HolderViewComment {
		ImageView thunmailImageView;
		TextView contentTextView, timeTextView, commentTextView, answerTextView, likeCountTextView;
		MultiLineGridView gridView;
	}

	/**
	 * Replaces the field with a new empty list instead of clearing the caller's list, so the
	 * caller's maps stay as they were; getCount returns 0 from then on.
	 */
	public void removeListData() {
		list = new ArrayList<Map<String, String>>();
	}

}
