/*
 * Shows the astrologer's orders that are in service, requested with the "serviceing" status. The
 * view is a single ListView whose data is refreshed on each resume. onSuccess parses the first
 * page into serverInBean and shows it through AstOrderInServiceAdapter, or through
 * OrderEmptyAdapter when it holds no orders. Scrolling to the last row while isMore is set and
 * isLoadingMore is false calls LoadMore. LoadMore posts the next page request on the normal thread
 * pool, then merges the rows on the UI thread.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.AstOrderInServiceAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 占卜师 服务中订单
 */
public class AstOrderInServiceFragment extends BaseRefreshFragment
                                       implements AbsListView.OnScrollListener
{
    private ListView orderList;
    private AstOrderInServiceAdapter adapter;
    private OrderListBean serverInBean;
    /**
     * True while a next-page request runs; volatile since both the pool thread and the UI thread
     * write it.
     */
    private volatile boolean isLoadingMore;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // Reusing the ListView keeps its adapter and scroll position when the fragment's view is
        // rebuilt.
        if (orderList==null) {
            orderList = new ListView(getContext());
        }
        orderList.setOnScrollListener(this);
        return orderList;
    }

    @Override
    public void onSuccess(String result) {
        serverInBean = new Gson().fromJson(result, OrderListBean.class);
        // Zero orders show the empty adapter; the order adapter keeps its old data until a
        // non-empty page arrives.
        if (serverInBean.var.consultList.size()!=0){
            if (adapter==null){
                adapter = new AstOrderInServiceAdapter();
                adapter.setData(serverInBean.var.consultList);
                orderList.setAdapter(adapter);
            }else{
                // The existing adapter receives the new list and is set again if the empty adapter replaced it.
                adapter.setData(serverInBean.var.consultList);
                // Here the adapter is notified before being re-attached, so a list that was
                // showing the empty adapter picks up the data when setAdapter runs.
                adapter.notifyDataSetChanged();
                if (orderList.getAdapter()!=adapter)
                    orderList.setAdapter(adapter);
            }
        }else {
            orderList.setAdapter(new OrderEmptyAdapter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onRefresh comes from the base class; calling it here reloads the first page whenever the
        // fragment resumes.
        onRefresh();
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // The last argument is the page number; the first load always asks for "1", while LoadMore
        // passes count.
        return new OrderConsultProtocol("consult", "serviceing","", "astrologers", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case SCROLL_STATE_IDLE:
                // Compares against the loaded list's last index, so with 15 orders the request
                // fires only when row 14 is visible after scrolling stops.
                if (view.getLastVisiblePosition()==(serverInBean.var.consultList.size()-1) && isMore && !isLoadingMore)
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
        isLoadingMore = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread; count is read here and changed later only on the UI
                // thread.
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("consult", "serviceing","", "astrologers", String.valueOf(count));
                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();
                    if (orderListBean!=null&&orderListBean.code.equals("S_OK")) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size()==0)
                                    isMore=false;
                                else{
                                    // If count is 1, the fetched page replaces the list rather
                                    // than duplicating the first page.
                                    if (count==1)
                                        serverInBean.var.consultList.clear();
                                    serverInBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // Incremented after every successful response, empty or not, so
                                // the next scroll asks for the following page.
                                count++;
                                isLoadingMore = false;
                            }
                        });
                    } else {
                        isLoadingMore = false;
                    }
                } catch (Exception e) {
                    // Any failure while posting clears the flag so a later scroll can try the same
                    // page again.
                    isLoadingMore = false;
                    e.printStackTrace();
                }
            }
        });
    }
}
