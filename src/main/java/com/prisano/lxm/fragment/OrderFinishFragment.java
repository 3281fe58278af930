/*
 * Lists the user's finished consultations (type "consult", "serviced") with paging on scroll.
 * onSuccess parses the result into finishBean and binds an OrderFinishAdapter to it, or shows
 * OrderEmptyAdapter when it holds no rows. An idle stop on the last row sets loading and calls
 * LoadMore. LoadMore posts the request on a pool thread and hands the page back through
 * UIUtils.post, where it is appended and count is advanced. Here loading is cleared only by a
 * runnable posted from a finally block, never directly on the pool thread.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.adapter.OrderFinishAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

public class OrderFinishFragment extends BaseRefreshFragment implements AbsListView.OnScrollListener {

    private ListView listView;

    private OrderFinishAdapter adapter;

    /**
     * The adapter shows this bean's list, so LoadMore appends to it directly and then notifies the
     * adapter.
     */
    private OrderListBean finishBean;

    /**
     * Not volatile, because it is only read and written in code that runs on the UI thread: the
     * scroll callback and the runnable posted in LoadMore's finally block.
     */
    private boolean loading;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // A recreated view reuses the existing ListView, and the scroll listener is set again on
        // each call.
        if (listView == null) {
            listView = new ListView(getContext());
        }
        listView.setOnScrollListener(this);

        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onSuccess(String result) {

        // A fresh parse replaces finishBean, so pages appended by LoadMore before this result are
        // lost.
        finishBean = new Gson().fromJson(result, OrderListBean.class);


        // With no rows, OrderEmptyAdapter takes over the list, and the kept OrderFinishAdapter is
        // reattached by the else branch on a later non-empty load.
        if (finishBean.var.consultList.size() != 0) {
            if (adapter == null) {
                adapter = new OrderFinishAdapter(this);
                adapter.setData(finishBean.var.consultList);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(finishBean.var.consultList);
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
        // The final argument is "1" for the first request, and LoadMore puts String.valueOf(count)
        // in that position.
        return new OrderConsultProtocol("consult", "serviced", "", "user", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                int lastPos = view.getLastVisiblePosition();
                // Triggers only at rest with the last row in view, e.g. 8 rows needs lastPos 7,
                // and only while isMore is still true and no page request is in flight.
                if (lastPos == finishBean.var.consultList.size() - 1 && isMore && !loading) {
                    // Set before LoadMore submits work, so a second idle event arriving before the
                    // response cannot start a duplicate request.
                    loading = true;
                    LoadMore();
                }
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
                // The request runs on the pool thread and reads count as it is when the task
                // starts.
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("consult", "serviced", "", "user", String.valueOf(count));

                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();

                    // Only a non-null S_OK response changes the data. Otherwise count stays put
                    // and the same page is asked for next time.
                    if (orderListBean != null && orderListBean.code.equals("S_OK")) {


                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size() == 0) {
                                    isMore = false;
                                } else {
                                    // At count 1 the rows already shown are removed first, so the
                                    // first page replaces them rather than being appended a second
                                    // time.
                                    if (count == 1) {
                                        finishBean.var.consultList.clear();
                                    }

                                    finishBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // Both an empty and a non-empty S_OK page advance count.
                                count++;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The reset is posted after any data runnable, on success, failure or
                    // exception alike, so loading goes false only after the page is merged, if the
                    // two runnables run in the order they are posted.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                        }
                    });
                }
            }
        });
    }

}
