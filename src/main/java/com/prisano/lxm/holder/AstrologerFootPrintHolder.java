/*
 * Inflates a layout holding an empty-state text and, on refresh, shows that text when the given
 * Integer is 0 and removes it from the layout otherwise.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

public class AstrologerFootPrintHolder extends BaseHolder<Integer> {

    @Bind(R.id.nocontent_tv)
    TextView noContentTv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.holder_astrologer_footpaint, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(Integer data) {
        // data is unboxed here, so it must not be null; 0 shows the text, while 5 or -1 hides it
        // with GONE.
        if (data == 0) {
            noContentTv.setVisibility(View.VISIBLE);
        } else {
            noContentTv.setVisibility(View.GONE);
        }
    }
}
