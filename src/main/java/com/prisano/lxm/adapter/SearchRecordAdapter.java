/*
 * Drives a search-history list with three row kinds: one row per visible record, then a show-all
 * or collapse toggle row, then a single hot-search row last. getCount recomputes sizes on every
 * call, getItemViewType maps positions counting from the end, and getView builds or reuses a
 * holder of the matching kind and binds its data. The record and toggle holders receive both
 * record lists and this adapter, so they can change which records are visible.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchHotListBean.SearchHotListItem;
import com.prisano.lxm.bean.SearchRecordBean.SearchRecordItem;
import com.prisano.lxm.holder.SearchHotListHolder;
import com.prisano.lxm.holder.SearchRecordHolder;
import com.prisano.lxm.holder.SearchShowRecordHolder;

import java.util.List;

public class SearchRecordAdapter extends BaseAdapter {

	private List<SearchHotListItem> hotListDatas;
	private List<SearchRecordItem> recordDatas;
	private EditText mEt;
	private int hot_list_size, record_size;
	private static final int SEARCH_TYPE_HOT_LIST = 0;
	private static final int SEARCH_TYPE_RECORD = 1;
	private static final int SEARCH_TYPE_SHOW = 2;
	private ListView mRecordListView;
	private ListView mResultListView;
	/**
	 * The currently visible subset of recordDatas; its size, not that of recordDatas, sets the
	 * number of record rows.
	 */
	List<SearchRecordItem> recordDatasToShow;

	public SearchRecordAdapter(EditText et,
			List<SearchRecordItem> recordDatasToShow,
			List<SearchRecordItem> recordDatas,
			List<SearchHotListItem> hotListDatas,
			ListView recordListView, ListView resultListView) {
		mEt = et;
		this.recordDatas = recordDatas;
		this.hotListDatas = hotListDatas;
		this.recordDatasToShow = recordDatasToShow;
		this.mRecordListView = recordListView;
		this.mResultListView = resultListView;

	}

	@Override
	public int getCount() {
		// Sizes are refreshed on each call, so changes to the shared lists appear once the list
		// redraws, with no field reset needed.
		hot_list_size = hotListDatas == null ? 0 : hotListDatas.size();
		record_size = recordDatas == null ? 0 : recordDatasToShow.size();
		// 多加两个条目: 热门搜索 和"显示全部"
		return record_size + 2;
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
			case SEARCH_TYPE_HOT_LIST:
				holder = new SearchHotListHolder(mEt, mRecordListView,
						mResultListView);
				break;
			case SEARCH_TYPE_RECORD:
				holder = new SearchRecordHolder(mEt, mRecordListView,
						mResultListView, recordDatasToShow, recordDatas, this);
				break;
			case SEARCH_TYPE_SHOW:
				holder = new SearchShowRecordHolder(recordDatasToShow,
						recordDatas, this);
				break;
			default:
				break;
			}
			// Tagging the view with its holder lets a recycled row skip creation; the cast in the
			// else branch relies on the ListView reusing views only within one view type.
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		switch (getItemViewType(position)) {
		case SEARCH_TYPE_HOT_LIST:
			holder.setData(hotListDatas);
			break;
		case SEARCH_TYPE_RECORD:
			// Record rows start at position 0, so the position indexes recordDatasToShow directly.
			holder.setData(recordDatasToShow.get(position));
			break;
		case SEARCH_TYPE_SHOW:
			// Shows the collapse label when every record is already visible, otherwise the
			// show-all label.
			if (recordDatas != null && recordDatas.size() == recordDatasToShow.size()) {
				holder.setData("收起");
			} else {
				holder.setData("显示全部");
			}
			// Runs after the label above, so when there is no history this text replaces it.
			if (recordDatas == null || recordDatas.size() == 0) {
				holder.setData("没有搜索历史");
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Matches the three SEARCH_TYPE values, which lets the ListView keep a separate recycle pool
	 * for each row kind.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	// 决定使用哪种样式布局
	@Override
	public int getItemViewType(int position) {
		// Counts from the end: with 3 visible records the count is 5, position 4 is hot search, 3
		// is the toggle row, and 0 to 2 are records.
		return position == getCount() - 1 ? SEARCH_TYPE_HOT_LIST
				: (position == getCount() - 2 ? SEARCH_TYPE_SHOW
						: SEARCH_TYPE_RECORD);

	}
}
