/*
 * Shows the header of a service detail. initView inflates the title item layout and binds four
 * text views, and refreshUI fills them from a ServiceDetail with the service name, the
 * astrologer's username, a price and a duration.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ServiceDetailBean;
import com.prisano.lxm.util.UIUtils;

/**
 * 服务标题
 */

public class ServiceDetailTitleHolder extends BaseHolder<ServiceDetailBean.ServiceDetail> {
    @Bind(R.id.service_detail_servicename)
    protected TextView mTvServiceName;
    @Bind(R.id.service_detail_astrologer)
    protected TextView mTvAstrologerName;
    @Bind(R.id.service_detail_price)
    protected TextView mTvServicePrice;
    @Bind(R.id.service_detail_time)
    protected TextView mTvServiceTime;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_service_title, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(ServiceDetailBean.ServiceDetail data) {
        mTvAstrologerName.setText(data.username);
        mTvServiceName.setText(data.name);
        // Units are appended as plain text: a price of 99 shows "99元/次" (yuan per session), and a
        // time of 30 shows "30分钟" (minutes).
        mTvServicePrice.setText(data.price + "元/次");
        mTvServiceTime.setText(data.time + "分钟");
    }
}
