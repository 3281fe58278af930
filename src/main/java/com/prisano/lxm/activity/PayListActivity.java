/*
 * Shows the user's activity orders in a plain ListView and reloads them each time the screen comes
 * back to the foreground. The base class is handed PayListNewProtocol as its request, and
 * onSuccess receives the reply as a JSON string. onSuccess parses the reply with Gson and either
 * shows the order list or an empty placeholder.
 */
package com.prisano.lxm.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.EmptyAdapter;
import com.prisano.lxm.adapter.PayListAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshActivity;
import com.prisano.lxm.bean.PayListBean;
import com.prisano.lxm.protocol.PayListNewProtocol;

public class PayListActivity extends BaseRefreshActivity {
    private ListView mListView;
    private PayListAdapter mAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("活动订单");
    }

    /**
     * Built lazily, so repeated calls return the same ListView that onSuccess later fills. A
     * no-argument ColorDrawable is transparent, so pressed rows get no highlight.
     */
    @Override protected View createView() {
        if (mListView == null) {
            mListView = new ListView(this);
            mListView.setDivider(null);
            mListView.setSelector(new ColorDrawable());
        }
        return mListView;
    }

    @Override protected void onResume() {
        super.onResume();
        // refresh is called on every resume, not only on first creation, so returning from a
        // payment screen reloads the list.
        refresh();
    }

    @Override public void onSuccess(String result) {
        PayListBean mPayListBean = new Gson().fromJson(result, PayListBean.class);
        if (mPayListBean.var.order_list.size() == 0) {
            // An empty order_list swaps in EmptyAdapter but leaves mAdapter as it is, so it can be
            // reused by a later non-empty reply.
            mListView.setAdapter(new EmptyAdapter());
        } else {
            if (mAdapter == null) {
                mAdapter = new PayListAdapter(mListView);
                mAdapter.setDatas(mPayListBean.var.order_list);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setDatas(mPayListBean.var.order_list);
                // An earlier empty reply may have replaced the list's adapter with EmptyAdapter,
                // so mAdapter is attached again before its data is shown.
                if (mListView.getAdapter() != mAdapter) {
                    mListView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override public BaseProtocol getProtocol() {
        return null;
    }

    @Override public BasePostProtocol getPostProtocol() {
        return new PayListNewProtocol();
    }
}
