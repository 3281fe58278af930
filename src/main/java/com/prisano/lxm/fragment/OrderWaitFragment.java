/*
 * Lists the user's orders with status "INIT" and pages further results in as the list reaches its
 * last row. onSuccess parses the JSON result into waitBean and binds an OrderWaitAdapter, or
 * OrderEmptyAdapter when the first page is empty. LoadMore marks isLoading, sends the request for
 * page count on a pool thread, and posts the merge of the returned page back through UIUtils.post.
 * There the page is added to waitBean's list, count advances, and isMore turns false on an empty
 * page.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.adapter.OrderWaitAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

public class OrderWaitFragment extends BaseRefreshFragment implements AbsListView.OnScrollListener {


    private ListView orderList;

    private OrderWaitAdapter adapter;

    /**
     * The bean's list is the one the adapter shows, and LoadMore appends to it before notifying
     * the adapter.
     */
    private OrderListBean waitBean;

    /**
     * Cleared from the pool thread when a request fails and from a posted runnable when it
     * succeeds, hence volatile.
     */
    private volatile boolean isLoading;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // The ListView is created with UIUtils.getContext() instead of the fragment's own context,
        // and it is kept across createView calls.
        if (orderList == null){orderList = new ListView(UIUtils.getContext());}

        orderList.setOnScrollListener(this);

        return orderList;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onSuccess(String result) {

        // Replacing waitBean discards any pages that LoadMore appended earlier.
        waitBean  = new Gson().fromJson(result,OrderListBean.class);

        // Zero rows put OrderEmptyAdapter on the list, while the kept adapter can be reattached by
        // the else branch when rows come back.
        if (waitBean.var.consultList.size() != 0) {
            if (adapter == null) {
                adapter = new OrderWaitAdapter(OrderWaitFragment.this);
                adapter.setData(waitBean.var.consultList);
                orderList.setAdapter(adapter);
            } else {
                adapter.setData(waitBean.var.consultList);
                // the empty adapter may have replaced ours on an earlier load
                if (orderList.getAdapter() != adapter) {
                    orderList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        }else {
            orderList.setAdapter(new OrderEmptyAdapter());
        }
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // The last argument "1" is the slot that LoadMore fills with the current count.
        return new OrderConsultProtocol("order","","INIT","user","1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                int lastPos = view.getLastVisiblePosition();
                // With 12 rows, lastPos must be 11, isMore true and isLoading false before another
                // page is requested.
                if (lastPos == waitBean.var.consultList.size() - 1 && isMore && !isLoading) {
                    LoadMore();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void LoadMore() {

        // Setting the flag here, before submitting the task, keeps later idle events from starting
        // a second request.
        isLoading = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("order", "", "INIT", "user", String.valueOf(count));

                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();

                    // A null result or a non-S_OK code just frees the flag, so the same page is
                    // requested on the next trigger.
                    if (orderListBean != null && orderListBean.code.equals("S_OK")) {


                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size() == 0) {
                                    isMore = false;
                                } else {
                                    // When count is 1, the fetched page replaces the current rows
                                    // so they are not listed twice.
                                    if (count == 1) {
                                        waitBean.var.consultList.clear();
                                    }

                                    waitBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // count advances on every S_OK page, empty or not, and the flag is
                                // released in the same runnable, after the merge.
                                count++;
                                isLoading = false;
                            }
                        });
                    } else {
                        isLoading = false;
                    }
                } catch (Exception e) {
                    // Any exception from the request frees the flag on the pool thread and leaves
                    // count untouched.
                    isLoading = false;
                    e.printStackTrace();
                }
            }
        });


    }

}
