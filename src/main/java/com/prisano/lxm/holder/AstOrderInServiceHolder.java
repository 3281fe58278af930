/*
 * Shows one in-service consult order as a list row and routes taps on it: the service button opens
 * the chat for that order, and a tap anywhere else on the row opens the order detail screen.
 * initView inflates holder_ast_order and binds the annotated TextViews through ButterKnife.
 * refreshUI then writes a ConsultListBean into those views and attaches click listeners. Because
 * refreshUI uses both the bound fields and mView, initView must run before it. The position passed
 * to the constructor only controls whether tv_bg is shown.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.OrderDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

public class AstOrderInServiceHolder extends BaseHolder<OrderListBean.ConsultListBean> {

    @Bind(R.id.tv_order_type)
    TextView orderTypeTv;
    @Bind(R.id.msg_title_tv)
    TextView orderTitleTv;
    @Bind(R.id.order_question_tv)
    TextView orderQuestionTv;
    @Bind(R.id.tv_order_time)
    TextView orderTime;
    @Bind(R.id.planet_tv)
    TextView planetTv;
    @Bind(R.id.cos_tv)
    TextView cosTv;
    @Bind(R.id.house_tv)
    TextView houseTv;
    @Bind(R.id.bt_order_bt)
    TextView serviceTv;
    @Bind(R.id.tv_order_buttom)
    TextView cancelTv;
    @Bind(R.id.tv_pay_num)
    protected TextView tv_pay_num;
    @Bind(R.id.tv_deice)
    protected TextView tv_deice;
    @Bind(R.id.tv_bg)
    protected TextView tv_bg;

    /**
     * The inflated row is cached here. initView inflates only while this is null, and refreshUI
     * attaches the row-level click listener to it.
     */
    private View mView;

    /**
     * Fixed at construction. A value of 0 hides tv_bg and any other value shows it.
     */
    private int position;

    public AstOrderInServiceHolder(int position) {
        this.position = position;
    }

    /**
     * ButterKnife.bind runs on every call, even when mView is reused, so the fields are always
     * rebound to the cached row.
     */
    @Override
    protected View initView() {
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_ast_order, null);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final OrderListBean.ConsultListBean data) {
        // Row 0 hides the tv_bg view and every later row shows it.
        if (position == 0) {
            tv_bg.setVisibility(View.GONE);
        } else {
            tv_bg.setVisibility(View.VISIBLE);
        }
        // The status text and button label are fixed for this state. The cancel control is hidden,
        // so only the service button can be tapped.
        orderTypeTv.setText("服务中");
        serviceTv.setText("去服务");
        cancelTv.setVisibility(View.GONE);
        serviceTv.setBackgroundResource(R.mipmap.order_two_sel);
        // generate_time is turned into a String before TimeUtils formats it for display.
        orderTime.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        orderTitleTv.setText(data.name);
        // Only null falls back to the placeholder prompt. An empty problem_content is shown as
        // empty text.
        if (data.problem_content != null) {
            orderQuestionTv.setText(data.problem_content);
        } else {
            orderQuestionTv.setText("ta还没有填写要问的问题哦！");
        }
        // Each dice field (planet, starsite, house) is resolved through DiceRandomUtil only when
        // it is non-empty, and cleared otherwise. tv_deice's label depends on planet alone. Planet
        // and starsite names get a trailing "、" and house does not, so with all three set the row
        // reads "planet、starsite、house".
        if (data.planet != null && !TextUtils.isEmpty(data.planet)) {
            tv_deice.setText("骰子");
            planetTv.setText(DiceRandomUtil.getInstance().getPlanetByMark(data.planet).name + "、");
        } else {
            tv_deice.setText("暂未投掷骰子");
            planetTv.setText("");
        }
        if (data.starsite != null && !TextUtils.isEmpty(data.starsite)) {
            cosTv.setText(DiceRandomUtil.getInstance().getCosByMark(data.starsite).name + "、");
        } else {
            cosTv.setText("");
        }
        if (data.house != null && !TextUtils.isEmpty(data.house)) {
            houseTv.setText(DiceRandomUtil.getInstance().getHouseByMark(data.house).name);
        } else {
            houseTv.setText("");
        }
        // The fee is converted with Double.valueOf and passed to StringUtils.round with 2 as the
        // second argument before it is displayed.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee), 2)));
        // The listeners are replaced on every refresh and capture the current data, so a reused
        // row always acts on the order it last displayed.
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the network is unavailable, only a toast is shown and no chat is opened.
                if (!NetWorkUtils
                        .isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(),
                            "网络错误,请检查网络",
                            R.mipmap.icon_top_hint);
                } else {
                    Intent chatIntent = new Intent(UIUtils.getContext(),
                            ChatActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chat receives the other user's uid, the order id poid as a String, and
                    // request_type "order".
                    chatIntent.putExtra("fuid", data.uid);
                    chatIntent.putExtra("order_id", String.valueOf(data.poid));
                    chatIntent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(chatIntent);
                }

            }
        });
        // A row tap opens order detail with type "astrologers". Unlike the service button, this
        // path does no network check.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(),
                        OrderDetailActivity.class);
                intent.putExtra("order_id", String.valueOf(data.poid));
                intent.putExtra("fuid", data.uid);
                intent.putExtra("type", "astrologers");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }
}
