/*
 * Backs a two-page ViewPager in which each page is a ListView of fixed sample strings, seventeen
 * entries each: page 0 shows objects and page 1 shows objects1. Each page is built in
 * instantiateItem, and the ListView itself is returned as the page key, so isViewFromObject can
 * compare by identity and destroyItem can remove it directly.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class UserHomePagerAdapter extends PagerAdapter {

	final String[] objects = { "我发表的条目------>1", "我发表的条目------>2",
			"我发表的条目------>3", "我发表的条目------>4", "我发表的条目------>5",
			"我发表的条目------>6", "我发表的条目------>7", "我发表的条目------>8",
			"我发表的条目------>9", "我发表的条目------>10", "我发表的条目------>11",
			"我发表的条目------>12", "我发表的条目------>13", "我发表的条目------>14",
			"我发表的条目------>15", "我发表的条目------>16", "我发表的条目------>17" };

	final String[] objects1 = { "我回复的条目------>1", "我回复的条目------>2",
			"我回复的条目------>3", "我回复的条目------>4", "我回复的条目------>5",
			"我回复的条目------>6", "我回复的条目------>7", "我回复的条目------>8",
			"我回复的条目------>9", "我回复的条目------>10", "我回复的条目------>11",
			"我回复的条目------>12", "我回复的条目------>13", "我回复的条目------>14",
			"我回复的条目------>15", "我回复的条目------>16", "我回复的条目------>17" };

	private Context mContext;

	public UserHomePagerAdapter(Context context) {
		mContext = context;

	}

	@Override
	public int getCount() {
		// The page count is fixed at two; in instantiateItem, any position other than 0 falls to
		// objects1.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ListView listView = new ListView(mContext);

		if (position == 0) {
			listView.setAdapter(new ArrayAdapter<String>(
					mContext, android.R.layout.simple_list_item_1,
					objects));
		} else {
			listView.setAdapter(new ArrayAdapter<String>(
					mContext, android.R.layout.simple_list_item_1,
					objects1));

		}

		// The page is added to the container here, because the pager does not add the view
		// returned as the key.
		container.addView(listView);

		return listView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
