/*
 * Shows hot search keywords in a list, with two row layouts that alternate between even and odd
 * positions. Tapping a row passes its keyword to SearchActivity.serach, so the context must be
 * that activity, because each click casts it. Both branches of getView fill the same holder
 * fields; only the inflated layout differs.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.SearchActivity;

import java.util.List;
import java.util.Map;

public class HotSearchAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map supplies the "keyword" shown on its row and sent to the search.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public HotSearchAdapter(Context context, List<Map<String, String>> list) {
		super();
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

	@Override
	public int getItemViewType(int position) {
		// Even positions are type 0 and use the first layout; odd positions are type 1 and use the
		// second. Example: position 3 gives 3 % 2 = 1.
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Every value returned by getItemViewType must stay below this count. Both types are always
		// counted, whatever the list size is when the adapter is set.
		return 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView holderView = null;
		// The list view recycles views by type, so a convertView here already has the layout this
		// branch inflates.
		if (getItemViewType(position) == 0) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_item_hot_search_first, null);
				holderView = new HolderView();

				holderView.searchDataTextView = (TextView) convertView.findViewById(R.id.listview_item_search_TextView);
				holderView.searchRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item_search_RelativeLayout);

				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			// Set again on every call, so a recycled row searches for the keyword at its current
			// position.
			holderView.searchRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SearchActivity) context).serach(list.get(position).get("keyword"));
				}
			});
			holderView.searchDataTextView.setText(list.get(position).get("keyword"));
		} else {
			if (convertView == null) {

				// Odd rows get the second layout; the holder lookup uses the same ids as the first
				// branch.
				convertView = inflater.inflate(R.layout.listview_item_hot_search_second, null);
				holderView = new HolderView();

				holderView.searchDataTextView = (TextView) convertView.findViewById(R.id.listview_item_search_TextView);
				holderView.searchRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item_search_RelativeLayout);

				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.searchRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					((SearchActivity) context).serach(list.get(position).get("keyword"));
				}
			});
			holderView.searchDataTextView.setText(list.get(position).get("keyword"));
		}

		return convertView;
	}

	/**
	 * Caches the row's text and clickable layout in the row's tag.
	 */
	private class HolderView {

		TextView searchDataTextView;
		RelativeLayout searchRelativeLayout;
	}
}
