/*
 * Supplies a row view for a RegisterLikeLabelItem by inflating item_register_like_label and
 * binding it with ButterKnife. refreshUI leaves the view unchanged, so every item shows the layout
 * as inflated.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.RegisterLikeLabelBean;
import com.prisano.lxm.util.UIUtils;

public class RegisterLikeLabelholder extends BaseHolder<RegisterLikeLabelBean.RegisterLikeLabelItem> {
    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_register_like_label,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(RegisterLikeLabelBean.RegisterLikeLabelItem data) {
    }
}
