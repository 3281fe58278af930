/*
 * Shows one awaiting-payment consult order as a list row with three tap targets. The service
 * button opens the chat for the order, the cancel button opens a cancel popup, and a tap elsewhere
 * on the row opens order detail. initView inflates holder_ast_order and binds the fields.
 * refreshUI then fills them from a ConsultListBean, so initView must run first. A cancel completed
 * in the popup calls back into the BaseRefreshFragment given at construction, which reloads the
 * list.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.OrderDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.OrderCancelPopWindow;

public class AstOrderWaitHolder extends BaseHolder<OrderListBean.ConsultListBean> {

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
     * The cached row view. It is inflated once and is also the target of the row-level click
     * listener.
     */
    private View mView;

    /**
     * Created on the first cancel tap and reused for later taps on this holder. Each use is
     * repointed at the current order through setData.
     */
    private OrderCancelPopWindow popWindow;
    /**
     * Receives refresh() after a cancel so the list reloads without the cancelled order.
     */
    private BaseRefreshFragment fragment;
    /**
     * A value of 0 hides tv_bg and any other value shows it.
     */
    private int position;

    public AstOrderWaitHolder(BaseRefreshFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * The row is inflated only once, but the fields are rebound to it on every call.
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
        // Only the row at position 0 hides tv_bg.
        if (position == 0) {
            tv_bg.setVisibility(View.GONE);
        } else {
            tv_bg.setVisibility(View.VISIBLE);
        }
        // This state sets both the cancel and service buttons' text and backgrounds. cancelTv's
        // visibility is left as the layout defines it.
        orderTypeTv.setText("待付款");
        cancelTv.setText("取消订单");
        serviceTv.setText("去服务");
        cancelTv.setBackgroundResource(R.mipmap.order_for_nor);
        serviceTv.setBackgroundResource(R.mipmap.order_two_sel);
        orderTime.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        orderTitleTv.setText(data.name);
        // A null question shows the placeholder prompt. An empty string shows nothing.
        if (data.problem_content != null) {
            orderQuestionTv.setText(data.problem_content);
        } else {
            orderQuestionTv.setText("ta还没有填写要问的问题哦！");
        }
        // Each dice value is looked up in DiceRandomUtil only when non-empty. The "、" suffix on
        // planet and starsite separates them from the following name, while house ends the
        // sequence without one. tv_deice's label follows planet only.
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
        // Double.valueOf converts the fee, and StringUtils.round receives 2 as its second argument
        // before the value is displayed.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee), 2)));
        // A new listener is set on each refresh so the tap uses the order currently shown in the
        // row.
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils
                        .isNetWorkAvailable(UIUtils.getContext())) {
                    // With no network, only a toast appears.
                    ToastUtil.showToast(UIUtils.getContext(),
                            "网络错误,请检查网络",
                            R.mipmap.icon_top_hint);
                } else {
                    Intent chatIntent = new Intent(UIUtils.getContext(),
                            ChatActivity.class);
                    // Starting an activity from a context that is not an Activity requires this
                    // flag.
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatIntent.putExtra("fuid", data.uid);
                    chatIntent.putExtra("order_id", String.valueOf(data.poid));
                    chatIntent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(chatIntent);
                }
            }
        });
        // The cancel flow is network-gated the same way as the service button.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils
                        .isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(),
                            "网络错误,请检查网络",
                            R.mipmap.icon_top_hint);
                } else {
                    if (popWindow == null) {
                        popWindow = new OrderCancelPopWindow(UIUtils.getContext());
                    }
                    // The order id goes to the popup before it is shown, so a reused popup acts on
                    // this row's order.
                    popWindow.setData(String.valueOf(data.poid));
                    popWindow.showAtLocation(cancelTv, Gravity.CENTER, 0, 0);
                    // The callback is set after showAtLocation on every tap. It overwrites the
                    // previous one, so only one refresh hook is active for the popup.
                    popWindow.setOnRefreshOrder(new OrderCancelPopWindow.OnRefreshOrder() {
                        @Override
                        public void onrefresh() {
                            // Reloading through the fragment rebuilds the list, so the cancelled
                            // order's row picks up its new state.
                            fragment.refresh();
                        }
                    });
                }
            }
        });
        // A row tap opens order detail for poid with type "astrologers", and this path does not
        // check the network.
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
