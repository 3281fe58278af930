/*
 * Shows a service header with price, duration and a description that expands or collapses when its
 * row is tapped. initView inflates the layout once and binds the views, refreshUI writes one
 * VarBean into them and registers the holder as the row's click listener, and onClick toggles the
 * expansion. The expanded state lives in a field and is not reset by refreshUI, so it carries over
 * when new data is shown.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologerServiceBean;
import com.prisano.lxm.util.UIUtils;

/**
 * 详情头页面
 */
public class AstrologerDetailHeadHolder extends BaseHolder<AstrologerServiceBean.VarBean> implements View.OnClickListener {
    private View mView;
    /**
     * Starts out false, so the first tap on the description row expands it.
     */
    private boolean isExpanded;
    @Bind(R.id.rl_desc_more)
    protected RelativeLayout rl_desc_more;
    @Bind(R.id.astrologer_server_desc)
    protected TextView astrologer_server_desc;
    @Bind(R.id.tv_more)
    protected TextView tv_more;
    @Bind(R.id.im_icon_more)
    protected ImageView im_more;
    @Bind(R.id.astrologer_head_bg)
    protected ImageView service_bg_im;
    @Bind(R.id.service_money)
    protected TextView service_money;
    @Bind(R.id.tv_time)
    protected TextView tv_time;

    @Override
    protected View initView() {
        // The layout is inflated only on the first call, and later calls reuse the same view tree
        // and simply bind it again.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.astrologer_head_item, null);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(AstrologerServiceBean.VarBean data) {
        // Price and time are formatted with fixed units; for example, price 50 and time 30 give
        // "50元" and "/30分钟".
        service_money.setText(data.price + "元");
        tv_time.setText("/" + data.time + "分钟");

        // With a null detail the text view keeps whatever it was already showing.
        if (data.detail != null) {
            astrologer_server_desc.setText(data.detail);
        }

        // Registering the holder again on every refresh is harmless, because it is always the same
        // listener object.
        rl_desc_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_desc_more:
                // Each tap flips the state: the first tap expands the text and the second
                // collapses it again.
                isExpanded = !isExpanded;
                if (isExpanded) {
                    // Expanded: no line limit, and the label and arrow switch to the collapse text
                    // and the up icon.
                    astrologer_server_desc.setMaxLines(Integer.MAX_VALUE);
                    tv_more.setText("收起");
                    im_more.setImageResource(R.mipmap.astrologer_icon_up);
                } else {
                    // Collapsed: the description is limited to three lines, with the more text and
                    // the down arrow.
                    astrologer_server_desc.setMaxLines(3);
                    tv_more.setText("更多");
                    im_more.setImageResource(R.mipmap.astrologer_icon_down);
                }
                break;
            default:
                break;
        }
    }
}
