/*
 * Backs the astrologer list. Each row is drawn by an AstrologersHolder, and getView adds a tap
 * handler that opens AstrologerActivity with the astrologer's "aid" and "name". setDatas swaps in
 * the list reference that both rows and taps read.
 */
package com.prisano.lxm.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.prisano.lxm.activity.AstrologerActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologersListBean;
import com.prisano.lxm.holder.AstrologersHolder;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * The astrologer list; a tapped astrologer opens his page.
 */
public class AstrologerListAdapter extends HolderListAdapter<AstrologersListBean.AstrologersBean> {

    public void setDatas(List<AstrologersListBean.AstrologersBean> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<AstrologersListBean.AstrologersBean> newHolder(int position) {
        return new AstrologersHolder();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A fresh listener on every getView call keeps recycled rows tied to their current
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), AstrologerActivity.class);
                // The flag lets the start go through UIUtils's context, which need not be an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("aid", mDatas.get(position).aid);
                // The username is passed as "name" along with "aid", both read from mDatas at tap
                // time.
                intent.putExtra("name", mDatas.get(position).username);
                UIUtils.getContext().startActivity(intent);
            }
        });
        return view;
    }
}
