/*
 * Backs the event list. HolderListAdapter draws each row with an ActivityHolder, and getView adds
 * a tap handler that starts ActivityDetailActivity with the event's "aid". setDatas swaps in the
 * list reference the rows and taps read from.
 */
package com.prisano.lxm.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityBean;
import com.prisano.lxm.holder.ActivityHolder;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * The event list; a tapped event opens its detail page.
 */
public class ActivityAdapter extends HolderListAdapter<ActivityBean.ActivityItem> {

    public void setDatas(List<ActivityBean.ActivityItem> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<ActivityBean.ActivityItem> newHolder(int position) {
        return new ActivityHolder();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A new listener is set on each getView call, so a recycled row opens the event at its
        // current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                // The flag lets the start go through UIUtils's context, which need not be an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // mDatas is read at tap time, so position indexes whatever list is current then.
                intent.putExtra("aid", mDatas.get(position).aid);
                UIUtils.getContext().startActivity(intent);
            }
        });
        return view;
    }
}
