/*
 * Lists essays, giving each row an EssayHolder that HolderListAdapter binds to one EssayBean.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.EssayListBean;
import com.prisano.lxm.holder.EssayHolder;

import java.util.List;

/**
 * The essay list.
 */
public class EssayAdapter extends HolderListAdapter<EssayListBean.EssayBean> {

    /**
     * Replaces the essays without calling notifyDataSetChanged; a null list shows zero rows.
     */
    public void setDatas(List<EssayListBean.EssayBean> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<EssayListBean.EssayBean> newHolder(int position) {
        return new EssayHolder();
    }
}
