/*
 * Shows the astrologer's orders waiting for service as a ListView, with the next page loaded when
 * the user scrolls to the bottom. onResume refreshes through the base class. getPostProtocol asks
 * for page "1", and onSuccess parses that JSON into serverBean and binds it to the adapter, or to
 * OrderEmptyAdapter when the page is empty. When scrolling stops on the last row, LoadMore
 * requests page count on a pool thread. It posts the result back through UIUtils, where the rows
 * are appended to the same list the adapter shows and count advances. isLoading keeps a second
 * page request from starting while one is running.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.AstOrderForServiceAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 占卜师 待服务订单
 */
public class AstOrderForServiceFragment extends BaseRefreshFragment
                                        implements AbsListView.OnScrollListener
{
    private ListView orderList;
    private AstOrderForServiceAdapter adapter;
    private OrderListBean serverBean;
    /**
     * Guards against overlapping page requests. It is set on the UI thread before a request starts
     * and cleared once it ends; it is volatile because the failure paths clear it from the pool
     * thread.
     */
    private volatile boolean isLoading;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        // The ListView survives view recreation, so the existing list and its adapter are reused;
        // only the scroll listener is set again each time.
        if (orderList==null) {
            orderList = new ListView(getContext());
        }
        orderList.setOnScrollListener(this);
        return orderList;
    }

    @Override
    public void onSuccess(String result) {
        serverBean = new Gson().fromJson(result, OrderListBean.class);
        // An empty first page swaps in OrderEmptyAdapter instead of the order adapter.
        if (serverBean.var.consultList.size()!=0){
            if (adapter==null){
                adapter = new AstOrderForServiceAdapter();
                adapter.setData(serverBean.var.consultList);
                orderList.setAdapter(adapter);
            }else{
                adapter.setData(serverBean.var.consultList);
                // Re-attaches the order adapter in case an earlier empty page replaced it with
                // OrderEmptyAdapter.
                if (orderList.getAdapter()!=adapter)
                    orderList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }else {
            orderList.setAdapter(new OrderEmptyAdapter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the first page.
        onRefresh();
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new OrderConsultProtocol("consult", "unservice","", "astrologers", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case SCROLL_STATE_IDLE:
                // Loads more only when the bottom row is visible; with 10 orders, more loads when
                // the last visible position is 9, isMore is set, and no request is running.
                if (view.getLastVisiblePosition()==(serverBean.var.consultList.size()-1) && isMore && !isLoading)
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
        isLoading = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // count, inherited from the base class, is sent as the page argument, in the slot
                // where getPostProtocol passes "1".
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("consult", "unservice","", "astrologers", String.valueOf(count));
                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();
                    if (orderListBean!=null&&orderListBean.code.equals("S_OK")) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size()==0)
                                    isMore=false;
                                else{
                                    // When the request was for page 1, the rows replace the
                                    // current list instead of being appended.
                                    if (count==1)
                                        serverBean.var.consultList.clear();
                                    serverBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // count advances after every successful response, including an
                                // empty one, which also sets isMore to false and so stops further
                                // paging.
                                count++;
                                isLoading=false;
                            }
                        });
                    } else {
                        isLoading=false;
                    }
                } catch (Exception e) {
                    isLoading=false;
                    e.printStackTrace();
                }
            }
        });
    }
}
