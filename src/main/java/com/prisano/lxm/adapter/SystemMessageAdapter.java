/*
 * Shows a list of system messages, one row per map in the list, with the first row drawn from its
 * own layout and timeline image. The list passed to the constructor is kept by reference, so rows
 * reflect its current contents whenever the list view asks again. For each row, getView reads the
 * "time" and "content" keys, and the view-type pair keeps recycled rows within the same layout.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.library.util.DateUtil;
import com.prisano.lxm.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class SystemMessageAdapter extends BaseAdapter {

	/**
	 * Built from the caller's context and used by getView to inflate both row layouts.
	 */
	private LayoutInflater inflater;
	/**
	 * Each map must hold "time" as a decimal string of epoch milliseconds and "content" as the
	 * text to show.
	 */
	private List<Map<String, String>> list;

	public SystemMessageAdapter(Context context, List<Map<String, String>> list) {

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
	 * Position 0 gets type 0 and every other position gets type 1.
	 */
	@Override
	public int getItemViewType(int position) {

		// The starting value is always overwritten below, so only whether position equals 0
		// affects the result.
		int p = position;
		if (position == 0) {
			p = 0;
		} else {
			p = 1;
		}
		return p;
	}

	@Override
	public int getViewTypeCount() {
		// One type for the first item and one for all other items.
		return 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holderView = null;
		// A fresh formatter is made on every call; its pattern yields text such as "2015-03-07
		// 09:05", which then goes through DateUtil.formatDateTime.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// This branch matches getItemViewType, so a convertView recycled here was built from the
		// first-item layout, and its tag is the holder made for it.
		if (position == 0) {

			if (convertView == null) {
				holderView = new HolderView();
				convertView = inflater.inflate(
						R.layout.listview_system_message_firstitem, null);
				holderView.middleImageView = (ImageView) convertView
						.findViewById(R.id.system_messages_item_middle_ImageView);
				holderView.timeTextView = (TextView) convertView
						.findViewById(R.id.item_system_messages_time_TextView);
				holderView.contentTextView = (TextView) convertView
						.findViewById(R.id.item_system_messages_content_TextView);

				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.middleImageView
					.setImageResource(R.drawable.first_time_line);
			// Long.valueOf throws NumberFormatException if "time" is missing or not a whole
			// number, and the row then fails to bind.
			holderView.timeTextView.setText(DateUtil.formatDateTime(sdf
					.format(Long.valueOf(list.get(position).get("time")))));
			holderView.contentTextView.setText(list.get(position).get("content"));
		} else {

			// Rows after the first use the other layout with the same view ids, so the same holder
			// fields are filled and only the timeline image differs.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = inflater.inflate(
						R.layout.listview_system_message_otheritem, null);
				holderView.middleImageView = (ImageView) convertView
						.findViewById(R.id.system_messages_item_middle_ImageView);
				holderView.timeTextView = (TextView) convertView
						.findViewById(R.id.item_system_messages_time_TextView);
				holderView.contentTextView = (TextView) convertView
						.findViewById(R.id.item_system_messages_content_TextView);

				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.middleImageView
					.setImageResource(R.drawable.other_time_line);
			holderView.timeTextView.setText(DateUtil.formatDateTime(sdf
					.format(Long.valueOf(list.get(position).get("time")))));
			holderView.contentTextView.setText(list.get(position).get("content"));
		}

		return convertView;
	}

	/**
	 * Caches the three child views found once at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class HolderView {

		private ImageView middleImageView;

		private TextView timeTextView;

		private TextView contentTextView;

	}

}
