/*
 * Shows one unpaid order in an order list, using the same item layout and field set as the
 * paid-order holder but with three active buttons. refreshUI fills the text views from a
 * ConsultListBean and installs new click listeners on each call, each one capturing that bean. The
 * first button opens the cancel popup, whose callback reloads the owning fragment, the second
 * button opens a chat, and the third starts payment. A tap on the rest of the item opens the order
 * detail. Cancel, chat and detail clicks post a statistics event through submit, but the payment
 * click does not.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.ChatPayActivity;
import com.prisano.lxm.activity.OrderDetailActivity;
import com.prisano.lxm.app.AppManager;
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
 * construction only controls the top spacer.
 */
public class OrderWaitHolder extends BaseHolder<OrderListBean.ConsultListBean> {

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
    /**
     * Built on the first cancel click and reused afterwards. Each show replaces the popup's order
     * id and refresh callback.
     */
    private OrderCancelPopWindow popWindow;
    @Bind(R.id.tv_bg)
    protected TextView tv_bg;
    /**
     * Cached item root. refreshUI sets the whole-item click listener on it, so initView has to run
     * before refreshUI.
     */
    private View view;

    // 用于刷新数据的fragment
    private BaseRefreshFragment fragment;
    // 当前holder所对应的索引
    private int position;

    /**
     * The fragment is held so the cancel popup can trigger its refresh. Position 0 stands for the
     * first row.
     */
    public OrderWaitHolder(BaseRefreshFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Inflates only when no root is cached but binds on every call, so the fields always point at
     * the cached views. Passing a null parent leaves the layout params to the list that adds the
     * view.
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
        // The first row hides tv_bg and all later rows show it. For example, position 0 has no
        // spacer while position 2 has one.
        if (position == 0) {
            tv_bg.setVisibility(View.GONE);
        } else {
            tv_bg.setVisibility(View.VISIBLE);
        }
        // Only the button backgrounds are set here. Button visibility and labels stay as they are
        // in the inflated views.
        tv_order_type.setText("待付款");
        tv_order_buttom1.setBackgroundResource(R.mipmap.order_for_nor);
        tv_order_buttom2.setBackgroundResource(R.mipmap.order_two_nor);
        tv_order_buttom3.setBackgroundResource(R.mipmap.order_two_sel);
        // generate_time is turned into a string before TimeUtils formats it.
        tv_time.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        order_title_tv.setText(data.name);
        // Only null falls back to the prompt text; an empty question string is displayed as empty.
        if (data.problem_content != null) {
            order_question_tv.setText(data.problem_content);
        }else {
            order_question_tv.setText("您还没有填写要问的问题哦！");
        }
        // Each non-empty mark is turned into a name through DiceRandomUtil. Planet and cos names
        // end in an enumeration comma so the three names read as one run. With no planet, the
        // label shows the not-yet-rolled text and the planet name is cleared.
        if (data.planet != null && !TextUtils.isEmpty(data.planet)) {
            tv_deice.setText("骰子");
            planet_tv.setText(DiceRandomUtil.getInstance().getPlanetByMark(data.planet).name+"、");
        }else {
            tv_deice.setText("暂未投掷骰子");
            planet_tv.setText("");
        }
        if (data.starsite != null && !TextUtils.isEmpty(data.starsite)) {
            cos_tv.setText(DiceRandomUtil.getInstance().getCosByMark(data.starsite).name+"、");
        }else {
            cos_tv.setText("");
        }
        // A null or empty house clears the house name. The house name ends the run and so gets no
        // comma.
        if (data.house != null && !TextUtils.isEmpty(data.house)) {
            house_tv.setText(DiceRandomUtil.getInstance().getHouseByMark(data.house).name);
        }else {
            house_tv.setText("");
        }
        // out_trade_fee must be a numeric string or Double.valueOf throws NumberFormatException.
        // The parsed value is rounded through StringUtils.round to 2 places and printed through
        // String.valueOf.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee), 2)));

        // Without a network connection, only a toast appears. The popup uses the first button as
        // the anchor that supplies its window, and Gravity.CENTER centers the popup in that
        // window.
        tv_order_buttom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    if (popWindow == null) {
                        popWindow = new OrderCancelPopWindow(UIUtils.getContext());
                    }
                    popWindow.setData(String.valueOf(data.poid));
                    popWindow.showAtLocation(tv_order_buttom1, Gravity.CENTER, 0, 0);
                    // The refresh callback is replaced on each click, so onrefresh always reloads
                    // this holder's fragment.
                    popWindow.setOnRefreshOrder(new OrderCancelPopWindow.OnRefreshOrder() {
                        @Override
                        public void onrefresh() {
                            fragment.refresh();
                        }
                    });
                    // The cancel event is recorded as soon as the popup is shown, whether or not
                    // the user goes on to cancel.
                    submit(254, "ba7875ad-f297-11e6-817b-00163e02bee5");
                } else {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                }
            }
        });
        // FLAG_ACTIVITY_NEW_TASK allows starting the chat from a context that may not be an
        // Activity. The intent carries the aid, the order id as a string and the request type
        // order.
        tv_order_buttom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Intent chatintent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    chatintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatintent.putExtra("fuid", data.aid);
                    chatintent.putExtra("order_id", String.valueOf(data.poid));
                    chatintent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(chatintent);
                    submit(250, "ba78745d-f297-11e6-817b-00163e02bee5");
                } else {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                }
            }
        });
        // Payment starts from the activity that AppManager reports as current, so this intent sets
        // no new-task flag. The whole bean is passed as the ConsultListBean extra.
        tv_order_buttom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Activity activity = AppManager.getAppManager().currentActivity();
                    Intent intent = new Intent(activity, ChatPayActivity.class);
                    intent.putExtra("ConsultListBean", data);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                }
            }
        });
        // The detail opens without the network check the buttons make. It receives the aid, the
        // order id as a string and the type user.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                intent.putExtra("fuid", data.aid);
                intent.putExtra("order_id", String.valueOf(data.poid));
                intent.putExtra("type", "user");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                submit(246, "ba7872f1-f297-11e6-817b-00163e02bee5");
            }
        });
    }
    /**
     * 埋点
     */
    private void submit(int code, String function_id) {
        // A fresh SubmitStatistical is created for each event, so separate calls share no
        // statistics object.
        SubmitStatistical statis = new SubmitStatistical(function_id);
        statis.submit();
    }
}
