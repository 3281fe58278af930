/*
 * Fetches the user's posts in loadData and shows them through the BaseSwipeFragment hooks:
 * onSucceed sets a MyPostAdapter on the result list, and onFail sets an ErroAdapter on the same
 * ListView.
 */
package com.prisano.lxm.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.MyPostAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.protocol.MyPostProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * Lists the user's posts (UserHomeActivity page 0), like MyReplyFragment does for replies. The row
 * holders load their covers with Glide bound to this fragment through BaseApplication.
 */
public class MyPostFragment extends BaseSwipeFragment {
    private ListView mListView;
    private MyPostBean mMyPostBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on every onCreate, so BaseApplication holds the most recently created
        // instance.
        BaseApplication.getInstance().setMyPostFragment(this);
    }

    @Override
    protected Result loadData() {
        try {
            mMyPostBean = new MyPostProtocol().postToServer();
            // Success needs a bean, code "S_OK" and a var; any other answer, or an exception,
            // gives ERRO.
            if (mMyPostBean != null && "S_OK".equals(mMyPostBean.code) && mMyPostBean.var != null) {
                return Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }

    @Override
    protected View createContent() {
        // Built once and kept, so later reloads only swap the adapter on the same list.
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
            mListView.setDivider(new ColorDrawable(Color.parseColor("#DAE8E7")));
            // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 5dp at density 1.5
            // is 7.5, which gives 8.
            mListView.setDividerHeight((int) (UIUtils.dp2px(5.0f) + 0.5f));
        }
        return mListView;
    }

    @Override
    protected void onSucceed() {
        mListView.setAdapter(new MyPostAdapter(mMyPostBean.var.resultList, mListView));
    }

    @Override
    protected void onFail() {
        mListView.setAdapter(new ErroAdapter(this));
    }
}
