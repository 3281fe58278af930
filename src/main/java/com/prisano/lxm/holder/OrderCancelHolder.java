/*
 * Fills one row of an order list for a cancelled consultation order and wires up what that row's
 * buttons and body do when tapped. initView inflates the row layout once and binds its views, then
 * refreshUI writes the order's text and decides button labels from consult_pay_status. Paid orders
 * show three buttons (delete, consult, refund destination); other orders hide the first one and
 * shift delete and consult to the second and third. The click handlers check the same pay status
 * again, so each label and its action stay matched. Deleting runs through a shared
 * OrderDeletePopWindow, whose callback refreshes the owning fragment.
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
import com.prisano.lxm.activity.OrderRefundActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.OrderDeletePopWindow;

public class OrderCancelHolder extends BaseHolder<OrderListBean.ConsultListBean>{
    @Bind(R.id.tv_order_buttom1)
    protected TextView tv_order_buttom1;
    @Bind(R.id.tv_order_buttom2)
    protected TextView tv_order_buttom2;
    @Bind(R.id.tv_order_buttom3)
    protected TextView tv_order_buttom3;
    @Bind(R.id.tv_order_type)
    protected TextView tv_order_type;
    @Bind(R.id.tv_time)
    protected TextView tv_time;
    @Bind(R.id.msg_title_tv)
    protected TextView order_title_tv;
    @Bind(R.id.order_question_tv)
    protected TextView order_question_tv;
    @Bind(R.id.planet_tv)
    protected TextView planet_tv;
    @Bind(R.id.cos_tv)
    protected TextView cos_tv;
    @Bind(R.id.house_tv)
    protected TextView house_tv;
    @Bind(R.id.tv_pay_num)
    protected TextView tv_pay_num;//应付金额
    @Bind(R.id.tv_deice)
    protected TextView tv_deice;
    @Bind(R.id.tv_bg)
    protected TextView tv_bg;
    /**
     * Root view of the row, inflated on the first initView call and reused on later calls.
     */
    private View view;
    /**
     * Created on the first delete tap and then reused by both delete paths; each tap gives it the
     * current order id again.
     */
    private OrderDeletePopWindow popWindow;
    private BaseRefreshFragment fragment;
    /**
     * Fixed when the holder is built, so the tv_bg choice in refreshUI never changes for this
     * holder.
     */
    private int position;

    public OrderCancelHolder (BaseRefreshFragment fragment,int position){
        this.fragment =fragment;
        this.position = position;
    }

    @Override
    protected View initView() {
        if (view == null) {
            view = View.inflate(UIUtils.getContext(),R.layout.item_order_all, null);
        }
        // Binds on every call, including when the cached view is returned, so the fields always
        // point into the current view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final OrderListBean.ConsultListBean data) {
        // Only the holder built for position 0 hides tv_bg; every other position shows it.
        if (position ==0){
            tv_bg.setVisibility(View.GONE);
        }else{
            tv_bg.setVisibility(View.VISIBLE);
        }
        tv_order_type.setText("已取消");
        // Anything other than exactly "payed", including null, counts as unpaid. In that case
        // button1 is hidden and delete and consult move to buttons 2 and 3, with different
        // background images.
        if ("payed".equals(data.consult_pay_status)){
            tv_order_buttom1.setVisibility(View.VISIBLE);
            tv_order_buttom1.setText("删除订单");
            tv_order_buttom2.setText("咨询");
            tv_order_buttom3.setText("退款去向");

            tv_order_buttom1.setBackgroundResource(R.mipmap.order_for_nor);
            tv_order_buttom2.setBackgroundResource(R.mipmap.order_two_nor);
            tv_order_buttom3.setBackgroundResource(R.mipmap.order_for_sel);
        }else{
            tv_order_buttom1.setVisibility(View.GONE);
            tv_order_buttom2.setText("删除订单");
            tv_order_buttom3.setText("咨询");
            tv_order_buttom2.setBackgroundResource(R.mipmap.order_for_nor);
            tv_order_buttom3.setBackgroundResource(R.mipmap.order_two_sel);
        }

        tv_time.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        order_title_tv.setText(data.name);
        // Only null falls back to the "no question filled in yet" text; an empty string is shown
        // as is, leaving the line blank.
        if (data.problem_content != null){
            order_question_tv.setText(data.problem_content);
        }else{
            order_question_tv.setText("您还没有填写要问的问题哦！");
        }
        // Each dice part (planet, constellation, house) is looked up by its mark through
        // DiceRandomUtil only when it is non-empty. Planet and constellation get a trailing "、"
        // separator and house gets none. No planet also changes tv_deice to "dice not yet thrown".
        if (data.planet != null && !TextUtils.isEmpty(data.planet)){
            tv_deice.setText("骰子");
            planet_tv.setText(DiceRandomUtil.getInstance().getPlanetByMark(data.planet).name+"、");
        }else{
            tv_deice.setText("暂未投掷骰子");
            planet_tv.setText("");
        }
        if (data.starsite != null && !TextUtils.isEmpty(data.starsite)){
            cos_tv.setText(DiceRandomUtil.getInstance().getCosByMark(data.starsite).name+"、");
        }else{
            cos_tv.setText("");
        }
        if (data.house != null && !TextUtils.isEmpty(data.house)){
            house_tv.setText(DiceRandomUtil.getInstance().getHouseByMark(data.house).name);
        }else{
            house_tv.setText("");
        }
        // The fee is turned into a Double, rounded to two decimals by StringUtils.round, and shown
        // as a string.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee),2)));
        tv_order_buttom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fuid", data.aid);
                    intent.putExtra("order_id", String.valueOf(data.poid));
                    intent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(intent);
                    submit(253,"ba787555-f297-11e6-817b-00163e02bee5");
                }
            }
        });
        // Button1 is visible only for paid orders, so this delete flow is only reachable there.
        // Unpaid orders delete through button2 instead.
        tv_order_buttom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {
                    if (popWindow == null) {
                        popWindow = new OrderDeletePopWindow(UIUtils.getContext());
                    }
                    // The order id is set again on every tap because the popup is shared across
                    // taps and may still hold an earlier value.
                    popWindow.setData(String.valueOf(data.poid));
                    popWindow.showAtLocation(tv_order_buttom2, Gravity.CENTER, 0, 0);
                    // After a deletion the owning fragment reloads its list.
                    // PersonalFragment.isRefreshView is also set so that screen can tell it needs
                    // to refresh.
                    popWindow.setOnDeleteFreshListener(new OrderDeletePopWindow.onDeleteFreshListener() {
                        @Override
                        public void onFresh() {
                            fragment.refresh();
                            PersonalFragment.isRefreshView = true;
                        }
                    });
                    submit(258,"ba7877d5-f297-11e6-817b-00163e02bee5");
                }
            }
        });
        // Button2 means consult for paid orders and delete for unpaid ones, matching the labels
        // set above. Paid orders open the chat with the order id and request_type "order", while
        // unpaid ones open the delete popup.
        tv_order_buttom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {
                    if ("payed".equals(data.consult_pay_status)){

                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fuid", data.aid);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent);
                        submit(253,"ba787555-f297-11e6-817b-00163e02bee5");
                    }else{
                        if (popWindow == null) {
                            popWindow = new OrderDeletePopWindow(UIUtils.getContext());
                        }
                        popWindow.setData(String.valueOf(data.poid));
                        popWindow.showAtLocation(tv_order_buttom2, Gravity.CENTER, 0, 0);
                        popWindow.setOnDeleteFreshListener(new OrderDeletePopWindow.onDeleteFreshListener() {
                            @Override
                            public void onFresh() {
                                fragment.refresh();
                                PersonalFragment.isRefreshView = true;
                            }
                        });
                        submit(258,"ba7877d5-f297-11e6-817b-00163e02bee5");
                    }

                }
            }
        });
        // Tapping anywhere else on the row opens the order detail as type "user". Unlike the
        // buttons, this path has no network check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderIntent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                orderIntent.putExtra("order_id", String.valueOf(data.poid));
                orderIntent.putExtra("fuid", data.aid);
                orderIntent.putExtra("type", "user");
                orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(orderIntent);
                submit(249,"ba7873ef-f297-11e6-817b-00163e02bee5");
            }
        });
        // Button3 means refund destination for paid orders, opening OrderRefundActivity with no
        // extras. For unpaid orders it means consult, opening the chat the same way the paid
        // consult button does, but without sending a statistics event.
        tv_order_buttom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {
                    if ("payed".equals(data.consult_pay_status)){
                        Intent intent = new Intent(UIUtils.getContext(),OrderRefundActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }else{
                        Intent intent2 = new Intent(UIUtils.getContext(),ChatActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("fuid", data.aid);
                        intent2.putExtra("order_id", String.valueOf(data.poid));
                        intent2.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent2);
                    }
                }
            }
        });

    }
    //提交统计
    private void submit(int code, String function_id) {
        // Builds a new SubmitStatistical for the given function id on each call and submits it
        // right away.
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        submitStatistical.submit();
    }
}
