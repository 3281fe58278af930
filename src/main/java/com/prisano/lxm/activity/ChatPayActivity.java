/*
 * Shows a consultation order awaiting payment and starts a WeChat or Alipay payment for it. The
 * order arrives as a Serializable Intent extra, either a QueryConsultBean or an
 * OrderListBean.ConsultListBean. success() fills the service row and total from whichever is
 * present, preferring QueryConsultBean, and copies the order's ids into static PayConstact fields.
 * onClick checks connectivity, then builds a WXPay or AliPay from the same bean with the same
 * preference. The network hooks inherited from the base class are left empty or return null.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.alipay.AliPay;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PayConstact;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.wxapi.WXPay;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ChatPayActivity extends BaseNetActivity implements View.OnClickListener {
    /**
     * These fields are bound by ChatPayActivity$$ViewBinder from the layout inflated in
     * createView, and they stay null until that binding runs.
     */
    @Bind(R.id.order_coupon_name)//聊天本机支付
    protected TextView order_coupon_name;//名字
    @Bind(R.id.tv_order_discpunt)
    protected TextView tv_order_discpunt;//总计文本
    @Bind(R.id.pay_total_money)
    protected TextView pay_total_money;//总金额的数值
    @Bind(R.id.tv_icon_reduce)
    protected TextView tv_icon_reduce;//￥文本
    @Bind(R.id.tv_order_discpunt_yuan)
    protected TextView tv_order_discpunt_yuan;//优惠券金额
    @Bind(R.id.order_rl_discount)
    protected RelativeLayout order_rl_discount;//优惠券的布局
    @Bind(R.id.pay_weixin)
    protected TextView pay_weixin;//微信
    @Bind(R.id.pay_ali)
    protected TextView pay_ali;//支付宝
    @Bind(R.id.pay_report_im)
    protected ImageView pay_report_im;//服务item项的图片
    @Bind(R.id.tv_report_titlt)
    protected TextView tv_report_titlt;//服务item项的标题
    @Bind(R.id.pay_report_money)
    protected TextView pay_report_money;//服务item项的钱
    @Bind(R.id.pay_report_time)
    protected TextView pay_report_time;//服务item项的时间
    @Bind(R.id.rl_diacount)
    protected RelativeLayout rl_diacount;
    @Bind(R.id.view5)
    protected TextView view5;
    /**
     * A plain NumberFormat with grouping turned off, so 12345 would print as 12345 rather than
     * 12,345.
     */
    private NumberFormat nf;
    private String coupon_id = "";
    /**
     * Read from the "rcrid" extra in initData, and null when the launching Intent lacks it.
     */
    private String rcrid = "";
    /**
     * A non-cancelable progress dialog built in initData and handed to AliPay. This class never
     * calls show() on it itself.
     */
    private ProgressDialog dialog;
    private QueryConsultBean mQueryConsultBean;
    private OrderListBean.ConsultListBean mConsultListBean;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付");
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
        // initData must run before success() and any click, so that the dialog exists when AliPay
        // is built. success() then fills the views, which needs the fields to be bound already.
        initData();
        initEvent();
        success();
        // Sets the static flag as soon as the pay screen opens, before any payment result is
        // known.
        PersonalFragment.isRefreshView = true;
    }

    private void initEvent() {
        order_rl_discount.setOnClickListener(this);
        pay_weixin.setOnClickListener(this);
        pay_ali.setOnClickListener(this);
    }


    private void initData() {
        nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        Intent intent = getIntent();
        rcrid = intent.getStringExtra("rcrid");
        dialog = new ProgressDialog(this);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在跳转支付...");
        dialog.setCancelable(false);
    }


    @Override
    protected View createView() {
        // Inflates activity_pay_jy once and binds the annotated fields to it. The null check makes
        // later calls return the same view without binding again.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_pay_jy, null);
            ButterKnife.bind(this, mView);
        }
        return mView;
    }


    private void success() {
        //服务订单
        mQueryConsultBean = (QueryConsultBean) getIntent().getSerializableExtra("QueryConsultBean");
        //订单详情
        mConsultListBean = (OrderListBean.ConsultListBean) getIntent().getSerializableExtra("ConsultListBean");
        // The discount row and view5 are hidden in both order cases, so only the service row and
        // the total are shown.
        rl_diacount.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);

        // The pattern forces exactly two decimals with at least one integer digit, so 12.5 becomes
        // "12.50" and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("######0.00");

        // QueryConsultBean is checked first. If both extras are present, the ConsultListBean is
        // ignored here and also in onClick.
        if (mQueryConsultBean != null) {
            // 服务订单
            if (!TextUtils.isEmpty(mQueryConsultBean.var.order.service_img_url)) {
                Picasso.with(this).load(mQueryConsultBean.var.order.service_img_url).into(pay_report_im);
            }
            tv_report_titlt.setText(mQueryConsultBean.var.order.name);
            pay_report_money.setText(mQueryConsultBean.var.order.price + "");
            pay_report_time.setText("元/" + mQueryConsultBean.var.order.time + "分钟");
            // In this bean out_trade_fee is a String and must parse as a number. Otherwise
            // parseDouble throws and the exception propagates out of onCreate.
            String format = df.format(Double.parseDouble(mQueryConsultBean.var.order.out_trade_fee));
            pay_total_money.setText("" + format);
            // These are static assignments, so they outlive this activity until something sets
            // them again.
            PayConstact.service_type = mQueryConsultBean.var.order.service_type;
            PayConstact.biz_type = "DICE";
            PayConstact.username = mQueryConsultBean.var.order.username;
            PayConstact.aid = mQueryConsultBean.var.order.aid;
            PayConstact.order_id = mQueryConsultBean.var.order.poid;

        } else if (mConsultListBean != null) {
            //订单列表
            if (!TextUtils.isEmpty(mConsultListBean.service_img_url)) {
                Picasso.with(this).load(mConsultListBean.service_img_url).into(pay_report_im);
            }
            tv_report_titlt.setText(mConsultListBean.name);
            // Unlike the first case, the 元 unit goes after the price and the time text starts with
            // "/". Both cases therefore read as price 元/time 分钟.
            pay_report_money.setText(mConsultListBean.price + "元");
            pay_report_time.setText("/" + mConsultListBean.time + "分钟");
            // Here out_trade_fee is already a double and is formatted directly. poid is an int and
            // is turned into a String for PayConstact.order_id.
            String format = df.format(mConsultListBean.out_trade_fee);
            pay_total_money.setText("" + format);

            PayConstact.service_type = mConsultListBean.service_type;
            PayConstact.biz_type = "DICE";
            PayConstact.username = mConsultListBean.username;
            PayConstact.aid = mConsultListBean.aid;
            PayConstact.order_id = Integer.toString(mConsultListBean.poid);


        }
    }


    @Override
    public void onSuccess(String json) {

    }

    /**
     * Returns no protocol, because this screen takes its order data from Intent extras.
     */
    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_weixin:
                // Each button first checks connectivity and returns with a toast when offline, so
                // no payment object is created.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils
                        .getContext())) {
                    //检查网络是否连接
                    ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    return;
                }
                if (mQueryConsultBean != null) {
                    // biz_id is cleared in both WeChat branches before the payment starts.
                    PayConstact.biz_id = "";
                    // 服务订单
                    WXPay weiXinPay = new WXPay("蓝星漫", mQueryConsultBean.var.order.out_trade_fee, ChatPayActivity.this, mQueryConsultBean.var.order.poid, coupon_id);
                    weiXinPay.Pay();
                    Logger.e("poid = " + mQueryConsultBean.var.order.poid);
                } else if (mConsultListBean != null) {
                    // 订单列表
                    PayConstact.biz_id = "";
                    // Double.toString gives Java's default form, so a fee of 30 is sent as "30.0"
                    // rather than the two-decimal text shown on screen.
                    WXPay weiXinPay = new WXPay("蓝星漫", Double.toString(mConsultListBean.out_trade_fee), ChatPayActivity.this, Integer.toString(mConsultListBean.poid), coupon_id);
                    weiXinPay.Pay();
                    Logger.e("poid = " + mConsultListBean.poid);
                } else {
                    // Reached only when neither extra was supplied, a case in which success() also
                    // leaves the views unfilled.
                    ToastUtil.show(UIUtils.getContext(), "支付异常,请重试");
                }

                break;
            case R.id.pay_ali:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils
                        .getContext())) {
                    //检查网络是否连接
                    ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    return;
                }
                if (mQueryConsultBean != null) {
                    // 服务订单
                    double price = Double.parseDouble(mQueryConsultBean.var.order.out_trade_fee);
                    price = StringUtils.round(price, 2);//保留两位数
                    AliPay aliPay = new AliPay(ChatPayActivity.this, "蓝星漫", String.valueOf(price), "蓝星漫", mQueryConsultBean.var.order.out_trade_no, mQueryConsultBean.var.order.poid, "", "DICE", dialog, mQueryConsultBean.var.order.service_type, mQueryConsultBean.var.order.username, mQueryConsultBean.var.order.aid);
                    aliPay.pay(pay_ali);

                } else if (mConsultListBean != null) {
                    // 订单列表
                    double price = mConsultListBean.out_trade_fee;
                    AliPay aliPay = new AliPay(ChatPayActivity.this, "蓝星漫", String.valueOf(price), "蓝星漫", mConsultListBean.out_trade_no, Integer.toString(mConsultListBean.poid), "", "DICE", dialog, mConsultListBean.service_type, mConsultListBean.username, mConsultListBean.aid);
                    aliPay.pay(pay_ali);
                } else {
                    ToastUtil.show(UIUtils.getContext(), "支付异常,请重试");
                }

                break;
        }

    }


    @Override
    protected void onFail() {

    }
}
