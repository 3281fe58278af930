/*
 * Lists an astrologer's cancelled consult orders, the "order" query with "CANCEL" status, in a
 * single ListView with paged loading. Each onResume calls the inherited onRefresh; onSuccess
 * parses the returned JSON into camcelBean and either fills the order adapter or shows an
 * empty-state adapter. Stopping on the last row starts LoadMore, which fetches page count on a
 * pool thread and appends the results on the UI thread. count and isMore are inherited from
 * BaseRefreshFragment.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.AstOrderCancelAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

public class AstOrderCancelFragment extends BaseRefreshFragment implements AbsListView.OnScrollListener {
    private AstOrderCancelAdapter adapter;
    private OrderListBean camcelBean;//数据
    private ListView orderList;
    /**
     * volatile because it is cleared both from the pool thread, on failure, and from the UI
     * thread, on success.
     */
    private volatile boolean isLoading;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // The ListView is built once and reused when createView runs again.
        if(orderList == null){
            orderList = new ListView(getContext());
        }
        orderList.setOnScrollListener(this);
        return orderList;
    }

    @Override
    public void onSuccess(String content) {
        camcelBean = new Gson().fromJson(content, OrderListBean.class);
        // An empty result shows OrderEmptyAdapter; otherwise the existing adapter gets the new
        // list and is reattached if the empty adapter had replaced it.
        if (camcelBean.var.consultList.size() != 0) {
            if (adapter == null) {
                adapter = new AstOrderCancelAdapter(this);
                adapter.setData(camcelBean.var.consultList);
                orderList.setAdapter(adapter);
            } else {
                adapter.setData(camcelBean.var.consultList);
                adapter.notifyDataSetChanged();
                if (orderList.getAdapter() != adapter) {
                    orderList.setAdapter(adapter);
                }
            }
        } else {
                orderList.setAdapter(new OrderEmptyAdapter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume.
        onRefresh();
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // First-page request; LoadMore sends the same arguments with count as the page number.
        return new OrderConsultProtocol("order", "", "CANCEL", "astrologers", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING://手指不触并且在滚动
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滚动

                // Same trigger as the other order lists: idle, last row visible, isMore true and
                // no load running. With 5 cancelled orders, position 4 must be the last visible
                // row.
                if (view.getLastVisiblePosition() == camcelBean.var.consultList.size() - 1 && isMore && !isLoading) {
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

        isLoading = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("order", "", "CANCEL", "astrologers",
                        String.valueOf(count));
                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();
                    if (orderListBean != null && orderListBean.code.equals("S_OK")) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size() == 0) {
                                    isMore = false;
                                } else {
                                    // A count of 1 means this page replaces the list rather than
                                    // adding to it.
                                    if (count == 1) {
                                        camcelBean.var.consultList.clear();
                                    }
                                    camcelBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // count advances after each "S_OK" response, and the flag is
                                // cleared in the same UI runnable, after the list has been
                                // updated.
                                count++;
                                isLoading = false;
                            }
                        });
                    } else {
                        // On a missing or non-"S_OK" response, or on an exception, the flag is
                        // cleared right away on the pool thread, so a later idle scroll can retry.
                        isLoading = false;
                    }
                } catch (Exception e) {
                    isLoading = false;
                    e.printStackTrace();
                }
            }
        });
    }
}
