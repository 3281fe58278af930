/*
 * Lists payments in two row layouts chosen by biz_type, and both holders are given this adapter
 * and the ListView. Holders can take an entry out through remove, which redraws the list and
 * reports how many entries are left.
 */
package com.prisano.lxm.adapter;

import android.widget.ListView;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.PayListBean;
import com.prisano.lxm.holder.PayListActivityHolder;
import com.prisano.lxm.holder.PayListServiceHolder;

import java.util.List;

/**
 * My pay list: event sign-ups (biz_type OFFICAL_ACTIVITY) and astrologer services.
 */
public class PayListAdapter extends HolderListAdapter<PayListBean.PayBean> {

    /**
     * The ListView is passed to every holder.
     */
    private ListView mListView;

    public PayListAdapter(ListView listView) {
        mListView = listView;
    }

    public void setDatas(List<PayListBean.PayBean> datas) {
        mDatas = datas;
    }

    /**
     * Takes a deleted order out of the list and returns how many are left.
     */
    public int remove(PayListBean.PayBean bean) {
        // Removes the first entry equal to the bean, works on the list from setDatas, and throws
        // if setDatas has not run yet.
        mDatas.remove(bean);
        notifyDataSetChanged();
        // The count after removal, so a result of 0 means the list is now empty.
        return mDatas.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The constant goes first, so a null biz_type gives type 1 instead of throwing.
        return "OFFICAL_ACTIVITY".equals(mDatas.get(position).biz_type) ? 0 : 1;
    }

    @Override
    protected BaseHolder<PayListBean.PayBean> newHolder(int position) {
        // Type 0 gets the activity holder and every other type gets the service holder.
        return getItemViewType(position) == 0 ? new PayListActivityHolder(this, mListView)
                : new PayListServiceHolder(this, mListView);
    }
}
