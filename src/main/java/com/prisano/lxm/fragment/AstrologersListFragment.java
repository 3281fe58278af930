/*
 * Shows the list of astrologers in a ListView, filled from the response to AstrologersNewProtocol.
 * Each onSuccess parses the JSON, creates the adapter on the first call, and later replaces its
 * data and notifies it; this list has no paging or empty-list view.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.AstrologerListAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.AstrologersListBean;
import com.prisano.lxm.protocol.AstrologersNewProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 名师 界面
 */
public class AstrologersListFragment extends BaseRefreshFragment
{
    private ListView mListView;
    private AstrologerListAdapter mAstrologerListAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisiable(View.GONE);
    }

    @Override
    protected View createView() {
        if (mListView==null){
            // Built with the context from UIUtils, not the fragment's context; it is created once
            // and reused when the view is rebuilt.
            mListView = new ListView(UIUtils.getContext());
        }
        return mListView;
    }

    @Override
    public void onSuccess(String result) {
        AstrologersListBean bean = new Gson().fromJson(result , AstrologersListBean.class);
        // The first response creates and attaches the adapter; later responses replace its data
        // and redraw the list.
        if (mAstrologerListAdapter==null){
            mAstrologerListAdapter = new AstrologerListAdapter();
            mAstrologerListAdapter.setDatas(bean.var.lst_astrologer);
            mListView.setAdapter(mAstrologerListAdapter);
        }else{
            mAstrologerListAdapter.setDatas(bean.var.lst_astrologer);
            mAstrologerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Overridden with an empty body, so a failed request changes nothing on screen here.
     */
    @Override
    protected void onFail() {
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new AstrologersNewProtocol();
    }
}
