/*
 * Shows a fixed hint row. refreshUI ignores its data, so the row only ever shows the inflated
 * layout.
 */
package com.prisano.lxm.holder;

import android.view.View;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

public class LoveHintHolder extends BaseHolder {
    @Override
    protected View initView() {
        return View.inflate(UIUtils.getContext(), R.layout.love_hint_holder, null);
    }

    @Override
    protected void refreshUI(Object data) {

    }
}
