/*
 * Turns a list of string maps into rows for a list or grid. The row layout is inflated only when
 * no recycled view is passed, and its three child views are kept in a holder stored as the view's
 * tag. Each row's "type" value decides which of the image, text and photo grid children are
 * visible. The text child always receives the same literal.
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

import com.lanmenex.library.widget.MultiLineGridView;
import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

public class UserSpaceItemAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public UserSpaceItemAdapter(Context context, List<Map<String, String>> list) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries a holder from the branch below, so findViewById
		// runs once per inflated row rather than once per call.
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(
					R.layout.listview_item_space_content_item, null);
			holderView.chooseTypeImageView = (ImageView) convertView
					.findViewById(R.id.qzone_item_choose_type_ImageView);
			holderView.contentTextView = (TextView) convertView
					.findViewById(R.id.qzone_item_content_TextView);
			holderView.gridView = (MultiLineGridView) convertView
					.findViewById(R.id.qzone_item_photo_MultiLineGridView);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Each map must hold a "type" key. Values "0" to "3" show image only, text only, text with
		// grid, and grid only. Any other value leaves the visibility last set on the recycled
		// view.
		String type = list.get(position).get("type");
		if (type.equals("0")) {
			holderView.chooseTypeImageView.setVisibility(View.VISIBLE);
			holderView.contentTextView.setVisibility(View.GONE);
			holderView.gridView.setVisibility(View.GONE);
		} else if (type.equals("1")) {
			holderView.chooseTypeImageView.setVisibility(View.GONE);
			holderView.contentTextView.setVisibility(View.VISIBLE);
			holderView.gridView.setVisibility(View.GONE);
		} else if (type.equals("2")) {
			holderView.chooseTypeImageView.setVisibility(View.GONE);
			holderView.contentTextView.setVisibility(View.VISIBLE);
			holderView.gridView.setVisibility(View.VISIBLE);
		} else if (type.equals("3")) {
			holderView.chooseTypeImageView.setVisibility(View.GONE);
			holderView.contentTextView.setVisibility(View.GONE);
			holderView.gridView.setVisibility(View.VISIBLE);
		}
		// Set for every row, including types "0" and "3", where the text child is gone.
		holderView.contentTextView.setText("哈哈哈哈哈");
		return convertView;
	}

	private class HolderView {
		ImageView chooseTypeImageView;
		TextView contentTextView;
		MultiLineGridView gridView;
	}
}
