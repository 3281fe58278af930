/*
 * Shows the user's replies in a plain ListView: loadData fetches them into mMyReplyBean, onSucceed
 * wraps its resultList in a new MyReplyAdapter, and onFail shows an ErroAdapter instead.
 */
package com.prisano.lxm.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.MyReplyAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.MyReplyBean;
import com.prisano.lxm.protocol.MyReplyProtocol;
import com.prisano.lxm.util.UIUtils;

public class MyReplyFragment extends BaseSwipeFragment {
    private ListView mListView;
    private MyReplyAdapter adapter;
    private MyReplyBean mMyReplyBean;

    @Override
    protected Result loadData() {
        MyReplyProtocol myReplyProtocol = new MyReplyProtocol();
        Result result = Result.ERRO;
        try {
            mMyReplyBean = myReplyProtocol.postToServer();
            // Only code S_OK gives SUCCESS; any exception, including one from a null response,
            // gives ERRO.
            if (mMyReplyBean.code.equals("S_OK")) {
                result = Result.SUCCESS;
            } else {
                result = Result.ERRO;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = Result.ERRO;
        }
        return result;
    }

    @Override
    protected View createContent() {
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
            mListView.setDivider(new ColorDrawable(Color.parseColor("#DAE8E7")));
            // Converts 5 dp to pixels and adds 0.5 before truncating, which rounds to the nearest
            // pixel; for example 12.6 px becomes 13.
            mListView.setDividerHeight((int) (UIUtils.dp2px(5.0f) + 0.5f));
        }
        return mListView;
    }

    @Override
    protected void onSucceed() {
        // A fresh adapter is built on every success and is handed the ListView as well as the
        // reply list.
        adapter = new MyReplyAdapter(mMyReplyBean.var.resultList, mListView);
        mListView.setAdapter(adapter);
    }


    @Override
    protected void onFail() {
        mListView.setAdapter(new ErroAdapter(this));
    }

}
