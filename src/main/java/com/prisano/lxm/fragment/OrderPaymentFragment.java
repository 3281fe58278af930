/*
 * Shows the user's paid orders (type "order", status "PAYED") and loads more pages when the list
 * comes to rest on its final row. onSuccess parses the JSON result with Gson into paymentBean and
 * attaches an OrderPaymentAdapter holding its list, or OrderEmptyAdapter if there are no rows.
 * LoadMore sets loadingMore itself, then fetches page count on a pool thread. Its posted runnables
 * merge the page, advance count and finally clear loadingMore. isMore, set false by an empty page,
 * stops further requests.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.adapter.OrderPaymentAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

public class OrderPaymentFragment extends BaseRefreshFragment implements AbsListView.OnScrollListener {

    private ListView orderList;

    private OrderPaymentAdapter adapter;

    /**
     * LoadMore appends fetched pages to this bean's list, the same list handed to the adapter in
     * onSuccess.
     */
    private OrderListBean paymentBean;

    /**
     * Set in LoadMore on the UI thread and cleared only by the runnable posted from LoadMore's
     * finally block, so it is never written from the pool thread.
     */
    private boolean loadingMore;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // A second createView returns the same ListView, with this fragment registered again as
        // its scroll listener.
        if (orderList == null) {
            orderList = new ListView(getContext());
        }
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
        // Each first-page result replaces paymentBean, dropping rows that LoadMore added before.
        paymentBean = new Gson().fromJson(result, OrderListBean.class);

        // An empty result installs OrderEmptyAdapter, while the adapter field is kept so the else
        // branch can reattach it when rows return.
        if (paymentBean.var.consultList.size() != 0) {
            if (adapter == null) {
                adapter = new OrderPaymentAdapter(this);
                adapter.setData(paymentBean.var.consultList);
                orderList.setAdapter(adapter);
            } else {
                adapter.setData(paymentBean.var.consultList);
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
        // "1" fills the argument that LoadMore later fills with the current count.
        return new OrderConsultProtocol("order", "", "PAYED", "user", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                int lastPos = view.getLastVisiblePosition();
                // A page is requested when the list stops on its last row, e.g. lastPos 14 for 15
                // rows, isMore still allows it and no page request is pending.
                if (lastPos == paymentBean.var.consultList.size() - 1 && isMore && !loadingMore) {
                    LoadMore();

                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void LoadMore() {

        // The flag is set here, inside LoadMore, before any work is submitted, so every caller of
        // LoadMore blocks a second request.
        loadingMore = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // The page number is taken from count when the pool task starts.
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("order", "", "PAYED", "user", String.valueOf(count));

                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();

                    // A null result or a code other than S_OK leaves the data and count unchanged,
                    // so the next trigger repeats the page.
                    if (orderListBean != null && orderListBean.code.equals("S_OK")) {

                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size() == 0) {
                                    isMore = false;
                                } else {
                                    // With count at 1 the page replaces the rows already shown
                                    // rather than being added after them.
                                    if (count == 1) {
                                        paymentBean.var.consultList.clear();
                                    }

                                    paymentBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // count moves on after any S_OK page, including an empty one that
                                // also sets isMore false.
                                count++;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posted in finally, so the flag is cleared after a success, a non-S_OK reply
                    // or an exception alike, and queued after the data update when there is one.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = false;
                        }
                    });
                }
            }
        });
    }
}
