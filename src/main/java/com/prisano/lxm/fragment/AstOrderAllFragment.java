/*
 * Lists all of an astrologer's consult orders, the "ALL" query, in a single ListView with paged
 * loading. Each onResume calls the inherited onRefresh; onSuccess parses the returned JSON into
 * allBean and either fills the order adapter or shows an empty-state adapter. When scrolling stops
 * on the last row, LoadMore fetches page number count on a pool thread and appends the results on
 * the UI thread. count and isMore come from BaseRefreshFragment and are shared between the refresh
 * path and LoadMore.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.AstOrderAllAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 订单界面fragment全部
 **/
public class AstOrderAllFragment extends BaseRefreshFragment implements AbsListView.OnScrollListener {
    private AstOrderAllAdapter adapter;
    private OrderListBean allBean;//全部咨询数据
    private ListView orderList;
    /**
     * Guards against starting a second LoadMore while one is running; it is set on the UI thread
     * and cleared by a posted runnable.
     */
    private boolean isLoadingMore;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // The ListView is created once and reused when createView runs again.
        if(orderList == null){
            orderList = new ListView(getContext());
        }
        orderList.setOnScrollListener(this);
        return orderList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning to the tab reloads the list.
        onRefresh();
    }

    @Override
    public void onSuccess(String json) {
        allBean = new Gson().fromJson(json, OrderListBean.class);
        // A non-empty list reuses the existing adapter if there is one and reattaches it when the
        // empty adapter had replaced it; an empty list shows OrderEmptyAdapter.
        if (allBean.var.consultList.size() != 0) {
            if (adapter == null) {
                adapter = new AstOrderAllAdapter(this);
                adapter.setData(allBean.var.consultList);
                orderList.setAdapter(adapter);
            } else {
                adapter.setData(allBean.var.consultList);
                if (orderList.getAdapter() != adapter) {
                    orderList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            orderList.setAdapter(new OrderEmptyAdapter());
        }

    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // Request for the first page, "1"; getProtocol returns null, so only this POST request is
        // provided.
        return new OrderConsultProtocol("ALL", "", "", "astrologers", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING://手指不触并且在滚动
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滚动

                // Loads more only when idle with the last row visible, more pages remain and no
                // load is running; with 10 orders, the last visible position must be 9.
                if (view.getLastVisiblePosition() == allBean.var.consultList.size() - 1 && isMore && !isLoadingMore) {
                    LoadMore();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指触摸并且在滚动

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    private void LoadMore() {
        isLoadingMore = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the current count as the page number, so the query matches getPostProtocol
                // apart from the page.
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("ALL", "", "", "astrologers", String.valueOf
                        (count));
                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();
                    if (orderListBean != null && orderListBean.code.equals("S_OK")) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size() == 0) {
                                    isMore = false;
                                } else {
                                    // When count is 1, the fetched page replaces the list instead
                                    // of being appended, which avoids duplicating the first page.
                                    if (count == 1) {
                                        allBean.var.consultList.clear();
                                    }
                                    allBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // count advances after every "S_OK" response, empty ones included;
                                // an empty page also sets isMore to false, which stops further
                                // loads.
                                count++;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The flag is reset through a posted runnable even after an exception or a
                    // non-"S_OK" result, so a later idle scroll can try again.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            isLoadingMore = false;
                        }
                    });
                }
            }
        });
    }
}
