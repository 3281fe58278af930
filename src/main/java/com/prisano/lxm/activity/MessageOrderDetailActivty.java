/*
 * Shows the user's order notices in a plain list. On creation it starts a background post that
 * updates notice read status. The list itself is requested through the POST protocol returned by
 * getPostProtocol, and onSuccess receives the JSON reply. onSuccess parses the reply with Gson and
 * either installs an empty-state adapter or fills one list adapter that is kept and reused. The
 * list view is built once and held in a field, so later replies update the same view.
 */
package com.prisano.lxm.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.EmptyAdapter;
import com.prisano.lxm.adapter.MessageOrderDetailAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.QueryNoticeListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.QueryNoticeListProtocol;
import com.prisano.lxm.protocol.UpdateNoticeReadStatusProtocol;
import com.prisano.lxm.util.log.Logger;

public class MessageOrderDetailActivty extends BaseNetActivity {
    MessageOrderDetailAdapter  mAdapter;
    ListView mListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单消息");
        // The read-status update runs on the normal thread pool, off the UI thread. Any exception
        // there is only printed, so the screen still loads if marking notices read fails.
        ThreadManager.getNormalPool().execute(new Runnable() {

            @Override
            public void run() {
                UpdateNoticeReadStatusProtocol updateNoticeReadStatusProtocol=new UpdateNoticeReadStatusProtocol();
                try {
                    updateNoticeReadStatusProtocol.postToServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
         * 返回View对象
         */
    @Override
    protected View createView() {
        // The view is created once and cached, so a second createView call returns the same
        // ListView rather than a new one.
        if (mListView==null){
            mListView=new ListView(this);
            mListView.setDivider(null);
            // An empty ColorDrawable replaces the default selector, so tapped rows show no
            // highlight.
            mListView.setSelector(new ColorDrawable());
        }
        return mListView;
    }

    @Override
    public void onSuccess(String result) {
        Logger.json(result);
        Gson gson=new Gson();
        QueryNoticeListBean queryNoticeListBean=   gson.fromJson(result,QueryNoticeListBean.class);
        // An empty notice list swaps in EmptyAdapter. A later non-empty reply re-attaches mAdapter
        // in the else branch below.
        if (queryNoticeListBean.var.orderNoticeList.size()==0){
            mListView.setAdapter(new EmptyAdapter());
        }else {
            // On the first non-empty reply the adapter is created, filled and attached. Later
            // replies reuse it and call notifyDataSetChanged instead of building a new one.
            if (mAdapter==null){
                mAdapter=new MessageOrderDetailAdapter();
                mAdapter.setDatas(queryNoticeListBean.var.orderNoticeList);
                mListView.setAdapter(mAdapter);
            }else {
                mAdapter.setDatas(queryNoticeListBean.var.orderNoticeList);
                // This restores mAdapter if an earlier empty reply had replaced it with
                // EmptyAdapter.
                if (mListView.getAdapter()!=mAdapter){
                    mListView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseProtocol getProtocol() {
        // Returns null. This screen supplies its request only through getPostProtocol.
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new QueryNoticeListProtocol("0");
    }
}
