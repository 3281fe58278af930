/*
 * Shows one cancelled consultation order in an order list and wires its three actions. The
 * constructor stores the owning BaseRefreshFragment and the row position. initView inflates the
 * layout once and binds the fields, and refreshUI fills the texts from an
 * OrderListBean.ConsultListBean and installs the click listeners. The delete button opens a popup
 * whose refresh callback reloads the fragment, the service button opens ChatActivity, and a tap on
 * the row opens OrderDetailActivity.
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
import com.prisano.lxm.view.OrderDeletePopWindow;

public class AstOrderCancelHolder extends BaseHolder<OrderListBean.ConsultListBean> {

    /**
     * Root view kept so initView inflates only once and so refreshUI can attach the row click
     * listener to it.
     */
    private View mView;

    @Bind(R.id.tv_order_type)
    TextView orderTypeTv;
    @Bind(R.id.msg_title_tv)
    TextView orderTitleTv;
    @Bind(R.id.order_question_tv)//要问的问题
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
     * Only position 0 is treated specially: it hides tv_bg.
     */
    private int position;
    /**
     * Created on the first delete tap and reused for later taps on this holder.
     */
    private OrderDeletePopWindow deletePopWindow;
    private BaseRefreshFragment fragment;

    public AstOrderCancelHolder(BaseRefreshFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected View initView() {
        // A second initView call returns the same view; ButterKnife.bind still runs each time and
        // points the fields at it again.
        if (mView == null)
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_ast_order, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final OrderListBean.ConsultListBean data) {
        if (position == 0){
            tv_bg.setVisibility(View.GONE);
        }else {
            tv_bg.setVisibility(View.VISIBLE);
        }
        // Status, button labels and backgrounds are the same for every row; only the texts below
        // depend on data.
        orderTypeTv.setText("已取消");
        serviceTv.setText("去服务");
        cancelTv.setText("删除订单");
        cancelTv.setBackgroundResource(R.mipmap.order_for_nor);
        serviceTv.setBackgroundResource(R.mipmap.order_two_sel);
        orderTime.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        orderTitleTv.setText(data.name);
        // Only null gets the placeholder; an empty string is shown as an empty question.
        if (data.problem_content != null) {
            orderQuestionTv.setText(data.problem_content);
        } else {
            orderQuestionTv.setText("ta还没有填写要问的问题哦！");
        }
        if (data.planet == null || TextUtils.isEmpty(data.planet)){
            tv_deice.setText("暂未投掷骰子");
            planetTv.setText("");
        }else {
            tv_deice.setText("骰子");
            // Planet, sign and house names are looked up by their marks through DiceRandomUtil,
            // with "、" added after planet and sign. An empty mark leaves its field blank, and only
            // an empty planet also changes the dice label.
            planetTv.setText(DiceRandomUtil.getInstance().getPlanetByMark(data.planet).name + "、");
        }
        if (data.starsite == null || TextUtils.isEmpty(data.starsite)) cosTv.setText("");
        else
            cosTv.setText(DiceRandomUtil.getInstance().getCosByMark(data.starsite).name + "、");
        if (data.house == null || TextUtils.isEmpty(data.house)) houseTv.setText("");
        else houseTv.setText(DiceRandomUtil.getInstance().getHouseByMark(data.house).name);
        // The fee is converted with Double.valueOf and passed with 2 to StringUtils.round, and the
        // result is shown through String.valueOf.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee),2)));
        // Listeners are set again on every refreshUI call, so each one captures the data of the
        // latest call.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext()))
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                else {
                    if (deletePopWindow == null)
                        deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                    // The order id is handed to the popup as a string on each tap, so a reused
                    // popup acts on this row's current order.
                    deletePopWindow.setData(String.valueOf(data.poid));
                    deletePopWindow.showAtLocation(cancelTv, Gravity.CENTER, 0, 0);
                    deletePopWindow.setOnDeleteFreshListener(new OrderDeletePopWindow.onDeleteFreshListener() {

                        @Override
                        public void onFresh() {
                            fragment.refresh();
                        }
                    });
                }
            }
        });

        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext()))
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                else {
                    Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is set on each intent started through
                    // UIUtils.getContext.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fuid", data.uid);
                    intent.putExtra("order_id", String.valueOf(data.poid));
                    intent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(intent);
                }
            }
        });
        // Unlike the two buttons, the row click opens the details without a network check.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                intent.putExtra("order_id", String.valueOf(data.poid));
                intent.putExtra("fuid", data.uid);
                intent.putExtra("type", "astrologers");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }
}
