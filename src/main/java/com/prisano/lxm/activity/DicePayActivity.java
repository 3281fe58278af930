/*
 * Shows one paid service with its first usable coupon and takes payment for it by WeChat Pay or
 * Alipay. The post protocol is chosen from the intent's sid. onSuccess parses its JSON, fills the
 * price, coupon and total views, and sets static PayConstact fields. The coupon picker's result
 * can then replace or remove the coupon. A pay click runs a chain on a pool thread: it records a
 * consult, generates an order and requests payment, keeping each response in a field, then posts
 * back to the UI thread to start the payment SDK. Once all three responses are S_OK, later clicks
 * reuse them and the coupon row no longer opens the picker.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.alipay.AliPay;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AddConsultBean;
import com.prisano.lxm.bean.AddNoticeBean;
import com.prisano.lxm.bean.CouponListNewBean;
import com.prisano.lxm.bean.DisAstSerCouponBean;
import com.prisano.lxm.bean.GenOrderBean;
import com.prisano.lxm.bean.GenOrderNewBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddConsultProtocol;
import com.prisano.lxm.protocol.AddNoticeProtocol;
import com.prisano.lxm.protocol.AstToDiceProtocol;
import com.prisano.lxm.protocol.DisAstSerCouponProtocol;
import com.prisano.lxm.protocol.GenOrderNewProtocol;
import com.prisano.lxm.protocol.PayOrderNewProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PayConstact;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.wxapi.WXPay;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DicePayActivity extends BaseNetActivity implements View.OnClickListener {

    @Bind(R.id.order_coupon_name)
    protected TextView order_coupon_name;
    @Bind(R.id.tv_order_discpunt)
    protected TextView tv_order_discpunt;
    @Bind(R.id.pay_total_money)
    protected TextView pay_total_money;
    @Bind(R.id.tv_icon_reduce)
    protected TextView tv_icon_reduce;
    @Bind(R.id.tv_order_discpunt_yuan)
    protected TextView tv_order_discpunt_yuan;
    @Bind(R.id.order_rl_discount)
    protected RelativeLayout order_rl_discount;
    @Bind(R.id.pay_weixin)
    protected TextView pay_weixin;
    @Bind(R.id.pay_ali)
    protected TextView pay_ali;
    @Bind(R.id.pay_report_im)
    protected ImageView pay_report_im;
    @Bind(R.id.tv_report_titlt)
    protected TextView tv_report_titlt;
    @Bind(R.id.pay_report_money)
    protected TextView pay_report_money;
    @Bind(R.id.pay_report_time)
    protected TextView pay_report_time;



    /**
     * Layout inflated by createView on its first call and returned again on every later call.
     */
    private View mView;
    /**
     * Payment-request response. Alipay takes its out_trade_no. With genOrderNewBean and
     * addConsultBean, an S_OK in all three marks the order as fully placed.
     */
    private GenOrderBean genOrderBean;
    /**
     * Generated order. Both payment SDKs and the chat intent take its order_id, and both payment
     * calls take its out_trade_fee.
     */
    private GenOrderNewBean genOrderNewBean;
    /**
     * Consult-record response. Its cid links the order, the notices and PayConstact.cid.
     */
    private AddConsultBean addConsultBean;
    /**
     * Wait dialog that cannot be cancelled, shown while a pay chain runs. Each outcome of the
     * chain dismisses it on the UI thread.
     */
    private ProgressDialog dialog;
    /**
     * List price as text, set in onSuccess. The order is generated from this value, not from the
     * discounted total.
     */
    private String price;
    /**
     * Formats the totals. Grouping is switched off in initData.
     */
    private NumberFormat nf;
    /**
     * Id of the applied coupon, or empty when there is none. It is sent with the consult, the
     * order and the payment request.
     */
    private String coupon_id = "";
    private String rcrid = "";
    /**
     * First read from the intent in getPostProtocol, then replaced in onSuccess by the service's
     * own sid.
     */
    private String sid = "";
    /**
     * Parsed service and coupon response. Price, names and ids for every later step are read from
     * its service.
     */
    private DisAstSerCouponBean couponListNewBean;

    @Override
    public void getCache() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付");
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
        initData();
        initEvent();
        // Raises the personal page's refresh flag as soon as this screen is created.
        PersonalFragment.isRefreshView = true;
    }



    /**
     * Only the coupon row and the two pay buttons take clicks. onClick tells them apart by view
     * id.
     */
    private void initEvent() {
        order_rl_discount.setOnClickListener(this);
        pay_weixin.setOnClickListener(this);
        pay_ali.setOnClickListener(this);
    }

    @Override
    protected View createView() {
        // Inflates and binds only on the first call, so repeated calls return the same view and
        // ButterKnife fills the fields once.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_pay_jy, null);
            ButterKnife.bind(this, mView);
        }
        return mView;
    }

    private void initData() {
        nf = NumberFormat.getInstance();
        // With grouping off, a total of 12345 is shown as 12345 rather than 12,345. This keeps the
        // text readable by the Double.parseDouble calls that read the total back.
        nf.setGroupingUsed(false);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // The value goes unchanged to AddConsultProtocol.
        rcrid = getIntent().getStringExtra("rcrid");
        dialog = new ProgressDialog(this);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在跳转支付...");
        // The dialog cannot be cancelled, so it stays up until a chain branch dismisses it.
        dialog.setCancelable(false);
    }

    @Override
    public void onSuccess(String json) {
        // Walks the coupons in list order and applies the first one whose use_status is 0, then
        // stops. Each unusable coupon before it resets the screen to the no-coupon state, so that
        // state remains only when no coupon applies.
        couponListNewBean = new Gson().fromJson(json, DisAstSerCouponBean.class);
        if (couponListNewBean.var.couponList.size() > 0) {
            DecimalFormat df = new DecimalFormat("######0.00");
            for (int i = 0; i < couponListNewBean.var.couponList.size(); i++) {
                // If applying a coupon throws, for example because the discount text will not
                // parse, the screen resets to no coupon and the loop moves on to the next entry.
                try {
                    if (couponListNewBean.var.couponList.get(i).use_status == 0) {
                        DisAstSerCouponBean.Coupon couponListBean = couponListNewBean.var.couponList.get(i);
                        tv_icon_reduce.setVisibility(View.VISIBLE);
                        tv_order_discpunt.setVisibility(View.VISIBLE);
                        tv_order_discpunt_yuan.setVisibility(View.VISIBLE);
                        if (couponListBean.coupon_type.equals("discount")) {
                            // A discount coupon stores the fraction that is paid. With price 100
                            // and coupon_value 0.8, the discount is 100 × (1 − 0.8) = 20, rounded
                            // to two places and shown as 20.0.
                            tv_order_discpunt.setText("" + StringUtils.round(Double.valueOf(couponListNewBean.var.service.price * (1.0F - couponListBean.coupon_value)), 2));
                        } else if (couponListBean.coupon_type.equals("reduction")) {
                            // A reduction coupon's value is the amount off, shown with two
                            // decimals, so 30 becomes 30.00.
                            String format = df.format(couponListBean.coupon_value);
                            tv_order_discpunt.setText(format);
                        }
                        coupon_id = String.valueOf(couponListBean.coupon_id);
                        order_coupon_name.setText(couponListBean.coupon_name);
                        // The total is the price minus the discount text parsed back: 100 − 30.00
                        // gives 70. A discount at or above the price clamps the total to 0, and
                        // the pay chain then skips payment.
                        if ((couponListNewBean.var.service.price - Double.parseDouble(tv_order_discpunt.getText()
                                .toString().trim())) > 0) {
                            pay_total_money.setText(nf.format(couponListNewBean.var.service.price - Double.parseDouble(tv_order_discpunt.getText().toString().trim())));
                        } else {
                            pay_total_money.setText("0");
                        }

                        break;
                    }else {
                        pay_total_money.setText(String.valueOf(couponListNewBean.var.service.price));
                        order_coupon_name.setText("无可用优惠券");
                        tv_order_discpunt.setText("");
                        tv_icon_reduce.setVisibility(View.GONE);
                        tv_order_discpunt.setVisibility(View.GONE);
                        tv_order_discpunt_yuan.setVisibility(View.GONE);
                        // Clearing coupon_id here means an unusable coupon is never sent with the
                        // order.
                        coupon_id = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pay_total_money.setText(String.valueOf(couponListNewBean.var.service.price));
                    order_coupon_name.setText("无可用优惠券");
                    tv_order_discpunt.setText("");
                    tv_icon_reduce.setVisibility(View.GONE);
                    tv_order_discpunt.setVisibility(View.GONE);
                    tv_order_discpunt_yuan.setVisibility(View.GONE);
                    coupon_id = "";
                }
            }
        } else {
            // An empty coupon list shows the list price as the total, with no discount views.
            coupon_id ="";
            order_coupon_name.setText("无可用优惠券");
            tv_icon_reduce.setVisibility(View.GONE);
            tv_order_discpunt.setText("");
            tv_order_discpunt.setVisibility(View.GONE);
            tv_order_discpunt_yuan.setVisibility(View.GONE);
            pay_total_money.setText(String.valueOf(couponListNewBean.var.service.price));
        }
        // The image loads only when a URL is present. Otherwise the view keeps whatever the layout
        // gave it.
        if (!TextUtils.isEmpty(couponListNewBean.var.service.service_img_url)) {
            Picasso.with(this).
                    load(couponListNewBean.var.service.service_img_url).
                    into(pay_report_im);
        }
        sid = couponListNewBean.var.service.sid;
        tv_report_titlt.setText(couponListNewBean.var.service.name);
        // This holds the plain list price text. onActivityResult later reads it back as the base
        // for discounts and as the total when a coupon is removed.
        pay_report_money.setText("" + couponListNewBean.var.service.price);
        pay_report_time.setText("元/" + couponListNewBean.var.service.time + "分钟");
        price = String.valueOf(couponListNewBean.var.service.price);
        // PayConstact fields are static, so other classes can read them. These four come from the
        // service here; cid, sid, order_id and biz_id are set when a payment starts.
        PayConstact.service_type = "dice";
        PayConstact.biz_type = "DICE";
        PayConstact.username = couponListNewBean.var.service.username;
        PayConstact.aid = couponListNewBean.var.service.aid;
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // Picks the request by the intent's sid. A non-empty sid sends AstToDiceProtocol for that
        // service; otherwise DisAstSerCouponProtocol is sent with no arguments.
        sid = getIntent().getStringExtra("sid");
        if (!StringUtils.isEmpty(sid)){
            //匹配占星师，预约占卜使用优惠券
            return new AstToDiceProtocol( sid);
        }else {
            return new DisAstSerCouponProtocol();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_weixin://微信
                // The network check comes before the dialog, so with no connection nothing is sent
                // and the dialog never shows.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    return;
                }
                dialog.show();
                // The protocol calls block, so the chain runs on a pool thread. Dialog and SDK
                // work is posted back to the UI thread with UIUtils.post.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If all three saved responses are S_OK, an earlier click already
                            // placed and priced this order. Payment restarts from the saved order,
                            // and no new consult or order is created.
                            if (addConsultBean != null && genOrderNewBean != null && genOrderBean != null
                                    && addConsultBean.code.equals("S_OK") && genOrderNewBean.code.equals("S_OK")
                                    && genOrderBean.code.equals("S_OK")) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayConstact.cid = addConsultBean.var.cid;
                                        PayConstact.sid = sid;
                                        dialog.dismiss();
                                        PayConstact.order_id = String.valueOf(genOrderNewBean.var.order_id);
                                        PayConstact.biz_id = "";
                                        WXPay wxPay = new WXPay("蓝星漫", genOrderNewBean.var.out_trade_fee, DicePayActivity.this, String.valueOf(genOrderNewBean.var.order_id), coupon_id);
                                        wxPay.Pay();
                                    }
                                });
                            } else {
                                String discountPay;
                                // An empty discount text, as when there is no coupon, is sent as
                                // 0.
                                if (TextUtils.isEmpty(tv_order_discpunt.getText().toString().trim())) {
                                    discountPay = "0";
                                } else {
                                    discountPay = tv_order_discpunt.getText().toString().trim();
                                }
                                // Step one records the consult with the service sid, rcrid, coupon
                                // and discount. The returned cid links the order.
                                AddConsultProtocol consultProtocol = new AddConsultProtocol(couponListNewBean.var.service.sid, rcrid, coupon_id, discountPay);
                                addConsultBean = consultProtocol.postToServer();
                                if (addConsultBean != null && addConsultBean.code.equals("S_OK")) {
                                    // Step two generates the order from the list price in price
                                    // with business type DICE. The service is passed as sid-aid,
                                    // so sid 12 and aid 34 become 12-34.
                                    GenOrderNewProtocol protocol = new GenOrderNewProtocol(price, addConsultBean.var.cid, "DICE",
                                            couponListNewBean.var.service.sid + "-" + couponListNewBean.var.service.aid, coupon_id);
                                    genOrderNewBean = protocol.postToServer();
                                    if (genOrderNewBean != null && genOrderNewBean.code.equals("S_OK")) {
                                        // A total of 0 needs no payment. The chat screen opens for
                                        // the order, a pay_notice is sent and this screen closes,
                                        // with no payment request made.
                                        if (Double.parseDouble(pay_total_money.getText().toString()) == 0) {
                                            Intent chatIntent = new Intent(DicePayActivity.this, ChatActivity.class);
                                            chatIntent.putExtra("username", couponListNewBean.var.service.username);
                                            chatIntent.putExtra("fuid", couponListNewBean.var.service.aid);
                                            chatIntent.putExtra("order_id", String.valueOf(genOrderNewBean.var.order_id));
                                            chatIntent.putExtra("request_type", "order");
                                            startActivity(chatIntent);
                                            addNotice(String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid, sid, couponListNewBean.var.service.aid, "notice", "pay_notice");
                                            finish();
                                        } else {
                                            // Step three requests WXPAY payment for out_trade_fee.
                                            // It uses a fresh trade number from getOutTradeNo, the
                                            // coupon and an empty last argument.
                                            PayOrderNewProtocol payOrderNewProtocol = new PayOrderNewProtocol(genOrderNewBean.var.out_trade_fee, String.valueOf(genOrderNewBean.var.order_id), "WXPAY",
                                                    getOutTradeNo(), coupon_id,"");
                                            genOrderBean = payOrderNewProtocol.postToServer();
                                            if (genOrderBean != null && genOrderBean.code.equals("S_OK")) {
                                                // WeChat Pay starts on the UI thread. The
                                                // PayConstact cid and sid just below are set from
                                                // this pool thread right after the post.
                                                UIUtils.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                        PayConstact.order_id = String.valueOf(genOrderNewBean.var.order_id);
                                                        PayConstact.biz_id = "";
                                                        WXPay wxPay = new WXPay("蓝星漫", genOrderNewBean.var.out_trade_fee, DicePayActivity.this,
                                                                String.valueOf(genOrderNewBean.var.order_id), coupon_id);
                                                        wxPay.Pay();
                                                        Logger.e("order_id = " + String.valueOf(genOrderNewBean.var.order_id));
                                                    }
                                                });
                                                PayConstact.cid = addConsultBean.var.cid;
                                                PayConstact.sid = sid;
                                                // The new_order_notice is sent once the payment
                                                // request succeeds, whether or not the user then
                                                // completes payment.
                                                addNotice(String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid, sid, couponListNewBean.var.service.aid, "notice", "new_order_notice");
                                            } else {
                                                // Each failed step dismisses the dialog and shows a
                                                // toast naming that step. The failed response stays
                                                // in its field, so the next click runs the whole
                                                // chain again.
                                                UIUtils.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                        Toast.makeText(UIUtils.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                Toast.makeText(UIUtils.getContext(), "生成订单失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            Toast.makeText(UIUtils.getContext(), "添加咨询记录失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the chain, such as a network error or a missing
                            // field in a response, ends with the same dismiss and toast.
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(UIUtils.getContext(), "支付失败,网络不佳", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });
                break;
            case R.id.pay_ali://支付宝
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    return;
                }
                dialog.show();
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This is the same three-step chain as for WeChat, but the channel is
                            // ALIPAY and AliPay is started, with its trade number taken from
                            // genOrderBean.
                            if (addConsultBean != null && genOrderNewBean != null && genOrderBean != null
                                    && addConsultBean.code.equals("S_OK") && genOrderNewBean.code.equals("S_OK")
                                    && genOrderBean.code.equals("S_OK")) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        // The fee is rounded to two decimals before it is passed
                                        // as text, so 79.999 becomes 80.0.
                                        double p = StringUtils.round(Double.parseDouble(genOrderNewBean.var.out_trade_fee), 2);
                                        AliPay aliPay = new AliPay(DicePayActivity.this, "蓝星漫",
                                                String.valueOf(p), "蓝星漫", genOrderBean.var.out_trade_no,
                                                String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid,
                                                "DICE", dialog, "dice",couponListNewBean.var.service.username,couponListNewBean.var.service.aid);
                                        aliPay.setAddNotice(String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid, sid, couponListNewBean.var.service.aid);
                                        aliPay.pay(pay_ali);
                                    }
                                });
                            } else {
                                String discountPay;
                                if (TextUtils.isEmpty(tv_order_discpunt.getText().toString().trim())) {
                                    discountPay = "0";
                                } else {
                                    discountPay = tv_order_discpunt.getText().toString().trim();
                                }
                                AddConsultProtocol consultProtocol = new AddConsultProtocol(couponListNewBean.var.service.sid, rcrid, coupon_id, discountPay);
                                addConsultBean = consultProtocol.postToServer();
                                if (addConsultBean != null && addConsultBean.code.equals("S_OK")) {
                                    GenOrderNewProtocol protocol = new GenOrderNewProtocol(price, addConsultBean.var.cid, "DICE",
                                            couponListNewBean.var.service.sid + "-" + couponListNewBean.var.service.aid, coupon_id);
                                    genOrderNewBean = protocol.postToServer();
                                    if (genOrderNewBean != null && genOrderNewBean.code.equals("S_OK")) {
                                        if (Double.parseDouble(pay_total_money.getText().toString()) == 0) {
                                            Intent chatIntent = new Intent(DicePayActivity.this, ChatActivity.class);
                                            chatIntent.putExtra("username", couponListNewBean.var.service.username);
                                            chatIntent.putExtra("fuid", couponListNewBean.var.service.aid);
                                            chatIntent.putExtra("order_id", String.valueOf(genOrderNewBean.var.order_id));
                                            chatIntent.putExtra("request_type", "order");
                                            startActivity(chatIntent);
                                            addNotice(String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid, sid, couponListNewBean.var.service.aid, "notice", "pay_notice");
                                            finish();
                                        } else {
                                            PayOrderNewProtocol payOrderNewProtocol = new PayOrderNewProtocol(genOrderNewBean.var.out_trade_fee, String.valueOf(genOrderNewBean.var.order_id), "ALIPAY",
                                                    getOutTradeNo(), coupon_id,"");
                                            genOrderBean = payOrderNewProtocol.postToServer();
                                            if (genOrderBean != null && genOrderBean.code.equals("S_OK")) {
                                                UIUtils.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Unlike the WeChat branch, the new_order_notice
                                                        // here is queued from the UI thread just before
                                                        // Alipay starts.
                                                        addNotice(String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid, sid, couponListNewBean.var.service.aid, "notice", "new_order_notice");
                                                        dialog.dismiss();
                                                        double p = StringUtils.round(Double.parseDouble(genOrderNewBean.var.out_trade_fee), 2);
                                                        AliPay aliPay = new AliPay(DicePayActivity.this, "蓝星漫", String.valueOf(p), "蓝星漫", genOrderBean.var.out_trade_no,
                                                                String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid, "DICE", dialog, "dice",couponListNewBean.var.service.username,couponListNewBean.var.service.aid);
                                                        aliPay.setAddNotice(String.valueOf(genOrderNewBean.var.order_id), addConsultBean.var.cid, sid, couponListNewBean.var.service.aid);
                                                        aliPay.pay(pay_ali);
                                                        Logger.e("order_id = " + String.valueOf(genOrderNewBean.var.order_id));
                                                    }
                                                });
                                            } else {
                                                UIUtils.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                        Toast.makeText(UIUtils.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                Toast.makeText(UIUtils.getContext(), "生成订单失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            Toast.makeText(UIUtils.getContext(), "添加咨询记录失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(UIUtils.getContext(), "支付失败,网络不佳", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }
                });
                break;
            case R.id.order_rl_discount://优惠券
                // The row opens the picker only until an order is fully placed. Once all three
                // responses are S_OK, the coupon can no longer change, because the saved order
                // already carries it.
                if (addConsultBean == null || genOrderNewBean == null || genOrderBean == null
                        || (!addConsultBean.code.equals("S_OK")) || (!genOrderNewBean.code.equals("S_OK")) 
                        || (!genOrderBean.code.equals("S_OK"))) {
                    Intent intent = new Intent(this, MyCouponActivity.class);
                    // The picker gets the current coupon and the list price, and its result comes
                    // back with request code 0.
                    intent.putExtra("coupon_id", coupon_id);
                    intent.putExtra("price", couponListNewBean.var.service.price);
                    startActivityForResult(intent, 0);
                    // Also reports a statistics event. Only the function id reaches
                    // SubmitStatistical.
                    submit(210, "311eabd34e0d41dfaad07c61df9588b3");
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Result code 5 removes the coupon, code 4 carries the
        // chosen CouponListBean, and any other code changes nothing.
        if (requestCode == 0 && data != null) {
            if (resultCode == 5) {
                String coupon = data.getStringExtra("Coupon");
                order_coupon_name.setText(coupon);
                tv_order_discpunt.setText("");
                tv_icon_reduce.setVisibility(View.GONE);
                tv_order_discpunt.setVisibility(View.GONE);
                tv_order_discpunt_yuan.setVisibility(View.GONE);
                coupon_id = "";
                // With no coupon, the total goes back to the list price text held in
                // pay_report_money.
                pay_total_money.setText(pay_report_money.getText().toString());
            } else if (resultCode == 4) {
                CouponListNewBean.CouponListBean couponListBean = (CouponListNewBean.CouponListBean) data.getSerializableExtra("CouponListBean");
                tv_icon_reduce.setVisibility(View.VISIBLE);
                tv_order_discpunt.setVisibility(View.VISIBLE);
                tv_order_discpunt_yuan.setVisibility(View.VISIBLE);
                if (couponListBean.coupon_type.equals("discount")) {
                    // The discount base is read from pay_report_money's text, the same price
                    // onSuccess wrote there. Price 100 with coupon_value 0.9 gives 100 × 0.1,
                    // shown as 10.0.
                    tv_order_discpunt.setText("" + StringUtils.round(Double.valueOf(Double.parseDouble(pay_report_money.getText().toString()) * (1.0 - couponListBean.coupon_value)), 2));
                } else if (couponListBean.coupon_type.equals("reduction")) {
                    // A reduction shows its raw value, such as 30.0, without the two-decimal
                    // format onSuccess uses.
                    tv_order_discpunt.setText("" + couponListBean.coupon_value);
                }
                coupon_id = String.valueOf(couponListBean.coupon_id);
                order_coupon_name.setText(couponListBean.coupon_name);
                // Uses the same clamp as onSuccess: price minus the discount, or 0 when the
                // discount covers the price.
                if (couponListNewBean.var.service.price - Double.parseDouble(tv_order_discpunt.getText().toString().trim()) > 0) {
                    pay_total_money.setText(nf.format(couponListNewBean.var.service.price - Double.parseDouble(tv_order_discpunt.getText().toString().trim())));
                } else {
                    pay_total_money.setText("0");
                }
            }

        }
    }

    /**
     * Builds a trade number from ten characters of month, day, hour, minute and second, followed
     * by the decimal text of a random int. The result is then cut to its first 15 characters, so
     * five characters of the random part remain, and these may include a minus sign.
     */
    private static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * 在后台线程向服务器发送一条通知
     */
    private void addNotice(final String poid, final String cid, final String sid, final String receive_id, final String system_type, final String notice_type) {
        // The request runs on a pool thread so the caller never waits. Its result does not change
        // the screen or the order, and exceptions are only printed.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddNoticeProtocol protocol = new AddNoticeProtocol(poid, cid, sid, receive_id, system_type, notice_type);
                try {
                    AddNoticeBean mAddNoticeBean = protocol.postToServer();
                    if (mAddNoticeBean != null) {
                        if ("S_OK".equals(mAddNoticeBean.code)) {
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交统计事件
     */
    private void submit(int code, String function_id) {
        // A new SubmitStatistical is built and submitted for each call. The code argument is not
        // passed on.
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }

}
