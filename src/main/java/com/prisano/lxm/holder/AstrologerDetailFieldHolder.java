/*
 * Shows one field string of an astrologer's detail in a single TextView. initView inflates the
 * item layout and binds the view, and refreshUI then sets the given string on it.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

public class AstrologerDetailFieldHolder extends BaseHolder<String> {
    private View view;

    @Bind(R.id.detail_astrologer_field)
    protected TextView mTvField;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_detail_astrologer_field, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(String data) {
        mTvField.setText(data);
    }
}
