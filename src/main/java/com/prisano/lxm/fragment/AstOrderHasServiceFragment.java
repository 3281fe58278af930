/*
 * Shows the astrologer's orders that have already been served, with the same load-and-page flow as
 * the other order lists. The "serviced" status is sent in the request. onResume refreshes through
 * the base class, and onSuccess binds the parsed first page to AstOrderHasServiceAdapter, or to
 * OrderEmptyAdapter when it is empty. LoadMore fetches page count off the UI thread and appends
 * the result on the UI thread through UIUtils.post. loadingMore is true from the start of a
 * request until its response has been handled or it has failed.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.AstOrderHasServiceAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 占卜师 已服务订单
 */
public class AstOrderHasServiceFragment extends BaseRefreshFragment
																				implements AbsListView.OnScrollListener
{
	private ListView orderList;
	private AstOrderHasServiceAdapter adapter;
	private OrderListBean hasServerBean;
	/**
	 * Read in onScrollStateChanged to skip the trigger while a page request is in flight; the
	 * worker thread clears it on failure, hence volatile.
	 */
	private volatile boolean loadingMore;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisiable(View.GONE);
	}

	@Override
	protected View createView() {
		if (orderList == null){
			orderList = new ListView(getContext());
		}
		orderList.setOnScrollListener(this);
		return orderList;
	}

	@Override
	public void onSuccess(String result) {
		hasServerBean = new Gson().fromJson(result , OrderListBean.class);
		if (hasServerBean.var.consultList.size()!=0){
			if (adapter == null){
				// This adapter, unlike some of the other order adapters, receives the fragment
				// itself.
				adapter = new AstOrderHasServiceAdapter(this);
				adapter.setData(hasServerBean.var.consultList);
				orderList.setAdapter(adapter);
			}else{
				adapter.setData(hasServerBean.var.consultList);
				// The empty-list adapter may be installed from an earlier refresh, so the order
				// adapter is set again before notifying.
				if (orderList.getAdapter() != adapter){
					orderList.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
			}
		}else{
			orderList.setAdapter(new OrderEmptyAdapter());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public BaseProtocol getProtocol() {
		return null;
	}

	@Override
	public BasePostProtocol getPostProtocol() {
		return new OrderConsultProtocol("consult" , "serviced" , "" ,
				"astrologers" , "1");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState){
			case SCROLL_STATE_IDLE:
				// The trigger needs the last visible row to be the final loaded order, e.g.
				// position 19 of 20.
				if (view.getLastVisiblePosition()==(hasServerBean.var.consultList.size()-1) && isMore && !loadingMore)
				{
					LoadMore();
				}
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	private void LoadMore() {
		loadingMore = true;
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("consult" , "serviced" , "" ,
						"astrologers" , String.valueOf(count));
				try {
					final OrderListBean orderListBean = orderConsultProtocol.postToServer();
					if (orderListBean!=null&&orderListBean.code.equals("S_OK")) {
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								if (orderListBean.var.consultList.size()==0)
									isMore=false;
								else{
									// A page-1 response replaces the loaded orders; any later page
									// is appended after them.
									if (count==1)
										hasServerBean.var.consultList.clear();
									hasServerBean.var.consultList.addAll(orderListBean.var.consultList);
									adapter.notifyDataSetChanged();
								}
								// The page counter moves forward whether or not rows came back;
								// isMore turns false on an empty page and stops paging.
								count++;
								loadingMore = false;
							}
						});
					} else {
						// A non-OK code or null result ends the request without changing the list
						// or count.
						loadingMore = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					loadingMore = false;
				}
			}
		});
	}
}
