/*
 * Shows one search reply as a single list made of four blocks in fixed order: astrologers, topic
 * threads, essays, then fortune threads. Block sizes are read once in the constructor.
 * getItemViewType picks a block by comparing the position with running totals, and getView
 * subtracts the sizes of earlier blocks to index into that block's list.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchListBean.SearchListData;
import com.prisano.lxm.holder.SearchAstrologerHolder;
import com.prisano.lxm.holder.SearchEssayHolder;
import com.prisano.lxm.holder.SearchFortuneHolder;
import com.prisano.lxm.holder.SearchTopicDetailHolder;

public class SearchResultAdapter extends BaseAdapter {

	private static final int SEARCH_TYPE_ASTROLOGER = 0;
	private static final int SEARCH_TYPE_TOPIC = 1;
	private static final int SEARCH_TYPE_ESSAY = 2;
	private static final int SEARCH_TYPE_FORTUNE = 3;

	private SearchListData mDatas;
	/**
	 * Captured only at construction; if the lists in mDatas change later, getCount and the offsets
	 * do not follow.
	 */
	private int fortune_size, astrologer_size, topic_detail_size, essay_size;

	public SearchResultAdapter(SearchListData datas) {
		this.mDatas = datas;
		// A null list counts as empty, so that block gets no rows.
		fortune_size = datas.lst_fortune_thread == null ? 0 : datas.lst_fortune_thread.size();
		astrologer_size = datas.lst_astrologer == null ? 0 : datas.lst_astrologer.size();
		topic_detail_size = datas.lst_topic_thread == null ? 0 : datas.lst_topic_thread.size();
		essay_size = datas.lst_essay == null ? 0 : datas.lst_essay.size();

	}

	@Override
	public int getCount() {
		return fortune_size+astrologer_size+topic_detail_size+essay_size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case SEARCH_TYPE_ASTROLOGER:
				holder = new SearchAstrologerHolder();
				break;
			case SEARCH_TYPE_TOPIC:
				holder = new SearchTopicDetailHolder();
				break;
			case SEARCH_TYPE_ESSAY:
				holder = new SearchEssayHolder();
				break;
			case SEARCH_TYPE_FORTUNE:
				holder = new SearchFortuneHolder();
				break;
			default:
				break;
			}
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		switch (getItemViewType(position)) {
		case SEARCH_TYPE_ASTROLOGER:
			holder.setData(mDatas.lst_astrologer.get(position));
			break;
		case SEARCH_TYPE_TOPIC:
			// Subtracts earlier blocks: with 2 astrologers, position 3 reads topic index 1.
			holder.setData(mDatas.lst_topic_thread.get(position - astrologer_size));
			break;
		case SEARCH_TYPE_ESSAY:
			holder.setData(mDatas.lst_essay.get(position - astrologer_size - topic_detail_size));
			break;
		case SEARCH_TYPE_FORTUNE:
			// Fortune is the fallback type, so every position past the first three blocks lands
			// here.
			holder.setData(mDatas.lst_fortune_thread.get(position - astrologer_size - topic_detail_size - essay_size));
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Equals the number of SEARCH_TYPE values, so each block gets its own pool of recycled views.
	 */
	@Override
	public int getViewTypeCount() {

		return 4;
	}

	// 决定使用哪种样式布局
	@Override
	public int getItemViewType(int position) {

		// With sizes 2, 3, 1 and 4 (astrologer, topic, essay, fortune): positions 0-1 are
		// astrologer, 2-4 topic, 5 essay and 6-9 fortune, and position 6 reads fortune index
		// 6-2-3-1=0.
		return position < astrologer_size ? SEARCH_TYPE_ASTROLOGER
				: (position >= astrologer_size && position < topic_detail_size + astrologer_size ? SEARCH_TYPE_TOPIC 
						: (position >= topic_detail_size + astrologer_size && position <  topic_detail_size + astrologer_size + essay_size ? SEARCH_TYPE_ESSAY : SEARCH_TYPE_FORTUNE));
	}
}
