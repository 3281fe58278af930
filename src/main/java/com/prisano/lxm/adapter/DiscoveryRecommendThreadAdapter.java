/*
 * Binds a list of string maps to rows of the listview_discovery_recommend_topic_item layout. Each
 * row shows a title, reply and like counts as given, and a summary with emoticons rendered.
 * getView reuses a recycled row through the HolderView kept in its tag and inflates only when none
 * is offered. The summary passes first through EmoticonParser.parseEmoji, and its output goes to
 * ParseEmoticonMsgUtil.getExpressionString, which yields the SpannableString that is shown.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;

import java.util.List;
import java.util.Map;

public class DiscoveryRecommendThreadAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	/**
	 * Kept because both emoticon helpers take a Context on every bind.
	 */
	private Context context;

	public DiscoveryRecommendThreadAdapter(Context context,
			List<Map<String, String>> list) {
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
		// Positions double as ids, so ids are not stable across list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_discovery_recommend_topic_item, null);
			holderView = new HolderView();
			holderView.commentsCountTextView = (TextView) convertView
					.findViewById(R.id.discovery_recommend_topic_count_TextView);
			holderView.contentTopicTextView = (TextView) convertView
					.findViewById(R.id.discovery_recommend_title_topic_TextView);
			holderView.summaryTextView = (TextView) convertView
					.findViewById(R.id.discovery_recommend_introduction_topic_TextView);
			holderView.likesCountTextView = (TextView) convertView
					.findViewById(R.id.discovery_recommend_thread_likes_count_TextView);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// The summary is parsed again on each bind, including when a row scrolls back into view;
		// nothing is cached.
		String summaryParsedData = EmoticonParser.getInstance(context)
				.parseEmoji(list.get(position).get("summary"));
		SpannableString summary = ParseEmoticonMsgUtil.getExpressionString(
				context, summaryParsedData);

		// Counts are set as the raw map strings, with no number formatting.
		holderView.commentsCountTextView.setText(list.get(position).get(
				"replies"));
		holderView.contentTopicTextView.setText(list.get(position).get("title"));
		holderView.summaryTextView.setText(summary);
		holderView.likesCountTextView.setText(list.get(position).get("likes"));

		return convertView;
	}

	private class HolderView {
		TextView commentsCountTextView;
		TextView contentTopicTextView;
		TextView summaryTextView;
		TextView likesCountTextView;
	}
}
