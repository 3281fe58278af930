package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.HotRecommendActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Row for the hot-recommendation entry. The click opens the same screen whatever the item holds,
 * so the listener never reads data.
 */
public class HotMessageHolder extends BaseHolder<AllSocialMessageBean.MessageItemBean> {

    @Bind(R.id.interactive_tv)
    TextView interactiveTv;
    @Bind(R.id.unReadCountTv)
    TextView unReadCountTv;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.timeTv)
    TextView timeTv;
    View mView;

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_hot_message, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final AllSocialMessageBean.MessageItemBean data) {
        interactiveTv.setText("热点推荐");
        // A null or "0" count hides the badge. Any other value must parse as an integer: 1 to 99
        // show as-is, 100 and above show "···".
        if (data.unReadCount == null || "0".equals(data.unReadCount)) {
            unReadCountTv.setVisibility(View.GONE);
        } else {
            unReadCountTv.setVisibility(View.VISIBLE);
            if (Integer.parseInt(data.unReadCount) < 100) {
                unReadCountTv.setText(data.unReadCount);              //消息数量
            } else {
                unReadCountTv.setText("···");
            }
        }
        // If formatting fails, the error is only logged and the time text keeps its previous
        // value.
        try {
            timeTv.setText(TimeUtils.formatDisplayTime(data.update_time));
        } catch (Exception e){
            e.printStackTrace();
        }
        // Type codes "1" to "5" choose the prefix put before the summary.
        if ("1".equals(data.type)) {
            tipTextView.setText("话题：" + data.summary);
        } else if ("2".equals(data.type)) {
            tipTextView.setText("美文：" + data.summary);
        } else if ("3".equals(data.type)) {
            tipTextView.setText("活动：" + data.summary);
        } else if ("4".equals(data.type)) {
            tipTextView.setText("专场：" + data.summary);
        } else if ("5".equals(data.type)) {
            tipTextView.setText("热点：" + data.summary);
        }

        //点击跳转到HotRecommendActivity
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), HotRecommendActivity.class);
                // startActivity needs this flag when the Context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }
}
