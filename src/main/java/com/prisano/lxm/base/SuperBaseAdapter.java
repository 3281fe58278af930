/*
 * List adapter in which each row is drawn by a BaseHolder stored in the row view's tag, with
 * subclasses supplying the holder for each position. The load-more row starts at most one
 * background load at a time, guarded by isLoading; the result is then appended and the list
 * refreshed on the main thread.
 */
package com.prisano.lxm.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.holder.RecommendLoadMoreHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * 由 holder 生成条目的列表适配器。hasLoadMore() 为 true 时在末尾加一行"加载更多"，
 * 这一行显示出来时在子线程调用 onLoadMore()，把返回的数据加到列表后面。
 */
public abstract class SuperBaseAdapter<T> extends BaseAdapter {
	//加载更多条目的类型，普通条目默认类型为 1
	private static final int TYPE_LOAD_MORE = 0;
	private static final int TYPE_NORMAL = 1;

	/**
	 * The caller's own list, not a copy; loaded rows are added into it, so the caller sees them
	 * too.
	 */
	private final List<T> mDatas;
	/**
	 * Set on the UI thread when a load starts and cleared on the UI thread when it ends, so
	 * binding the load-more row again during a load starts nothing.
	 */
	private boolean isLoading;

	public SuperBaseAdapter(List<T> datas) {
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list shows nothing, not even the load-more row.
		if (mDatas == null) {
			return 0;
		}
		// The load-more row sits at index mDatas.size(); 10 items give a count of 11, and position
		// 10 is that row.
		return hasLoadMore() ? mDatas.size() + 1 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return isLoadMoreRow(position) ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isLoadMoreRow(position) ? TYPE_LOAD_MORE : getNormalItemType(position);
	}

	/**
	 * 普通条目的类型，多种条目时子类重写（同时重写 getViewTypeCount，0 留给加载更多）
	 */
	protected int getNormalItemType(int position) {
		return TYPE_NORMAL;
	}

	private boolean isLoadMoreRow(int position) {
		return hasLoadMore() && position == mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder;
		if (convertView == null) {
			// A recycled view already carries its holder in its tag; the separate view type keeps
			// a load-more view from being reused for a normal row.
			holder = isLoadMoreRow(position) ? new RecommendLoadMoreHolder() : getItemHolder(position);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		holder.setPosition(position);
		if (isLoadMoreRow(position)) {
			loadMore(holder);
		} else {
			holder.setData(mDatas.get(position));
		}
		return convertView;
	}

	//加载更多
	private void loadMore(final BaseHolder holder) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		holder.setData(RecommendLoadMoreHolder.STATE_LOADING);
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				List<T> more = null;
				int state;
				try {
					more = onLoadMore();
					// A non-empty result leaves the row in the loading state, so when the grown
					// list binds the row at its new position, another load starts; a null or empty
					// result shows the empty state and no more loads follow.
					state = more == null || more.isEmpty() ? RecommendLoadMoreHolder.STATE_EMPTY : RecommendLoadMoreHolder.STATE_LOADING;
				} catch (Exception e) {
					e.printStackTrace();
					state = RecommendLoadMoreHolder.STATE_ERROR;
				}
				final List<T> result = more;
				final int finalState = state;
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						// Cleared on the main thread, the same thread that getView runs on, so a
						// bind never sees it change midway.
						isLoading = false;
						holder.setData(finalState);
						if (result != null && !result.isEmpty()) {
							// The list is changed here on the main thread, not on the worker,
							// because the adapter reads it during layout.
							mDatas.addAll(result);
							notifyDataSetChanged();
						}
					}
				});
			}
		});
	}

	/**
	 * 根据条目位置返回该条目的 holder
	 */
	protected abstract BaseHolder getItemHolder(int position);

	/**
	 * 在子线程加载更多数据，没有更多时返回 null
	 */
	protected List<T> onLoadMore() throws Exception {
		return null;
	}

	/**
	 * 是否有加载更多
	 */
	protected boolean hasLoadMore() {
		return false;
	}
}
