/*
 * Shows one service as two rows built from the same detail: a title row at position 0 and a
 * description row at position 1.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ServiceDetailBean;
import com.prisano.lxm.holder.ServiceDetailInstructionHolder;
import com.prisano.lxm.holder.ServiceDetailTitleHolder;

import java.util.Arrays;

/**
 * A service's page: its title row, then its description.
 */
public class ServiceDetailAdapter extends HolderListAdapter<ServiceDetailBean.ServiceDetail> {

    public ServiceDetailAdapter(ServiceDetailBean.ServiceDetail detail) {
        // Holds the detail twice, which gives exactly two rows; the list from Arrays.asList has a
        // fixed size.
        mDatas = Arrays.asList(detail, detail);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position works as the type, which holds only because there are exactly 2 rows, matching
        // getViewTypeCount.
        return position;
    }

    @Override
    protected BaseHolder<ServiceDetailBean.ServiceDetail> newHolder(int position) {
        // Chooses by position, which is the same value getItemViewType returns.
        return position == 0 ? new ServiceDetailTitleHolder() : new ServiceDetailInstructionHolder();
    }
}
