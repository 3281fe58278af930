/*
 * Renders a header row in the playback list. initView inflates the title layout and binds dayTv,
 * and refreshUI writes the given string into dayTv as it is.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

public class LivePlaybackListTitleHolder extends BaseHolder<String> {
    @Bind(R.id.dayTv)
    TextView dayTv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_playback_title_holder, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(String data) {
        dayTv.setText(data);

    }
}
