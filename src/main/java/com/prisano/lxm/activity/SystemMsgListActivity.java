/*
 * Shows system messages in a ListView that createView supplies to BaseRefreshActivity. getProtocol
 * returns null, getPostProtocol returns a message-list query, and onSuccess turns each JSON reply
 * into list content. A null or empty message list swaps in an empty-state adapter; otherwise the
 * data goes into one SystemMsgListAdapter that is reused across refreshes.
 */
package com.prisano.lxm.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.SystemMsgEmptyAdapter;
import com.prisano.lxm.adapter.SystemMsgListAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshActivity;
import com.prisano.lxm.bean.QuerySystemMsgBean;
import com.prisano.lxm.protocol.QuerySystemMessageListProtocol;

//系统消息列表
public class SystemMsgListActivity extends BaseRefreshActivity {

    /**
     * Created on the first reply that has messages and kept afterwards; it stays null while only
     * empty replies have arrived.
     */
    private SystemMsgListAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("系统消息");
    }


    @Override
    protected View createView() {
        // Builds the ListView once and returns the same instance on later calls. A null divider
        // and a blank ColorDrawable selector remove row separators and the press highlight.
        if(mListView==null){
            mListView = new ListView(this);
            mListView.setDivider(null);
            mListView.setSelector(new ColorDrawable());
        }
        return mListView;
    }

    @Override
    public void onSuccess(String jsonStr) {
        // Gson parses the reply into QuerySystemMsgBean, and var.systemMessageList decides which
        // adapter is shown.
        QuerySystemMsgBean msgBean = new Gson().fromJson(jsonStr, QuerySystemMsgBean.class);
        if(mAdapter==null){ //first time come in
            if(msgBean.var.systemMessageList ==null ||msgBean.var.systemMessageList.size()==0){
                mListView.setAdapter(new SystemMsgEmptyAdapter());
            }else {
                mAdapter = new SystemMsgListAdapter();
                mAdapter.setDatas(msgBean.var.systemMessageList);
                mListView.setAdapter(mAdapter);
            }
        }else{
            if(msgBean.var.systemMessageList ==null ||msgBean.var.systemMessageList.size()==0){ //mListView has list and mAdapter
                mListView.setAdapter(new SystemMsgEmptyAdapter());
            }else{
                mAdapter.setDatas(msgBean.var.systemMessageList);
                // the empty adapter may have replaced mAdapter on an earlier refresh
                if(mListView.getAdapter()!=mAdapter){
                    mListView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onFail() {
        super.onFail();
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    /**
     * Each call builds a fresh query protocol with the argument "0".
     */
    @Override
    public BasePostProtocol getPostProtocol() {
        return new QuerySystemMessageListProtocol("0");
    }
}
