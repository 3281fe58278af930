/*
 * Shows the single entry row for order messages: an unread badge, the latest content or a
 * placeholder, and a time. initView inflates holder_order_message and binds the fields; refreshUI
 * needs that first, since it uses mView and the bound views. Clicking the row opens
 * MessageOrderDetailActivty and reports a statistic.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.MessageOrderDetailActivty;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class OrderMessageHolder extends BaseHolder<AllSocialMessageBean.MessageItemBean> {
    View mView;
    @Bind(R.id.interactive_tv)
    TextView interactiveTv;
    @Bind(R.id.unReadCountTv)
    TextView unReadCountTv;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.timeTv)
    TextView timeTv;

    @Override
    protected View initView() {
        // A new layout is inflated on every call, replacing mView and rebinding the fields.
        mView = View.inflate(UIUtils.getContext(), R.layout
                .holder_order_message, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(AllSocialMessageBean.MessageItemBean data) {
        // A null or "0" count hides the badge. Any other value must parse as an int: "99" shows as
        // 99, while "150" shows "···".
        if(data.unReadCount == null || "0".equals(data.unReadCount)){
            unReadCountTv.setVisibility(View.GONE);
        }else {
            unReadCountTv.setVisibility(View.VISIBLE);
            int unRead = Integer.parseInt(data.unReadCount);
            if(unRead < 100){
                 unReadCountTv.setText(data.unReadCount);
            }else {
                unReadCountTv.setText("···");
            }
        }

        if(!StringUtils.isEmpty(data.content)){
            tipTextView.setText(data.content);
        }else {
            tipTextView.setText("亲，这里可以查看咨询订单消息哦");
        }
        // If formatting create_time throws, the error is only printed and timeTv keeps its
        // previous text.
        try {
            timeTv.setText(TimeUtils.formatDisplayTime(data.create_time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), MessageOrderDetailActivty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                submit(271, "c68f1675a71f4f5a841b2de09fdef6d6");
            }
        });

    }

    /**
     * A new SubmitStatistical is built for each click and sent with only the function id.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }
}
