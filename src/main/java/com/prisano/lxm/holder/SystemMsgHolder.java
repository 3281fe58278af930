/*
 * Shows one coupon system message in a list row. initView inflates the row layout and binds its
 * text views, and refreshUI fills them from a SystemMessage and makes the check view open the
 * coupon list. refreshUI relies on initView having run first, because the bound text views stay
 * null until ButterKnife.bind has been called.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.CouponListActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QuerySystemMsgBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.UIUtils;

public class SystemMsgHolder extends BaseHolder<QuerySystemMsgBean.SystemMessage> {

    @Bind(R.id.msg_tv)
    TextView msgTv;
    @Bind(R.id.msg_title_tv)
    TextView msgTitleTv;
    @Bind(R.id.msg_range_tv)
    TextView msgRangeTv;
    @Bind(R.id.rules_tv)
    TextView rulesTv;
    @Bind(R.id.check_tv)
    TextView checkTv;
    View view;

    @Override
    protected View initView() {
        // The layout is inflated only while view is null, so repeated calls reuse the same row but
        // still rebind the fields to it.
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.holder_system_msg, null);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(QuerySystemMsgBean.SystemMessage item) {

        // A null item leaves every view showing whatever it held before.
        if (item != null) {
            msgTv.setText(item.summary);
            msgTitleTv.setText(item.coupon_name);
            // With an empty coupon_use_tools the range line falls back to a fixed all-services
            // label after the prefix; otherwise the tools value follows the same prefix.
            if (StringUtils.isEmpty(item.coupon_use_tools)) {
                msgRangeTv.setText(new StringBuffer().append("适用范围：").append("全部服务").toString());
            } else {
                msgRangeTv.setText(new StringBuffer().append("适用范围：").append(item.coupon_use_tools).toString());
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append("使用规则：");
            // Each rule clause is appended only when its field is non-empty. With both fields
            // empty only the prefix shows; coupon_largest "20" and coupon_limit "100" give the
            // prefix, then the cap clause with 20, then the threshold clause with 100.
            if (!StringUtils.isEmpty(item.coupon_largest)) {
                buffer.append("最高抵扣").append(item.coupon_largest).append("元；");
            }
            if (!StringUtils.isEmpty(item.coupon_limit)) {
                buffer.append("满").append(item.coupon_limit).append("可用");
            }
            rulesTv.setText(buffer.toString());

            // Each refresh installs a new listener in place of the old one; it starts
            // CouponListActivity from whichever activity AppManager reports as current at click
            // time.
            checkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity currentActivity = AppManager.getAppManager().currentActivity();
                    Intent i = new Intent(currentActivity,
                            CouponListActivity.class);
                    currentActivity.startActivity(i);
                }
            });
        }

    }
}
