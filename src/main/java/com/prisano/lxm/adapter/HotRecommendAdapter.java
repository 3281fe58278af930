/*
 * Shows a recommendation feed built from a server list, plus one footer row after the last entry.
 * Each entry's type string picks a holder, and topic, essay and hot rows share one holder class
 * with different titles. Binding the footer fetches the next page on a background pool thread
 * using the current size and the last entry's add_time. The reply is handled in a runnable given
 * to UIUtils.post, which appends rows, sets integer status values on the footer holder and
 * refreshes the list.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.HotRecommendBean;
import com.prisano.lxm.holder.ActivityRecommendHolder;
import com.prisano.lxm.holder.EssayRecommendHolder;
import com.prisano.lxm.holder.RecommendLoadMoreHolder;
import com.prisano.lxm.holder.SpecialRecommendHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.HotRecommendProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {
	
	/**
	 * The six ids run from 0 to 5 and match the count of 6 from getViewTypeCount, as BaseAdapter
	 * requires.
	 */
	private static final int TYPE_TOPIC = 0;
	private static final int TYPE_ESSAY = 1;
	private static final int TYPE_ACTIVITY = 2;
	private static final int TYPE_PROGRAM = 3;
	private static final int TYPE_HOT = 4;
	private static final int TYPE_LOADM_MORE = 5;
	List<HotRecommendBean.VarEntity.ResultListEntity> resultList;

	public HotRecommendAdapter(List<HotRecommendBean.VarEntity.ResultListEntity> list) {
		this.resultList = list;
	}
	
	@Override
	public int getCount() {
		// A null list gives no rows, not even the footer; 10 entries give 11 rows, with the footer
		// at position 10.
		return resultList != null ? resultList.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0l;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = TYPE_LOADM_MORE;
		// Only the last position is the footer. Other entries map "1" to topic, "2" to essay, "3"
		// to activity and "4" to program; any other value, including null, becomes hot, so "7"
		// shows as a hot row.
		if(position < getCount() - 1) {
			String mType = resultList.get(position).type;
			type = "1".equals(mType) ? TYPE_TOPIC : "2".equals(mType) ? TYPE_ESSAY :
			  "3".equals(mType) ? TYPE_ACTIVITY : "4".equals(mType) ? TYPE_PROGRAM : TYPE_HOT;
		}else{
			type = TYPE_LOADM_MORE;
		}
		return type;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		if(convertView == null) {
			switch (getItemViewType(position)) {
			case TYPE_TOPIC:
				holder = new EssayRecommendHolder("话题推荐");
				break;
				
			case TYPE_ESSAY:
				holder = new EssayRecommendHolder("美文推荐");
			 	break;
			 	
			case TYPE_ACTIVITY:
				holder = new ActivityRecommendHolder();
				break;
				
			case TYPE_PROGRAM:
				holder = new SpecialRecommendHolder();
				break;
				
			case TYPE_HOT:
				holder = new EssayRecommendHolder("热点推荐");
				break;
				
			case TYPE_LOADM_MORE:
				holder = new RecommendLoadMoreHolder();
				break;
			}
			convertView = holder.getRootView();
			convertView.setTag(holder);
		}else {
			holder= (BaseHolder) convertView.getTag();
		}
		// Content rows bind the entry at the same position, which holds because the footer is
		// always the last row.
		switch (getItemViewType(position)) {
		case TYPE_TOPIC:
			holder.setData(resultList.get(position));
			break;
			
		case TYPE_ESSAY:
			holder.setData(resultList.get(position));
			break;
			
		case TYPE_ACTIVITY:
			holder.setData(resultList.get(position));
			break;
			
		case TYPE_PROGRAM:
			holder.setData(resultList.get(position));
			break;
			
		case TYPE_HOT:
			holder.setData(resultList.get(position));
			break;
			
		case TYPE_LOADM_MORE:
			// When the footer row is bound, the next page is requested.
			loadMoreData(holder);
			break;
		}
		return convertView;
	}
	
	/**
	 * The list size for which a page was last requested; the starting value of -1 matches no size,
	 * so the first footer bind always sends a request.
	 */
	private int requestedSize = -1;

	public void loadMoreData(final BaseHolder holder) {
		// A page is requested only once for each list size, so rebinding the footer while a
		// request is pending, or after a reply that added nothing, starts no new request. When the
		// request itself fails (no reply), the next bind of the footer tries again.
		if(resultList.size() == requestedSize) {
			return;
		}
		requestedSize = resultList.size();
		final String offset;
		final String addTime;
		try {
			// The next page is asked for by offset, the current size, and by the last entry's
			// add_time. With an empty list get(-1) throws, so the footer gets status 1 and no
			// request is sent. Because requestedSize is now 0, binding the footer again does
			// nothing until the size changes.
			offset = resultList.size() + "";
			addTime = resultList.get(resultList.size() - 1).add_time;
		} catch (Exception e) {
			e.printStackTrace();
			holder.setData(1);
			return;
		}
		ThreadManager.getNormalPool().execute(new Runnable() {
			
			@Override
			public void run() {
				// Locking on the adapter lets the pool run only one request at a time, even if
				// several tasks were queued.
				synchronized (HotRecommendAdapter.this) {
					try {
						HotRecommendProtocol hotRecommendProtocol = new HotRecommendProtocol(offset, addTime);
						final HotRecommendBean bean = hotRecommendProtocol.postToServer();
						UIUtils.post(new Runnable() {
							
							@Override
							public void run() {
								// A code other than "S_OK", or a missing var, sends status 1 to
								// the footer.
								if("S_OK".equals(bean.code)&& bean.var != null) {
									// Any non-empty page is appended. A page of fewer than 20
									// items, or none, passes 3 to the footer holder.
									if(bean.var.resultList.size() != 0) {
										holder.setData(0);
										// When the network check reports no connection, the old
										// rows are cleared first, so the list then holds only this
										// page.
										if(!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
											resultList.clear();
											holder.setData(1);
										}
										resultList.addAll(bean.var.resultList);
										notifyDataSetChanged();
										// A page of 12 items sets status 0 and then 3 after it is
										// appended, while a full page of 20 leaves status 0.
										if(bean.var.resultList.size() < 20) {
											holder.setData(3);
										}
									}else {
										holder.setData(3);
									}
								}else {
									holder.setData(1);
								}
								// This refresh runs after every reply, including ones that added
								// no rows.
								notifyDataSetChanged();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						UIUtils.post(new Runnable() {
							
							@Override
							public void run() {
								requestedSize = -1;
								holder.setData(1);
							}
						});
					}
				}
			}
		});
	}
	
	private void submit(String function_id) {
		new SubmitStatistical(function_id).submit();
	}

}
