/*
 * Section title row for the basic task list: it inflates item_basic_title, and its empty refreshUI
 * means the bound TaskInfoDayBean never changes what is shown.
 */
package com.prisano.lxm.holder;

import android.view.View;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.util.UIUtils;

public class TaskBasicTitleHolder extends BaseHolder<DiamondListBean.TaskInfoDayBean> {

    @Override
    protected View initView() {

        return View.inflate(UIUtils.getContext(), R.layout.item_basic_title, null);
    }

    @Override
    protected void refreshUI(DiamondListBean.TaskInfoDayBean data) {

    }
}
