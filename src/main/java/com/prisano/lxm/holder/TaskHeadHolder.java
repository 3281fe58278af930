/*
 * Renders the header row of the diamond task list as one text view. The text comes from the string
 * given to the constructor, not from the bean passed to refreshUI, so every refresh shows the same
 * label. initView must have bound diamond_iv before refreshUI runs.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.util.UIUtils;

/**
 * 描 述：头部
 */
public class TaskHeadHolder extends BaseHolder<DiamondListBean.TaskInfoDayBean>{

    @Bind(R.id.diamond_iv)
    protected TextView diamond_iv;

    private String data ;

    public TaskHeadHolder(String data) {
        this.data = data;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_diamond_head, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void refreshUI(DiamondListBean.TaskInfoDayBean data) {
        diamond_iv.setText(this.data);
    }
}
