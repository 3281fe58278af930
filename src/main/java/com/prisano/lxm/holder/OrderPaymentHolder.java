/*
 * Shows one paid order in an order list. The holder inflates the shared order item layout once,
 * binds its text views through the generated view binder, and refreshUI fills them from a
 * ConsultListBean. Each run of refreshUI installs fresh click listeners, and each listener
 * captures the bean it was filled with. The cancel button opens a popup that calls back into the
 * owning fragment to reload the list, the consult button opens a chat, and a tap anywhere else
 * opens the order detail. The consult and whole-item clicks also post a statistics event through
 * submit.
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
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.OrderCancelPopWindow;

/**
 * The type argument fixes the bean type that refreshUI receives. The position given at
 * construction only decides whether the top spacer shows.
 */
public class OrderPaymentHolder extends BaseHolder<OrderListBean.ConsultListBean> {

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
    protected TextView tv_pay_num;
    @Bind(R.id.tv_deice)
    protected TextView tv_deice;
    @Bind(R.id.tv_bg)
    protected TextView tv_bg;
    /**
     * Created on the first cancel click and reused after that. Its order id and refresh callback
     * are replaced each time it is shown.
     */
    private OrderCancelPopWindow popWindow;
    /**
     * Cached root of the item layout. refreshUI attaches the whole-item click listener to it, so
     * initView must have run before refreshUI.
     */
    private View view;

    // 用于刷新数据的fragment
    private BaseRefreshFragment fragment;
    // 当前holder所对应的索引
    private int position;

    /**
     * The fragment is kept so a cancellation can ask it to refresh. Position 0 marks the first
     * row.
     */
    public OrderPaymentHolder(BaseRefreshFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Inflates only when no root is cached but binds on every call, so repeated calls point the
     * fields at the same views again. Inflating with a null parent leaves the layout params to
     * whichever list adds the view.
     */
    @Override
    protected View initView() {
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.item_order_all, null);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final OrderListBean.ConsultListBean data) {
        // The first row hides tv_bg and every later row shows it. For example, position 0 gets no
        // spacer while position 3 does.
        if (position == 0) {
            tv_bg.setVisibility(View.GONE);
        } else {
            tv_bg.setVisibility(View.VISIBLE);
        }
        tv_order_type.setText("已付款");
        // The first button is never shown for a paid order. The second button appears as cancel
        // only when service_status is not serviceing, so an order in service offers only the
        // consult button.
        tv_order_buttom1.setVisibility(View.GONE);
        tv_order_buttom2.setVisibility(View.GONE);
        if (!data.service_status.equals("serviceing")) {
            tv_order_buttom2.setVisibility(View.VISIBLE);
            tv_order_buttom2.setText("取消订单");
            tv_order_buttom2.setBackgroundResource(R.mipmap.order_for_nor);
        }
        tv_order_buttom3.setText("咨询");
        tv_order_buttom3.setBackgroundResource(R.mipmap.order_two_sel);
        // generate_time is converted to a string before TimeUtils formats it for display.
        tv_time.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        order_title_tv.setText(data.name);
        // Only a null question falls back to the prompt text; an empty string is shown as it is.
        if (data.problem_content != null) {
            order_question_tv.setText(data.problem_content);
        }else {
            order_question_tv.setText("您还没有填写要问的问题哦！");
        }
        // Each dice mark is resolved to a name through DiceRandomUtil. Planet and cos names get a
        // trailing enumeration comma so the three names read as one run. A missing planet also
        // switches the label to the not-yet-rolled text and blanks the planet name.
        if (data.planet != null && !TextUtils.isEmpty(data.planet)) {
            tv_deice.setText("骰子");
            planet_tv.setText(DiceRandomUtil.getInstance().getPlanetByMark(data.planet).name+"、");
        }else {
            tv_deice.setText("暂未投掷骰子");
            planet_tv.setText("");
        }
        // A null or empty starsite leaves the cos name blank.
        if (data.starsite != null && !TextUtils.isEmpty(data.starsite)) {
            cos_tv.setText(DiceRandomUtil.getInstance().getCosByMark(data.starsite).name+"、");
        }else {
            cos_tv.setText("");
        }
        // A null or empty house leaves the house name blank. The house name has no trailing comma
        // because it ends the run.
        if (data.house != null && !TextUtils.isEmpty(data.house)) {
            house_tv.setText(DiceRandomUtil.getInstance().getHouseByMark(data.house).name);
        }else {
            house_tv.setText("");
        }
        // out_trade_fee must parse as a number, since Double.valueOf throws NumberFormatException
        // otherwise. The parsed value goes to StringUtils.round with 2 places, and the result is
        // printed through String.valueOf.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee), 2)));

        // With no network connection, the click only shows a toast. The popup is anchored to the
        // hidden first button, which it needs only for its window. Gravity.CENTER places the popup
        // in the middle of that window.
        tv_order_buttom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    if (popWindow == null) {
                        popWindow = new OrderCancelPopWindow(UIUtils.getContext());
                    }
                    popWindow.setData(String.valueOf(data.poid));
                    popWindow.showAtLocation(tv_order_buttom1, Gravity.CENTER, 0, 0);
                    // The callback is set again on every click, so whenever the popup calls
                    // onrefresh, the reload goes to this holder's fragment.
                    popWindow.setOnRefreshOrder(new OrderCancelPopWindow.OnRefreshOrder() {
                        @Override
                        public void onrefresh() {
                            fragment.refresh();
                        }
                    });
                } else {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                }
            }
        });
        // FLAG_ACTIVITY_NEW_TASK lets the chat start from a context that may not be an Activity.
        // The chat receives the other party's aid, the order id as a string and the request type
        // order.
        tv_order_buttom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Intent chatintent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    chatintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatintent.putExtra("fuid", data.aid);
                    chatintent.putExtra("order_id", String.valueOf(data.poid));
                    chatintent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(chatintent);
                    // Records the consultation under its event id, but only after the chat has
                    // been started.
                    submit(251, "ba7874ae-f297-11e6-817b-00163e02bee5");
                } else {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                }
            }
        });
        // Opening the detail skips the network check the buttons make. The intent passes the order
        // id, the aid and the type user.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                intent.putExtra("order_id", String.valueOf(data.poid));
                intent.putExtra("fuid", data.aid);
                intent.putExtra("type", "user");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                submit(247,"ba787342-f297-11e6-817b-00163e02bee5");
            }
        });
    }
    /**
     * 埋点
     */
    private void submit(int code, String function_id) {
        // A new SubmitStatistical is built for each event, so no statistics object is shared
        // between calls.
        SubmitStatistical statis = new SubmitStatistical(function_id);
        statis.submit();
    }
}
