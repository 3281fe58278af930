/*
 * Payment screen for one astrologer-service order, offering WeChat Pay and Alipay. onCreate reads
 * the order from the Intent, shows the service's picture, name, price and duration, and wires the
 * three buttons. initView must run first, because initData reads the bean it loads. The order,
 * business id and business type are also copied into static PayConstact fields, so later payment
 * steps can read them. The Alipay path builds an order on a pool thread with PayOrderNewProtocol,
 * and then starts AliPay on the UI thread using the trade number and fee from the server's reply.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.alipay.AliPay;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.bean.AstrologerServiceBean;
import com.prisano.lxm.bean.GenOrderBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.PayOrderNewProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PayConstact;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.wxapi.WXPay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PayNewActivity extends NewBaseActivity implements View.OnClickListener {
    @Bind(R.id.pay_report_im) protected ImageView pay_report_im;
    @Bind(R.id.tv_report_titlt) protected TextView tv_report_titlt;
    @Bind(R.id.pay_report_money) protected TextView pay_report_money;
    @Bind(R.id.pay_report_time) protected TextView pay_report_time;
    @Bind(R.id.pay_total_money) protected TextView pay_total_money;
    @Bind(R.id.im_return) protected ImageView im_return;
    @Bind(R.id.pay_weixin) protected TextView pay_weixin;
    @Bind(R.id.pay_ali) protected TextView pay_ali;
    /**
     * Amount shown as the total, and sent both to WXPay and to the Alipay order request.
     */
    private String payPrice;
    /**
     * Service details passed as a Serializable extra. initData dereferences it without a check, so
     * the extra must be present.
     */
    private AstrologerServiceBean.VarBean bean;
    private String price;
    private String coupon_id;
    public String order_id;
    private boolean flag;
    public String out_trade_no;
    public String biz_id;
    public String biz_type;
    private Map<String, String> map;
    /**
     * Non-cancelable progress dialog shown while the Alipay order is created. On failure it is
     * dismissed here, and on success it is handed to AliPay.
     */
    private ProgressDialog dialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        // Sets a static flag on PersonalFragment, so that fragment can see a payment screen was
        // opened.
        PersonalFragment.isRefreshView = true;
    }

    private void initView() {
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        payPrice = intent.getStringExtra("payPrice");
        coupon_id = intent.getStringExtra("coupon_id");
        order_id = intent.getStringExtra("order_id");
        PayConstact.order_id = order_id;
        biz_id = intent.getStringExtra("biz_id");
        PayConstact.biz_id = biz_id;
        biz_type = intent.getStringExtra("biz_type");
        PayConstact.biz_type = biz_type;
        // Empties these shared PayConstact fields for this order, while the three fields above get
        // this order's values.
        PayConstact.service_type = "";
        PayConstact.username = "";
        // Missing extras leave the string fields null, and is_reduce defaults to false.
        flag = intent.getBooleanExtra("is_reduce", false);
        bean = (AstrologerServiceBean.VarBean) getIntent().getSerializableExtra("AstrologerServiceBean");
        dialog = new ProgressDialog(this);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在跳转支付...");
        dialog.setCancelable(false);
    }

    private void initData() {
        // Picasso runs only when there is a URL. If loading fails, the astrologer_bg image is
        // shown instead.
        if (!TextUtils.isEmpty(bean.service_img_url)) {
            Picasso.with(this).load(bean.service_img_url).error(R.mipmap.astrologer_bg).into(pay_report_im);
        }
        tv_report_titlt.setText(bean.name);
        pay_report_money.setText(bean.price + "元");
        pay_report_time.setText("/" + bean.time + "分钟");
        // The total is payPrice as passed in, not derived from bean.price.
        pay_total_money.setText(payPrice);
    }

    private void initEvent() {
        im_return.setOnClickListener(this);
        pay_weixin.setOnClickListener(this);
        pay_ali.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_return:
                finish();
                break;
            case R.id.pay_weixin:
                // Both payment buttons check the network first and only show a toast when it is
                // unavailable.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                } else {
                    // WeChat Pay is started straight from the UI thread with payPrice, the order
                    // and the coupon. No dialog is shown for this path.
                    WXPay wxPay = new WXPay("蓝星漫", payPrice, this, order_id, coupon_id);
                    wxPay.Pay();
                }
                break;
            case R.id.pay_ali:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                } else {
                    // The dialog is shown before the background work starts. It blocks the screen
                    // until one of the paths below dismisses it or passes it on.
                    dialog.show();

                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override public void run() {
                            try {
                                PayOrderNewProtocol mPayProtocol =
                                        new PayOrderNewProtocol(payPrice, order_id, "ALIPAY", getOutTradeNo(), coupon_id, "");
                                // A blocking network call, which is why it runs on the normal pool
                                // and not the UI thread.
                                final GenOrderBean genOrderBean = mPayProtocol.postToServer();
                                // Only an S_OK reply continues to Alipay. A null code throws here
                                // and lands in the catch block, which shows the same failure
                                // toast.
                                if (genOrderBean != null && genOrderBean.code.equals("S_OK")) {
                                    UIUtils.post(new Runnable() {
                                        @Override public void run() {
                                            // The fee comes from the server reply, not from
                                            // payPrice, and is rounded to two places.
                                            // String.valueOf of a double such as 20.0 gives
                                            // "20.0".
                                            double trade_fee = StringUtils.round(Double.parseDouble(genOrderBean.var.out_trade_fee), 2);
                                            AliPay aliPay = new AliPay(PayNewActivity.this, "蓝星漫", String.valueOf(trade_fee), "蓝星漫",
                                                    genOrderBean.var.out_trade_no, order_id, biz_id, biz_type, dialog, "", "", "");
                                            // AliPay receives the server's out_trade_no, not the
                                            // locally generated number, together with the dialog.
                                            aliPay.pay(pay_ali);
                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override public void run() {
                                            dialog.dismiss();
                                            Toast.makeText(UIUtils.getContext(), "支付失败,网络不佳", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                UIUtils.post(new Runnable() {
                                    @Override public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(UIUtils.getContext(), "支付失败,网络不佳", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds a 15-character trade number. A 10-character month-day-hour-minute-second stamp is
     * joined with a random int, and the result is cut to its first 15 characters. For example,
     * "0315142530" joined with 123456789 gives "0315142530123456789", which becomes
     * "031514253012345".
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
}
