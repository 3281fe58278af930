/*
 * Shows one consultation order and offers only the actions its state and the viewer's role allow.
 * Order data arrives as JSON in onSuccess, which parses it into queryConsultBean, fills in status
 * text, amounts and dice readings, and sets the label, background and visibility of three action
 * buttons. onClick reads the same bean to decide, per button, whether to open a cancel or delete
 * popup or to start the chat, payment, review or refund screens. For unpaid orders an hourly
 * TimerTask updates the remaining-time text, and once the order is over 48 hours old it asks the
 * server to cancel it and reloads. The counterpart's user name is fetched separately, starting in
 * onCreate.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.BasicInfoBean;
import com.prisano.lxm.bean.PayListDelBean;
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.PayCancelNewProtocol;
import com.prisano.lxm.protocol.QueryConsultProtocol;
import com.prisano.lxm.protocol.QueryUserInfoProtocol;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.OrderCancelPopWindow;
import com.prisano.lxm.view.OrderDeletePopWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for all three action buttons and as the delete popup's callback, so
 * onClick and onFresh receive those events.
 */
public class OrderDetailActivity extends BaseNetActivity implements View.OnClickListener, OrderDeletePopWindow.onDeleteFreshListener {

    @Bind(R.id.rl_order_wait)
    protected RelativeLayout  rl_order_wait;
    @Bind(R.id.rl_order_status)
    protected RelativeLayout  rl_order_status;
    @Bind(R.id.order_pay_type)
    protected TextView        order_pay_type;
    @Bind(R.id.msg_title_tv)
    protected TextView        order_title_tv;
    @Bind(R.id.order_question_tv)
    protected TextView        order_question_tv;
    @Bind(R.id.planet_tv)
    protected TextView        planet_tv;
    @Bind(R.id.cos_tv)
    protected TextView        cos_tv;
    @Bind(R.id.house_tv)
    protected TextView        house_tv;
    @Bind(R.id.tv_item_pay)
    protected TextView        tv_item_pay;
    @Bind(R.id.tv_money_discount)
    protected TextView        tv_money_discount;
    @Bind(R.id.tv_pay_num)
    protected TextView        tv_pay_num;
    @Bind(R.id.tv_order_id)
    protected TextView        tv_order_id;
    @Bind(R.id.tv_order_time)
    protected TextView        tv_order_time;
    @Bind(R.id.tv_pay_time)
    protected TextView        tv_pay_time;
    @Bind(R.id.tv_order_bt1)
    protected TextView        tv_order_bt1;
    @Bind(R.id.tv_order_bt2)
    protected TextView        tv_order_bt2;
    @Bind(R.id.tv_order_bt3)
    protected TextView        tv_order_bt3;
    @Bind(R.id.iv_name_icon)
    protected ImageView       iv_name_icon;
    @Bind(R.id.tv_order_name)
    protected TextView        tv_order_name;
    @Bind(R.id.tv_time_remain)
    protected TextView        tv_time_remain;
    @Bind(R.id.rl_discount)
    protected RelativeLayout  rl_discount;
    @Bind(R.id.tv_deice)
    protected TextView        tv_deice;
    @Bind(R.id.rl_dis_coupon)
    protected RelativeLayout rl_dis_coupon;
    /**
     * Root of the inflated layout, kept so that createView inflates and binds only once.
     */
    private View              view;
    /**
     * Order id from the launching intent; it keys both the order query and the automatic cancel
     * request.
     */
    private String            order_id;
    /**
     * Id of the other party whose name is shown; only getUserName reads it.
     */
    private String            fuid;
    /**
     * Latest parsed order response, null until the first onSuccess. The Timer thread reads it as
     * well as the UI thread. onClick dereferences it without a check, which works because the
     * button listeners are attached only at the end of onSuccess.
     */
    private QueryConsultBean  queryConsultBean;
    /**
     * Created on first use and then reused, with the current poid set before each show.
     */
    private OrderCancelPopWindow popWindow;
    /**
     * Created lazily and reused like popWindow; when it finishes it calls back into this
     * activity's onFresh.
     */
    private OrderDeletePopWindow  deletePopWindow;
    /**
     * Viewer role from the launching intent, compared with "user" and "astrologers" to choose
     * button layouts and actions. It is dereferenced with equals, so callers need to supply the
     * extra before onSuccess runs.
     */
    private String type;
    /**
     * Created on the first unpaid-order response and reused afterwards, because mTimerTask can be
     * scheduled only once.
     */
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        // backIv is inherited from the base activity; Picasso loads the return arrow into it.
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
        // All three extras are read before any request: getUserName needs fuid straight away, and
        // order_id and type are read later by the query and by onSuccess.
        order_id = getIntent().getStringExtra("order_id");
        fuid = getIntent().getStringExtra("fuid");
        type = getIntent().getStringExtra("type");
        // Only the name is fetched here. The order itself is loaded by refresh in onResume, which
        // the lifecycle runs after onCreate.
        getUserName();
    }

    /**
     * Runs on the Timer's own background thread, first right after scheduling and then every hour,
     * and turns the order's age into the remaining-time text. There is one instance for the
     * activity's whole life, cancelled in onDestroy.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Does nothing until an order that has a creation time is loaded.
            if(queryConsultBean != null && !TextUtils.isEmpty(queryConsultBean.var.order.generate_time)) {
                long now_time = System.currentTimeMillis();
                // generate_time is treated as epoch milliseconds because it is subtracted from
                // System.currentTimeMillis.
                long time = Long.parseLong(queryConsultBean.var.order.generate_time);
                long cha = now_time - time;
                // Covers ages from 47 to 48 hours, both ends included. All the int products stay
                // below Integer.MAX_VALUE (48 hours is 172800000 ms), so nothing overflows before
                // the comparison widens to long.
                if (cha <= 2 * 24 * 3600 * 1000 && cha >= (47 * 3600 * 1000)) {
                        setRemainText("<1小时，订单即将关闭");

                } else if (cha / (3600 * 1000) < 48 && cha / (3600 * 1000) >= 24) {
                    setRemainText("剩余" + (48 - cha / (3600 * 1000)) + "小时自动关闭");
                } else if (cha / (3600 * 1000) < 24 && cha / (3600 * 1000) >= 0) {
                    setRemainText("剩余1天" + (24 - cha / (3600 * 1000)) + "小时自动关闭");
                } else if(cha > 2 * 24 * 3600 * 1000){
                    //超过48小时关闭
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The cancel request runs on the shared pool instead of the Timer
                                // thread. On S_OK the reload is posted through UIUtils.post. A
                                // null bean, any other code or any exception leaves the screen as
                                // it was, and exceptions are only printed.
                                PayCancelNewProtocol protocol = new PayCancelNewProtocol(order_id);
                                PayListDelBean payListDelBean = protocol.postToServer();
                                if (payListDelBean != null) {
                                    if (payListDelBean.code.equals("S_OK")) {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                refresh();
                                            }
                                        });
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }


            }

        }
    };

    /**
     * The TimerTask calls this from its background thread, so the text change goes through
     * UIUtils.post instead of touching the TextView directly.
     */
    private void setRemainText(final String text) {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                tv_time_remain.setText(text);
            }
        });
    }

    @Override
    protected View createView() {
        if (view == null) {
            view = View.inflate(this, R.layout.activity_order_detail, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * Delegates to the base activity. It is called from onResume, after a successful automatic
     * cancel, and when the cancel popup reports back.
     */
    @Override
    public void refresh() {
        super.refresh();

    }


    /**
     * Builds the whole screen from one response. pay_status picks one of three groups: INIT/READY
     * awaiting payment, PAYED, or CANCEL/REFUND/OUTDATE/REFUSED closed. Inside a group, type and
     * then service_status or evaluation_status choose the button set. Each branch changes only the
     * buttons it names, so other buttons keep the state from the layout or an earlier response. A
     * pay_status outside these groups leaves the buttons untouched, but the details below are
     * still filled in.
     */
    @Override
    public void onSuccess(String json) {
        Logger.e(json);
        // Gson leaves absent objects null, so var, order and craps must be present in the JSON for
        // the reads that follow.
        queryConsultBean = new Gson().fromJson(json, QueryConsultBean.class);
        if (queryConsultBean.var.order.pay_status.equals("INIT") || queryConsultBean.var.order.pay_status.equals("READY")) {
            //待付款
            if(timer == null){
                timer =  new Timer();
                timer.schedule(mTimerTask,0,3600*1000);      //1小时执行一次
            }
            order_pay_type.setText("待付款");
            rl_order_wait.setVisibility(View.VISIBLE);
            rl_order_status.setVisibility(View.GONE);
            tv_pay_time.setVisibility(View.GONE);
            // Astrologers get cancel and go-to-service on bt2 and bt3. Users get cancel, consult
            // and pay on bt1 to bt3. onClick maps the same positions to the matching actions.
            if (type.equals("astrologers")) {
                tv_order_bt2.setVisibility(View.VISIBLE);
                tv_order_bt3.setVisibility(View.VISIBLE);
                tv_order_bt2.setText("取消订单");
                tv_order_bt3.setText("去服务");
                tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
            } else {
                tv_order_bt1.setVisibility(View.VISIBLE);
                tv_order_bt2.setVisibility(View.VISIBLE);
                tv_order_bt3.setVisibility(View.VISIBLE);
                tv_order_bt1.setText("取消订单");
                tv_order_bt2.setText("咨询");
                tv_order_bt3.setText("付款");
                tv_order_bt1.setBackgroundResource(R.mipmap.order_for_nor);
                tv_order_bt2.setBackgroundResource(R.mipmap.order_two_nor);
                tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
            }
        } else if (queryConsultBean.var.order.pay_status.equals("PAYED")) {
            //已付款
            rl_order_wait.setVisibility(View.GONE);
            rl_order_status.setVisibility(View.VISIBLE);
            // On the user side, unservice shows cancel and consult, serviceing shows only consult,
            // and serviced shows review or delete-plus-consult depending on evaluation_status.
            if (type.equals("user")) {
                if (queryConsultBean.var.order.service_status.equals("unservice")) {
                    //未服务
                    order_pay_type.setText("已付款");
                    tv_pay_time.setVisibility(View.VISIBLE);
                    tv_order_bt3.setVisibility(View.VISIBLE);
                    tv_order_bt2.setVisibility(View.VISIBLE);
                    tv_order_bt1.setVisibility(View.GONE);
                    tv_order_bt2.setText("取消订单");
                    tv_order_bt3.setText("咨询");
                    tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                    tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                } else if (queryConsultBean.var.order.service_status.equals("serviceing")) {
                    //服务中
                    order_pay_type.setText("已付款");
                    tv_pay_time.setVisibility(View.VISIBLE);
                    tv_order_bt3.setVisibility(View.VISIBLE);
                    tv_order_bt3.setText("咨询");
                    tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                } else if (queryConsultBean.var.order.service_status.equals("serviced")) {
                    order_pay_type.setText("已完成");
                    tv_order_bt2.setVisibility(View.VISIBLE);
                    tv_order_bt3.setVisibility(View.VISIBLE);
                    if (queryConsultBean.var.order.evaluation_status.equals("unevaluation")) {
                        //未评价
                        tv_order_bt3.setText("评价");
                        tv_order_bt2.setBackgroundResource(R.mipmap.order_two_nor);
                        tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                    } else {
                        //已评价
                        tv_order_bt2.setText("删除订单");
                        tv_order_bt3.setText("咨询");
                        tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                        tv_order_bt3.setBackgroundResource(R.mipmap.order_bt_sp);
                    }
                    tv_pay_time.setVisibility(View.VISIBLE);

                }

            } else {
                // On the astrologer side, unservice offers cancel and go-to-service, serviceing
                // only go-to-service, and serviced offers delete plus go-to-service whether or not
                // a review exists.
                if (queryConsultBean.var.order.service_status.equals("unservice")) {
                    order_pay_type.setText("待服务");
                    tv_order_bt3.setVisibility(View.VISIBLE);
                    tv_order_bt2.setVisibility(View.VISIBLE);
                    tv_order_bt2.setText("取消订单");
                    tv_order_bt3.setText("去服务");
                    tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                    tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                } else if (queryConsultBean.var.order.service_status.equals("serviceing")) {
                    order_pay_type.setText("服务中");
                    tv_order_bt3.setVisibility(View.VISIBLE);
                    tv_order_bt3.setText("去服务");
                    tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                } else if (queryConsultBean.var.order.service_status.equals("serviced")) {
                    order_pay_type.setText("已服务");
                    if (queryConsultBean.var.order.evaluation_status.equals("unevaluation")) {
                        //未评价
                        tv_order_bt1.setVisibility(View.GONE);
                        tv_order_bt2.setVisibility(View.VISIBLE);
                        tv_order_bt3.setVisibility(View.VISIBLE);
                        tv_order_bt2.setText("删除订单");
                        tv_order_bt3.setText("去服务");
                        tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                        tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                    } else if (queryConsultBean.var.order.evaluation_status.equals("evaluationed")) {
                        //已评价
                        tv_order_bt1.setVisibility(View.GONE);
                        tv_order_bt2.setVisibility(View.VISIBLE);
                        tv_order_bt3.setVisibility(View.VISIBLE);
                        tv_order_bt2.setText("删除订单");
                        tv_order_bt3.setText("去服务");
                        tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                        tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                    }
                }
            }
        } else if (queryConsultBean.var.order.pay_status.equals("CANCEL") || queryConsultBean.var.order.pay_status.equals("REFUND")
                || queryConsultBean.var.order.pay_status.equals("OUTDATE") || queryConsultBean.var.order.pay_status.equals("REFUSED")) {
            //已取消
            order_pay_type.setText("已取消");
            // Closed orders first hide the waiting strip, bt1 and the pay time. A user whose
            // consultation was paid then gets delete, consult and refund-destination on all three
            // buttons; any other user gets delete and consult on bt2 and bt3.
            rl_order_wait.setVisibility(View.GONE);
            rl_order_status.setVisibility(View.VISIBLE);
            tv_order_bt1.setVisibility(View.GONE);
            tv_pay_time.setVisibility(View.GONE);
            if (type.equals("user")) {
                // The literal "payed" is on the left, so a null consult_pay_status counts as
                // unpaid instead of throwing.
                if("payed".equals(queryConsultBean.var.order.consult_pay_status)){
                    tv_pay_time.setVisibility(View.VISIBLE);
                    tv_order_bt1.setVisibility(View.VISIBLE);
                    tv_order_bt2.setVisibility(View.VISIBLE);
                    tv_order_bt3.setVisibility(View.VISIBLE);
                    tv_order_bt1.setText("删除订单");
                    tv_order_bt2.setText("咨询");
                    tv_order_bt3.setText("退款去向");
                    tv_order_bt1.setBackgroundResource(R.mipmap.order_for_nor);
                    tv_order_bt2.setBackgroundResource(R.mipmap.order_two_nor);
                    tv_order_bt3.setBackgroundResource(R.mipmap.order_for_sel);

                }else{
                    tv_order_bt2.setVisibility(View.VISIBLE);
                    tv_order_bt3.setVisibility(View.VISIBLE);
                    tv_order_bt2.setText("删除订单");
                    tv_order_bt3.setText("咨询");
                    tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                    tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
                }

            } else {
                // Astrologers see the pay time only for paid consultations; their buttons are
                // delete and go-to-service either way.
                if("payed".equals(queryConsultBean.var.order.consult_pay_status)){
                    tv_pay_time.setVisibility(View.VISIBLE);
                }
                tv_order_bt2.setVisibility(View.VISIBLE);
                tv_order_bt3.setVisibility(View.VISIBLE);
                tv_order_bt2.setText("删除订单");
                tv_order_bt3.setText("去服务");
                tv_order_bt2.setBackgroundResource(R.mipmap.order_for_nor);
                tv_order_bt3.setBackgroundResource(R.mipmap.order_two_sel);
            }
        }

        //头像
        iv_name_icon.setVisibility(View.VISIBLE);
        tv_order_name.setVisibility(View.VISIBLE);

        // The order name goes into the title view that is bound from msg_title_tv.
        order_title_tv.setText(queryConsultBean.var.order.name);

        // When problem_content is null, users keep the layout's text and only astrologers get the
        // placeholder saying the question has not been filled in.
        if (queryConsultBean.var.craps.problem_content != null) {
            order_question_tv.setText(queryConsultBean.var.craps.problem_content);
        } else {
            if (type.equals("astrologers")) {
                order_question_tv.setText("ta还没有填写要问的问题哦！");
            }
        }
        // Each dice mark is looked up in DiceRandomUtil and shown by name. The planet and sign
        // names get a trailing 、 separator; the house comes last without one. The dice label is
        // set only when a planet mark exists, and an empty or null mark leaves its view unchanged.
        if (queryConsultBean.var.craps.planet != null && !TextUtils.isEmpty(queryConsultBean.var.craps.planet)) {
            planet_tv.setText(DiceRandomUtil.getInstance().getPlanetByMark(queryConsultBean.var.craps.planet).name + "、");
            tv_deice.setText("骰子");
        }
        if (queryConsultBean.var.craps.starsite != null && !TextUtils.isEmpty(queryConsultBean.var.craps.starsite)) {
            cos_tv.setText(DiceRandomUtil.getInstance().getCosByMark(queryConsultBean.var.craps.starsite).name + "、");
        }
        if (queryConsultBean.var.craps.house != null && !TextUtils.isEmpty(queryConsultBean.var.craps.house)) {
            house_tv.setText(DiceRandomUtil.getInstance().getHouseByMark(queryConsultBean.var.craps.house).name);
        }

        // price and out_trade_fee are parsed as doubles and rounded to two places by
        // StringUtils.round; a null or non-numeric value throws here.
        tv_item_pay.setText("¥ " + StringUtils.round(Double.parseDouble(queryConsultBean.var.order.price),2));
        // Only the exact string "0.00" hides the coupon row. Any other spelling, such as "0", is
        // shown as a discount line, and the raw string is displayed without rounding.
        if(queryConsultBean.var.order.coupon_price.equals("0.00")){
            rl_dis_coupon.setVisibility(View.GONE);
        } else {
            tv_money_discount.setText("- ¥ " + queryConsultBean.var.order.coupon_price);
        }
        tv_pay_num.setText("" + StringUtils.round(Double.parseDouble(queryConsultBean.var.order.out_trade_fee),2));//实付款 out_trade_fee
        // The displayed number is derived by getOrderId from the creation time and poid, not from
        // the order_id extra.
        tv_order_id.setText("订单号： " + getOrderId());
        tv_order_time.setText("下单时间： " + TimeUtils.timeStamp2Date(queryConsultBean.var.order.generate_time));
        // The pay-time text is written only when a value exists; whether it is visible was decided
        // by the branches above.
        if (!TextUtils.isEmpty(queryConsultBean.var.order.pay_time)) {
            tv_pay_time.setText("付款时间： " + TimeUtils.timeStamp2Date(queryConsultBean.var.order.pay_time));
        }
        // Astrologers never see the discount block, whatever the coupon value.
        if (type.equals("astrologers")) {
            rl_discount.setVisibility(View.GONE);
        }
        // Listeners are attached only after a response has been shown, so onClick cannot run while
        // queryConsultBean is null. Attaching again on each response is harmless because the
        // listener is always this activity.
        tv_order_bt1.setOnClickListener(this);
        tv_order_bt2.setOnClickListener(this);
        tv_order_bt3.setOnClickListener(this);
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // The role for the query comes from the stored gid, not from the type extra: "2" means
        // astrologers, and any other value, including empty or missing, means user. The protocol
        // asks for kind "order" with order_id and an empty last argument.
        String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
        String userType = "user";
        if (!StringUtils.isEmpty(gid)) {
            if ("2".equals(gid)) {
                userType = "astrologers";
            } else {
                userType = "user";
            }
        }
        return new QueryConsultProtocol("order", order_id, userType, "");
    }

    /**
     * Each button's action is chosen from the same pay_status, type and service/evaluation fields
     * that onSuccess used to set its label, so the two methods must be changed together. Every
     * case first checks the network and stops with a toast when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_bt1:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    return;
                }
                Logger.e(new Gson().toJson(queryConsultBean));
                // Cancel is chosen unless the order is closed. REFUSED still takes the cancel
                // route unless the viewer is a user with a paid consultation. Traced against
                // onSuccess: a waiting user's bt1 reads cancel and lands here, while a closed,
                // paid user's bt1 reads delete and reaches the else branch.
                if (!queryConsultBean.var.order.pay_status.equals("CANCEL") && !queryConsultBean.var.order.pay_status.equals("REFUND")
                        && !queryConsultBean.var.order.pay_status.equals("OUTDATE")
                        && (!queryConsultBean.var.order.pay_status.equals("REFUSED") || !type.equals("user")
                        || !"payed".equals(queryConsultBean.var.order.consult_pay_status))) {
                    //点击取消订单
                    Logger.e("取消订单");
                    // showAtLocation with CENTER uses the anchor view only to reach its window, so
                    // which button is passed does not move the popup. The callback registered
                    // after showing reloads the order once the popup reports a change.
                    if(popWindow==null){
                        popWindow = new OrderCancelPopWindow(UIUtils.getContext());
                    }
                    popWindow.setData(queryConsultBean.var.order.poid);
                    popWindow.showAtLocation(tv_order_bt1, Gravity.CENTER, 0, 0);
                    popWindow.setOnRefreshOrder(new OrderCancelPopWindow.OnRefreshOrder() {
                        @Override
                        public void onrefresh() {
                            refresh();
                        }
                    });

                } else {
                    //删除订单
                    if(deletePopWindow==null){
                        // When deletion completes, the popup calls onFresh, which closes this
                        // screen.
                        deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                    }
                    deletePopWindow.setData(queryConsultBean.var.order.poid);
                    deletePopWindow.showAtLocation(tv_order_bt2, Gravity.CENTER, 0, 0);
                    deletePopWindow.setOnDeleteFreshListener(this);

                    Logger.e("删除订单");
                }

                break;
            case R.id.tv_order_bt2:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    return;
                }
                // REFUSED is grouped with the cancelled states here, matching the labels set in
                // onSuccess.
                if (queryConsultBean.var.order.pay_status.equals("INIT") || queryConsultBean.var.order.pay_status.equals("READY")) {
                    // While payment is pending, the user's bt2 opens the chat with the astrologer
                    // (aid) for this order and the astrologer's bt2 opens the cancel popup; each
                    // path records its own statistics id.
                    if (type.equals("user")) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("fuid", queryConsultBean.var.order.aid);
                        intent.putExtra("order_id", queryConsultBean.var.order.poid);
                        intent.putExtra("request_type", "order");
                        startActivity(intent);
                        submit(259, "ba78782e-f297-11e6-817b-00163e02bee5");
                    } else {
                        //点击取消订单
                        if(popWindow==null){
                            popWindow = new OrderCancelPopWindow(UIUtils.getContext());
                        }
                        popWindow.setData(queryConsultBean.var.order.poid);
                        popWindow.showAtLocation(tv_order_bt1, Gravity.CENTER, 0, 0);
                        popWindow.setOnRefreshOrder(new OrderCancelPopWindow.OnRefreshOrder() {
                            @Override
                            public void onrefresh() {
                                refresh();
                            }
                        });
                        submit(263, "ba78797f-f297-11e6-817b-00163e02bee5");
                    }

                } else if (queryConsultBean.var.order.pay_status.equals("PAYED")) {
                    // For paid orders, unservice opens cancel on either side and serviced opens
                    // delete; serviceing has no bt2 action. For astrologers both evaluation states
                    // open the same delete popup, but only the unevaluated one is recorded.
                    if (type.equals("user")) {
                        if (queryConsultBean.var.order.service_status.equals("unservice")) {
                            //未服务

                            if(popWindow==null){
                                popWindow = new OrderCancelPopWindow(UIUtils.getContext());
                            }
                            popWindow.setData(queryConsultBean.var.order.poid);
                            popWindow.showAtLocation(tv_order_bt1, Gravity.CENTER, 0, 0);
                            popWindow.setOnRefreshOrder(new OrderCancelPopWindow.OnRefreshOrder() {
                                @Override
                                public void onrefresh() {
                                    refresh();
                                }
                            });

                        } else if (queryConsultBean.var.order.service_status.equals("serviced")) {
                            //删除订单
                            if(deletePopWindow==null){
                                deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                            }
                            deletePopWindow.setData(String.valueOf(queryConsultBean.var.order.poid));
                            deletePopWindow.showAtLocation(tv_order_bt3, Gravity.CENTER, 0, 0);
                            deletePopWindow.setOnDeleteFreshListener(this);
                            submit(260, "ba787884-f297-11e6-817b-00163e02bee5");

                        }
                    } else {
                        if (queryConsultBean.var.order.service_status.equals("unservice")) {
                            //未服务
                            if(popWindow==null){
                                popWindow = new OrderCancelPopWindow(UIUtils.getContext());
                            }
                            popWindow.setData(queryConsultBean.var.order.poid);
                            popWindow.showAtLocation(tv_order_bt1, Gravity.CENTER, 0, 0);
                            popWindow.setOnRefreshOrder(new OrderCancelPopWindow.OnRefreshOrder() {
                                @Override
                                public void onrefresh() {
                                    refresh();
                                }
                            });

                        } else if (queryConsultBean.var.order.service_status.equals("serviced")) {

                            if (queryConsultBean.var.order.evaluation_status.equals("unevaluation")) {
                                //未评价
                                if(deletePopWindow==null){
                                    deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                                }
                                deletePopWindow.setData(queryConsultBean.var.order.poid);
                                deletePopWindow.showAtLocation(tv_order_bt2, Gravity.CENTER, 0, 0);
                                deletePopWindow.setOnDeleteFreshListener(this);
                                submit(264, "ba7879d1-f297-11e6-817b-00163e02bee5");
                            } else if (queryConsultBean.var.order.evaluation_status.equals("evaluationed")) {
                                //删除订单
                                if(deletePopWindow==null){
                                    deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                                }
                                deletePopWindow.setData(queryConsultBean.var.order.poid);
                                deletePopWindow.showAtLocation(tv_order_bt2, Gravity.CENTER, 0, 0);
                                deletePopWindow.setOnDeleteFreshListener(this);

                            }

                        }
                    }

                } else if (queryConsultBean.var.order.pay_status.equals("CANCEL") || queryConsultBean.var.order.pay_status.equals("REFUND")
                       || queryConsultBean.var.order.pay_status.equals("OUTDATE") || queryConsultBean.var.order.pay_status.equals("REFUSED")) {

                    // For closed orders, a user with a paid consultation opens the chat with the
                    // astrologer, and any other user gets the delete popup; the statistics call
                    // runs in both user cases. Astrologers always get delete.
                    if (type.equals("user")) {
                        if("payed".equals(queryConsultBean.var.order.consult_pay_status)){
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("fuid", queryConsultBean.var.order.aid);
                            intent.putExtra("order_id", queryConsultBean.var.order.poid);
                            intent.putExtra("request_type", "order");
                            startActivity(intent);
                        }else{
                            //删除订单
                            if(deletePopWindow==null){
                                deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                            }
                            deletePopWindow.setData(String.valueOf(queryConsultBean.var.order.poid));
                            deletePopWindow.showAtLocation(tv_order_bt3, Gravity.CENTER, 0, 0);
                            deletePopWindow.setOnDeleteFreshListener(this);
                        }

                        submit(261, "ba7878d9-f297-11e6-817b-00163e02bee5");
                    } else {
                        //删除订单
                        if(deletePopWindow==null){
                            deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                        }
                        deletePopWindow.setData(String.valueOf(queryConsultBean.var.order.poid));
                        deletePopWindow.showAtLocation(tv_order_bt3, Gravity.CENTER, 0, 0);
                        deletePopWindow.setOnDeleteFreshListener(this);
                    }
                }
                break;
            case R.id.tv_order_bt3:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    return;
                }
                if (queryConsultBean.var.order.pay_status.equals("INIT") || queryConsultBean.var.order.pay_status.equals("READY")) {
                    // A waiting user's bt3 opens payment with the whole bean as an extra, started
                    // from the activity AppManager reports as current.
                    if (type.equals("user")) {
                        Activity activity = AppManager.getAppManager().currentActivity();
                        Intent intent = new Intent(activity, ChatPayActivity.class);
                        intent.putExtra("QueryConsultBean",queryConsultBean);
                        activity.startActivity(intent);
                    } else {
                        //跳转到私信界面
                        Intent intent = new Intent(this,ChatActivity.class);
                        // Chats always go to the other party: astrologers address the user (uid),
                        // and users address the astrologer (aid).
                        intent.putExtra("fuid", queryConsultBean.var.order.uid);
                        intent.putExtra("order_id", queryConsultBean.var.order.poid);
                        intent.putExtra("request_type", "order");
                        startActivity(intent);

                    }

                } else if (queryConsultBean.var.order.pay_status.equals("PAYED")) {
                    if (type.equals("user")) {
                        if (queryConsultBean.var.order.service_status.equals("unservice")) {
                            //未服务
                            Intent intent = new Intent(this,ChatActivity.class);
                            intent.putExtra("fuid", queryConsultBean.var.order.aid);
                            intent.putExtra("order_id", queryConsultBean.var.order.poid);
                            intent.putExtra("request_type", "order");
                            startActivity(intent);
                        } else if (queryConsultBean.var.order.service_status.equals("serviceing")) {
                            //服务中
                            Intent intent = new Intent(this,ChatActivity.class);
                            intent.putExtra("fuid", queryConsultBean.var.order.aid);
                            intent.putExtra("order_id", queryConsultBean.var.order.poid);
                            intent.putExtra("request_type", "order");
                            startActivity(intent);
                        } else if (queryConsultBean.var.order.service_status.equals("serviced")) {

                            // A served user without a review goes to the review screen, carrying
                            // the bean and type. After a review the button reads consult and opens
                            // the chat instead.
                            if (queryConsultBean.var.order.evaluation_status.equals("unevaluation")) {
                                //跳转评价页面
                                Intent intent = new Intent(this, OrderCommentActivity.class);
                                intent.putExtra("queryConsultBean",queryConsultBean);
                                intent.putExtra("type",type);
                                startActivity(intent);
                                submit(265, "ba787a22-f297-11e6-817b-00163e02bee5");
                            } else if (queryConsultBean.var.order.evaluation_status.equals("evaluationed")) {
                                Intent intent = new Intent(this,ChatActivity.class);
                                intent.putExtra("fuid", queryConsultBean.var.order.aid);
                                intent.putExtra("order_id", queryConsultBean.var.order.poid);
                                intent.putExtra("request_type", "order");
                                startActivity(intent);

                                submit(266, "ba787e80-f297-11e6-817b-00163e02bee5");
                            }

                        }

                    } else {
                        // An astrologer's bt3 opens the chat with the user in all three service
                        // states.
                        if (queryConsultBean.var.order.service_status.equals("unservice")) {

                            //跳转到私信界面
                            Intent intent = new Intent(this,ChatActivity.class);
                            intent.putExtra("fuid", queryConsultBean.var.order.uid);
                            intent.putExtra("order_id", queryConsultBean.var.order.poid);
                            intent.putExtra("request_type", "order");
                            startActivity(intent);
                        } else if (queryConsultBean.var.order.service_status.equals("serviceing")) {
                            //跳转到私信界面
                            Intent intent = new Intent(this,ChatActivity.class);
                            intent.putExtra("fuid", queryConsultBean.var.order.uid);
                            intent.putExtra("order_id", queryConsultBean.var.order.poid);
                            intent.putExtra("request_type", "order");
                            startActivity(intent);
                        } else if (queryConsultBean.var.order.service_status.equals("serviced")) {
                            Intent intent1 = new Intent(this,ChatActivity.class);
                            intent1.putExtra("fuid", queryConsultBean.var.order.uid);
                            intent1.putExtra("order_id", queryConsultBean.var.order.poid);
                            intent1.putExtra("request_type", "order");
                            startActivity(intent1);
                        }

                    }

                } else if ((queryConsultBean.var.order.pay_status.equals("CANCEL") || queryConsultBean.var.order.pay_status.equals("REFUND")
                        || queryConsultBean.var.order.pay_status.equals("OUTDATE")|| queryConsultBean.var.order.pay_status.equals("REFUSED"))) {
                    // A user whose closed order was paid can see where the refund went;
                    // OrderRefundActivity receives no extras. Otherwise bt3 opens the chat with
                    // the astrologer.
                    if (type.equals("user")) {
                        if("payed".equals(queryConsultBean.var.order.consult_pay_status)) {
                            //退款去向
                            Intent intent = new Intent(this, OrderRefundActivity.class);
                            startActivity(intent);
                        }else{
                            //跳转到私信界面
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("fuid", queryConsultBean.var.order.aid);
                            intent.putExtra("order_id", queryConsultBean.var.order.poid);
                            intent.putExtra("request_type", "order");
                            startActivity(intent);
                        }

                    } else {
                        //跳转到私信界面
                        Intent intent = new Intent(this,ChatActivity.class);
                        intent.putExtra("fuid", queryConsultBean.var.order.uid);
                        intent.putExtra("order_id", queryConsultBean.var.order.poid);
                        intent.putExtra("request_type", "order");
                        startActivity(intent);
                        submit(267, "ba787f74-f297-11e6-817b-00163e02bee5");

                    }

                }

                break;

            default:
                break;
        }
    }


    @Override
    protected void onFail() {
        // After the base handling, the toast says to check the network or whether the order has
        // been deleted.
        super.onFail();
        ToastUtil.showToast(this, "请检查网络或订单是否被删除", R.mipmap.icon_top_hint);
    }

    /**
     * Builds the displayed order number from the creation date and poid. Hyphens, colons and
     * spaces are stripped from TimeUtils' formatted date, then "-" and the poid are appended, so a
     * poid of 15 gives the compacted date followed by -15. It needs a loaded queryConsultBean.
     */
    public String getOrderId() {
        String str = TimeUtils.timeStamp2Date(queryConsultBean.var.order.generate_time);
        str = str.replace("-", "");
        str = str.replace(":", "");
        str = str.replace(" ", "");
        str = str + "-" + queryConsultBean.var.order.poid;
        return str;
    }

    /**
     * Fetches the other party's profile on the thread pool and writes the name through
     * UIUtils.post. Names longer than 7 characters are cut to their first 7, so a 10-character
     * name shows 7. An empty name shows 用户 followed by the first 7 characters of fuid, which then
     * needs at least 7 characters. A null response or a code other than S_OK leaves the view
     * unchanged.
     */
    public void getUserName(){
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    QueryUserInfoProtocol protocol=new QueryUserInfoProtocol(fuid);

                    final BasicInfoBean basicInfoBean = protocol.postToServer();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if(basicInfoBean!=null){
                                if(basicInfoBean.code.equals("S_OK")) {
                                    if (!StringUtils.isEmpty(basicInfoBean.var.username)) {
                                        if(basicInfoBean.var.username.length()>7){
                                            tv_order_name.setText(basicInfoBean.var.username.substring(0, 7));
                                        }else{
                                            tv_order_name.setText(basicInfoBean.var.username);
                                        }


                                    } else {
                                        tv_order_name.setText("用户"+fuid.substring(0,7));


                                    }

                                }

                            }


                        }
                    });



                } catch (Exception e) {
                    // The catch covers the request and the post call only; the posted runnable
                    // runs later on the UI thread, outside this try.
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back, so changes made in the chat, payment or review
        // screens appear here; after onCreate this is also the first load.
        refresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown task and the Timer's thread, so no text update or cancel request
        // starts after the activity is gone.
        if(mTimerTask!=null){
            mTimerTask.cancel();
        }
        if(timer!=null){
            timer.cancel();
        }
    }
    @Override
    public void onFresh() {
        // Called by the delete popup: closes this screen and raises PersonalFragment.isRefreshView
        // for that fragment to act on.
        finish();
        PersonalFragment.isRefreshView = true;
        Logger.e("onFresh");
    }


    /**
     * Builds a SubmitStatistical for function_id and submits it as a statistics event.
     */
    private void submit(final int code, String function_id) {
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        submitStatistical.submit();

    }

}
