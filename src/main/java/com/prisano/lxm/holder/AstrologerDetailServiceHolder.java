/*
 * Shows one service of an astrologer in a card and opens its detail screen on tap. initView
 * inflates item_detail_astrologer_service and binds the annotated views into the fields. refreshUI
 * then writes price, description, process, detail, duration and name into those views, so initView
 * must have run first. Tapping the card starts ServiceDetailActivity with the service's sid.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ServiceDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologerDetailBean;
import com.prisano.lxm.util.UIUtils;

public class AstrologerDetailServiceHolder extends BaseHolder<AstrologerDetailBean.AstrologerDetailServiceBean> {

    @Bind(R.id.detail_astrologer_price)
    protected TextView mTvPrice;
    @Bind(R.id.detail_astrologer_service_des)
    protected TextView mTvDes;
    @Bind(R.id.detail_astrologer_service_specific)
    protected TextView mTvSpecific;
    @Bind(R.id.detail_astrologer_service_process)
    protected TextView mTvProcess;
    @Bind(R.id.detail_astrologer_service_name)
    protected TextView mTvName;
    @Bind(R.id.detail_astrologer_service_time)
    protected TextView mTvTime;
    @Bind(R.id.service_card)
    protected CardView mWhole;
    private View view;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_detail_astrologer_service, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final AstrologerDetailBean.AstrologerDetailServiceBean data) {
        // Price and time get a fixed prefix and unit suffix: price 99 and time 30 show as ¥99/次
        // and 30分钟.
        mTvPrice.setText("¥" + data.price + "/次");
        mTvDes.setText(data.descripe);
        mTvProcess.setText(data.process);
        mTvSpecific.setText(data.detail);
        mTvTime.setText(data.time+"分钟");
        mTvName.setText(data.name);
        // The listener is replaced on every refresh and captures data, so a tap always sends the
        // sid of the last bound item.
        mWhole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), ServiceDetailActivity.class);
                // NEW_TASK lets startActivity run from a context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("sid", data.sid);
                UIUtils.getContext().startActivity(intent);
            }
        });

    }
}
