/*
 * Lists the user's cancelled orders (type "order", status "CANCEL") and pages through them as the
 * user scrolls. onSuccess turns the JSON result into cancelBean and shows it through an
 * OrderCancelAdapter, or through an OrderEmptyAdapter when there are no rows. Reaching the last
 * row at rest calls LoadMore, which posts the request on a pool thread. It then merges the
 * returned page into cancelBean's list on the UI thread, so the adapter and LoadMore share that
 * one list. isLoading and the inherited isMore and count decide whether and which page is
 * requested next.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.OrderCancelAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

public class OrderCancelFragment extends BaseRefreshFragment implements AbsListView.OnScrollListener {

    private ListView listView;

    private OrderCancelAdapter adapter;

    /**
     * Replaced on each onSuccess. LoadMore adds rows to its consultList, which the adapter was
     * given through setData.
     */
    private OrderListBean cancelBean;

    /**
     * Set on the UI thread when a page is requested, and cleared on either thread depending on how
     * the request ends, hence volatile.
     */
    private volatile boolean isLoading;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected View createView() {
        // Keeps one ListView across repeated createView calls and re-registers this fragment as
        // the scroll listener on each call.
        if (listView == null) {
            listView = new ListView(getContext());
        }
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public void onSuccess(String result) {

        // Each result replaces cancelBean entirely, so rows added by earlier LoadMore calls are
        // discarded.
        cancelBean = new Gson().fromJson(result, OrderListBean.class);

        // Zero rows switch the list to OrderEmptyAdapter. The adapter field stays set, so the else
        // branch below can restore it.
        if (cancelBean.var.consultList.size() != 0) {
            if (adapter == null) {
                adapter = new OrderCancelAdapter(this);
                adapter.setData(cancelBean.var.consultList);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(cancelBean.var.consultList);
                // the empty adapter may have replaced ours on an earlier load
                if (listView.getAdapter() != adapter) {
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            listView.setAdapter(new OrderEmptyAdapter());
        }

    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // The last argument is "1" here, while LoadMore passes the current count in the same
        // position.
        return new OrderConsultProtocol("order", "", "CANCEL", "user", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                //获取最后角标,是否显示更多
                int lastPos = view.getLastVisiblePosition();
                // For a list of 20 rows, the request fires only when lastPos is 19, isMore is true
                // and no request is pending.
                if (lastPos == cancelBean.var.consultList.size() - 1 && isMore && !isLoading) {
                    isLoading = true;
                    LoadMore();
                }
                break;
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void LoadMore() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // The request is built and sent on a pool thread, and the page number comes from
                // count as it is at that moment.
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("order", "", "CANCEL", "user", String.valueOf(count));

                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();

                    // A null result or a code other than "S_OK" changes nothing but the flag, and
                    // count is left as it is for a retry.
                    if (orderListBean != null && orderListBean.code.equals("S_OK")) {

                        // Changes to cancelBean, the adapter, isMore and count are posted back
                        // through UIUtils.post instead of being made on the pool thread.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size() == 0) {
                                    isMore = false;
                                } else {
                                    // If count is still 1, the current rows are cleared before the
                                    // page is added, so that page replaces them instead of
                                    // duplicating them.
                                    if (count == 1) {
                                        cancelBean.var.consultList.clear();
                                    }

                                    cancelBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // This runs for both empty and non-empty S_OK pages, so an empty
                                // page also moves count forward.
                                count++;
                                isLoading = false;
                            }
                        });
                    } else {
                        // Released on the pool thread, which volatile keeps visible to the UI
                        // thread's next check.
                        isLoading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from postToServer is printed and swallowed, so the next idle
                    // stop on the last row can try the same page again.
                    isLoading = false;
                }
            }
        });
    }
}
