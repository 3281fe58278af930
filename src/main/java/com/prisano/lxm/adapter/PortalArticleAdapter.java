/*
 * Shows a mixed list in which maps holding "item_title" are section tabs, drawn with the tab
 * layout and their title, and all other maps are article rows drawn with the article layout. The
 * two view types keep the list from recycling one kind of row for the other. Tabs whose title
 * appears in tabList are disabled so they cannot be tapped.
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

import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

public class PortalArticleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * "item_title" values must be Strings, since getView casts them.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Titles of tab rows to disable; matched with List.contains, so by equals.
	 */
	private List<String> tabList;
	
	public PortalArticleAdapter(Context context, List<Map<String, Object>> list,List<String> tabList) {
		this.tabList = tabList;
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
		// Tab rows and article rows use different layouts, so they get separate types.
		if(list.get(position).containsKey("item_title")){
			return 0;
		}
		return 1;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must exceed the largest type returned, which is 1.
		return 2;
	}
	
	@SuppressWarnings("ConstantConditions")
	@Override
	public boolean isEnabled(int position) {
		@SuppressWarnings("unchecked")
		Map<String, Object> object = (Map<String, Object>) getItem(position);
		// Article rows have no "item_title", so get returns null and they stay enabled unless
		// tabList holds null. Example: with tabList ["News"], {"item_title":"News"} is disabled
		// while {"item_title":"Sport"} stays enabled.
		if (tabList.contains(object.get("item_title"))) {
			return false;
		}
		return super.isEnabled(position);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses the same test as getItemViewType, so any convertView passed here was inflated for
		// this row's type and its holder has the matching field set.
		if (list.get(position).containsKey("item_title")) {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = inflater.inflate(R.layout.listview_article_tab_item, null);
				holderView.tabTextView = (TextView) convertView.findViewById(R.id.artcle_list_item_tab_TextView);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.tabTextView.setText((String) list.get(position).get("item_title"));
		} else {
			if (convertView == null) {
				HolderView holderView = new HolderView();
				convertView = inflater.inflate(R.layout.listview_article_item, null);
				holderView.thumnailImageView = (ImageView) convertView.findViewById(R.id.article_thumnail_ImageView);
				convertView.setTag(holderView);
			} else {
				@SuppressWarnings("unused")
				HolderView holderView = (HolderView) convertView.getTag();
			}
		}
		return convertView;
	}

	private class HolderView {
		ImageView thumnailImageView;
		TextView tabTextView;
	}
}
