/*
 * Inflates the service instruction item layout and binds its three text views through ButterKnife.
 * On each refresh it copies a ServiceDetail's description, detail and process text into them.
 * initView must run first, since refreshUI reads the bound fields.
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

public class ServiceDetailInstructionHolder extends BaseHolder<ServiceDetailBean.ServiceDetail> {
    @Bind(R.id.service_detail_descripe)
    protected TextView mTvDescripe;
    @Bind(R.id.service_detail_detail)
    protected TextView mTvDetail;
    @Bind(R.id.service_detail_process)
    protected TextView mTvProcess;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_service_instruction, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(ServiceDetailBean.ServiceDetail data) {
        // data is used without a null check, so a null ServiceDetail throws here.
        mTvDescripe.setText(data.descripe);
        mTvDetail.setText(data.detail);
        mTvProcess.setText(data.process);
    }
}
