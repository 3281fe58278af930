/*
 * Shows the user's orders of type "ALL" in a ListView and adds further pages when the list stops
 * on its last row. onSuccess parses the first page into allBean and binds it to an
 * OrderAllAdapter, or to an OrderEmptyAdapter when that page is empty. LoadMore fetches page count
 * on a pool thread. Back on the UI thread it appends the page to allBean's list, notifies the
 * adapter and advances count, and an empty page sets isMore false. isLoading stops a second page
 * request from starting while one is pending.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.OrderAllAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

public class OrderAllFragment extends BaseRefreshFragment implements AbsListView.OnScrollListener {

    private ListView orderList;

    /**
     * Holds the list that the adapter is given in onSuccess, and LoadMore appends to this same
     * list, so onSuccess must have run before any page is appended.
     */
    private OrderListBean allBean;
    private OrderAllAdapter adapter;
    /**
     * Written both on the UI thread and on the pool thread in LoadMore's failure paths, hence
     * volatile. It stays true from the scroll trigger until the response is handled.
     */
    private volatile boolean isLoading;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // The ListView is reused if the view is created again, but this fragment is registered as
        // its scroll listener each time.
        if (orderList == null) {
            orderList = new ListView(getContext());
        }

        orderList.setOnScrollListener(this);
        return orderList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh runs on every resume, not only once after creation.
        refresh();
    }

    @Override
    public void onSuccess(String result) {

        // The parsed result replaces allBean whole, so any pages LoadMore appended earlier are
        // dropped.
        allBean = new Gson().fromJson(result, OrderListBean.class);

        Logger.e(result);

        // An empty first page shows OrderEmptyAdapter, but the existing OrderAllAdapter is kept so
        // that a later non-empty load can put it back.
        if (allBean.var.consultList.size() != 0) {
            if (adapter == null) {
                adapter = new OrderAllAdapter(this);
                adapter.setData(allBean.var.consultList);
                orderList.setAdapter(adapter);
            } else {
                adapter.setData(allBean.var.consultList);
                // the empty adapter may have replaced ours on an earlier load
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
        // The fifth argument is the slot that LoadMore fills with String.valueOf(count) for later
        // pages.
        return new OrderConsultProtocol("ALL", "", "", "user", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                int lastPos = view.getLastVisiblePosition();
                // With 10 rows the trigger needs lastPos 9. isLoading is set here, before
                // LoadMore, so a second idle event cannot start another request.
                if (lastPos == allBean.var.consultList.size() - 1 && isMore && !isLoading) {
                    isLoading = true;
                    LoadMore();
                }
                break;
        }
    }

    private void LoadMore() {

        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // count is read on the pool thread when the request is built, and it only changes
                // later in the posted runnable.
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("ALL", "", "", "user", String.valueOf(count));

                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();

                    if (orderListBean != null && orderListBean.code.equals("S_OK")) {

                        // The list change and notifyDataSetChanged are handed back through
                        // UIUtils.post rather than done on the pool thread.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size() == 0) {
                                    isMore = false;
                                } else {
                                    // When count is 1, the fetched page replaces the rows shown
                                    // instead of being added to them, so the first page's rows are
                                    // not doubled.
                                    if (count == 1) {
                                        allBean.var.consultList.clear();
                                    }

                                    allBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // count advances after every S_OK response, even an empty one. A
                                // failed or non-S_OK response leaves count as it is, so the next
                                // idle stop asks for the same page again.
                                count++;
                                isLoading = false;
                            }
                        });
                    } else {
                        // The flag is released on the pool thread here, and volatile makes the
                        // change visible to the UI thread's next scroll check.
                        isLoading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
