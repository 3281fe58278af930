/*
 * Shows orders ready for an astrologer to take, requested as "order" with status "READY" instead
 * of the "consult" type the other order lists use. Each resume refreshes the first page, and
 * onSuccess shows it through AstOrderWaitAdapter or OrderEmptyAdapter. Stopping the scroll on the
 * last row starts LoadMore when isMore is set and nothing is loading. LoadMore requests page count
 * on a pool thread, then appends the rows and advances count on the UI thread. loading is cleared
 * on both the success and the failure paths.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.AstOrderWaitAdapter;
import com.prisano.lxm.adapter.OrderEmptyAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 占卜师 待抢订单
 */
public class AstOrderWaitFragment extends BaseRefreshFragment
                                  implements AbsListView.OnScrollListener
{
    private ListView orderList;
    private OrderListBean waitBean;
    private AstOrderWaitAdapter adapter;
    /**
     * Blocks a second page request while one runs; volatile because the pool thread may clear it.
     */
    private volatile boolean loading;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        if (orderList==null) {
            orderList = new ListView(getContext());
        }
        orderList.setOnScrollListener(this);
        return orderList;
    }

    @Override
    public void onSuccess(String result) {
        waitBean = new Gson().fromJson(result, OrderListBean.class);
        if (waitBean.var.consultList.size()!=0){
            if (adapter==null){
                // The adapter is constructed with this fragment.
                adapter = new AstOrderWaitAdapter(this);
                adapter.setData(waitBean.var.consultList);
                orderList.setAdapter(adapter);
            }else{
                adapter.setData(waitBean.var.consultList);
                // Puts the order adapter back if an earlier empty response installed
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
        onRefresh();
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // The second argument is empty and the third is "READY", the reverse of the consult lists,
        // which fill the second and leave the third empty.
        return new OrderConsultProtocol("order", "","READY", "astrologers", "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case SCROLL_STATE_IDLE:
                // With 8 orders loaded, paging starts once row 7 is the last visible row and the
                // scroll has come to rest.
                if (view.getLastVisiblePosition()==(waitBean.var.consultList.size()-1) && isMore && !loading)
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
        loading = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                OrderConsultProtocol orderConsultProtocol = new OrderConsultProtocol("order", "","READY", "astrologers", String.valueOf(count));
                // Records whether a UI-thread update was queued; that update clears loading
                // itself, so the worker must not clear it too.
                boolean posted = false;
                try {
                    final OrderListBean orderListBean = orderConsultProtocol.postToServer();
                    if (orderListBean!=null&&orderListBean.code.equals("S_OK")) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderListBean.var.consultList.size()==0)
                                    isMore=false;
                                else{
                                    // A response to page 1 replaces the shown orders instead of
                                    // appending to them.
                                    if (count==1)
                                        waitBean.var.consultList.clear();
                                    waitBean.var.consultList.addAll(orderListBean.var.consultList);
                                    adapter.notifyDataSetChanged();
                                }
                                // count moves to the next page even on an empty response, which
                                // also ends paging through isMore.
                                count++;
                                loading = false;
                            }
                        });
                        posted = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers both a null or non-OK response and an exception, so loading never stays
                // true after a failed request.
                if (!posted)
                    loading = false;
            }
        });
    }
}
