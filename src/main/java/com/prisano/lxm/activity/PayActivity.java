/*
 * Payment screen. It reads the price and order details from the launching Intent, copies them into
 * static fields here and in PayConstact, shows the price, and loads a coupon list on a background
 * pool. Two choice buttons, kept mutually exclusive by their selected state, pick Alipay or WXPay.
 * The pay button matches the typed coupon number to a coupon id. For Alipay it creates an order
 * with a fresh trade number on the pool, then hands the server's fee to AliPay on the UI thread;
 * WXPay is started directly with the local price. onResume and onPause report the start and end of
 * this page to MobclickAgent.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.alipay.AliPay;
import com.prisano.lxm.bean.CouponListBean;
import com.prisano.lxm.bean.GenOrderBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CouponListProtocol;
import com.prisano.lxm.protocol.PayOrderNewProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PayConstact;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.wxapi.WXPay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付页面
 */
public class PayActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView mIvReturn;
    @Bind(R.id.pay_discount_et)
    protected EditText mEtDisCount;
    @Bind(R.id.pay_weixin_rl)
    protected RelativeLayout mRlWeiXin;
    @Bind(R.id.pay_ali_rl)
    protected RelativeLayout mRlAli;
    @Bind(R.id.pay_choose_weixin_btn)
    protected Button mBtnWeiXin;
    @Bind(R.id.pay_choose_ali_btn)
    protected Button mBtnAli;
    @Bind(R.id.pay_pay_btn)
    protected Button mBtnPay;
    @Bind(R.id.pay_count_really_pay)
    protected TextView mTvReallyPay;
    @Bind(R.id.pay_count_deserve_pay)
    protected TextView mTvDeservePay;
    private final String ALI_SELECTED = "ali_selected";
    private final String WX_SELECTED = "wx_selected";
    // 取外部类的简单类名作为统计页面名
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = getClass().getName();
            // For the anonymous class "com.prisano.lxm.activity.PayActivity$1" this keeps the text
            // between the last '.' and the last '$', "PayActivity", so the tag becomes
            // "PayActivity:".
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";
    private Map<String, String> map;
    /**
     * Created in initView. It is shown before the Alipay order request and dismissed here when
     * that request fails; on success it is passed to AliPay.
     */
    private ProgressDialog dialog;
    private String price;
    /**
     * Set on the pool thread for each Alipay attempt and read later in the runnable posted to the
     * UI thread, so both the order request and AliPay get the same value.
     */
    public static String out_trade_no;
    /**
     * order_id, biz_id and biz_type are static and also mirrored into PayConstact, so the values
     * from the most recently opened pay screen are what remain visible there.
     */
    public static String order_id;
    public static String biz_id;
    public static String biz_type;
    /**
     * Written by the pool thread in getCouponList and read by the pay click. It is null until
     * loading succeeds or after a failure, and then coupon matching is skipped.
     */
    private List<CouponListBean.CouponBean> mDatas;
    private boolean flag;
    /**
     * Reset to "" on each pay click. Only the WXPay path receives it.
     */
    String coupon_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // initView reads the Intent and fills the fields before initEvent attaches any listener,
        // so a pay click always sees them set.
        initView();
        initData();
        initEvent();

        //显示"我的"的状态
        PersonalFragment.isRefreshView = true;

    }

    private void initView() {
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        order_id = intent.getStringExtra("order_id");
        // Each Intent value is copied into PayConstact as well. service_type is fixed to "common"
        // and username is cleared each time this screen is created.
        PayConstact.order_id = order_id;
        biz_id = intent.getStringExtra("biz_id");
        PayConstact.biz_id = biz_id;
        biz_type = intent.getStringExtra("biz_type");
        Logger.e("biz_type = " + biz_type);
        PayConstact.biz_type = biz_type;
        PayConstact.service_type ="common";
        PayConstact.username ="";
        flag = intent.getBooleanExtra("is_reduce",false);
        mTvDeservePay.setText("¥" + price);
        mTvReallyPay.setText("¥" + price);
        dialog = new ProgressDialog(this);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在跳转支付...");
        // Not cancelable, so the back key cannot hide it while an order request is running.
        dialog.setCancelable(false);
    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mRlWeiXin.setOnClickListener(this);
        mRlAli.setOnClickListener(this);
        mBtnAli.setOnClickListener(this);
        mBtnWeiXin.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
    }

    private void initData() {
        getCouponList();
    }

    /**
     * Called once from initData. A code other than "S_OK", or any exception (including a null bean
     * reaching .code), leaves mDatas null.
     */
    private void getCouponList() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                CouponListProtocol protocol = new CouponListProtocol();
                try {
                    CouponListBean couponListBean = protocol.loadData();
                    if("S_OK".equals(couponListBean.code)){
                        mDatas = couponListBean.var.coupon_list;
                    }else {
                        mDatas = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDatas = null;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // A tap on a row and a tap on its button go through the same choose method.
        switch (view.getId()) {
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            case R.id.pay_weixin_rl:
                chooseWX();
                break;
            case R.id.pay_choose_weixin_btn:
                chooseWX();
                break;
            case R.id.pay_ali_rl:
                chooseAli();
                break;
            case R.id.pay_choose_ali_btn:
                chooseAli();
                break;
            case R.id.pay_pay_btn:
                // The network check comes first, so without a network neither the coupon lookup
                // nor payment selection is checked.
                if (!NetWorkUtils.isNetWorkAvailable(this)) {
                    Toast.makeText(UIUtils.getContext(),"当前没有网络哟",Toast.LENGTH_SHORT).show();
                    return;
                }
                String coupon_number = mEtDisCount.getText().toString().trim();
                coupon_id = "";
                //判断coupon是否满足条件
                if (mDatas != null) {
                    // The loop has no break, so if two coupons share a number the last one wins.
                    // Empty input matches only a coupon whose number is empty.
                    for (CouponListBean.CouponBean data : mDatas) {
                        if (data.coupon_number.equals(coupon_number)) {
                            coupon_id = data.coupon_id;
                        }
                    }
                }
                // chooseWX and chooseAli keep at most one button selected, so past this check
                // exactly one branch below runs.
                if (!mBtnWeiXin.isSelected() && !mBtnAli.isSelected()) {
                    Toast.makeText(this, "请先选择一种支付方式", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (mBtnAli.isSelected()) {
                        dialog.show();
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // A new trade number is generated for each attempt, on the pool
                                // thread.
                                out_trade_no = getOutTradeNo();
                                PayOrderNewProtocol protocol = new PayOrderNewProtocol(price, order_id, "ALIPAY", out_trade_no,"","");
                                try {
                                    final GenOrderBean genOrderBean = protocol.postToServer();
                                    Gson gson = new Gson();
                                    Logger.e(gson.toJson(genOrderBean));
                                    // A null code throws here and is caught below, ending in the
                                    // same failure toast.
                                    if (genOrderBean != null && genOrderBean.code.equals("S_OK")) {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The amount given to AliPay is the server's
                                                // out_trade_fee, rounded to two places, not the
                                                // local price.
                                                double round = StringUtils.round(Double.parseDouble(genOrderBean.var.out_trade_fee), 2);
                                                AliPay mAliPay = new AliPay(PayActivity.this, "蓝星漫", String.valueOf(round), "蓝星漫", out_trade_no, order_id, biz_id, biz_type, dialog,"","","");
                                                mAliPay.pay(mBtnPay);
                                            }
                                        });
                                    } else {
                                        UIUtils.post(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             dialog.dismiss();
                                                             Toast.makeText(UIUtils.getContext(), "支付失败,网络不佳", Toast.LENGTH_SHORT).show();
                                                         }
                                                     }
                                        );
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    UIUtils.post(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         dialog.dismiss();
                                                         Toast.makeText(UIUtils.getContext(), "支付失败,网络不佳", Toast.LENGTH_SHORT).show();
                                                     }
                                                 }
                                    );
                                }
                            }
                        });

                    } else if (mBtnWeiXin.isSelected()) {
                        // The WXPay path runs on the UI thread with no progress dialog and no
                        // order request here. It uses the local price and the matched coupon_id.
                        WXPay wxPay = new WXPay("蓝星漫",price,this,order_id,coupon_id);
                        wxPay.Pay();
                    }
                }
                break;
        }
    }

    /**
     * It only ever selects, never toggles off, so tapping an already chosen option changes
     * nothing.
     */
    private void chooseWX() {
        if (!mBtnWeiXin.isSelected()) {
            mBtnWeiXin.setSelected(true);
            mBtnAli.setSelected(false);
        }
    }

    private void chooseAli() {
        if (!mBtnAli.isSelected()) {
            mBtnAli.setSelected(true);
            mBtnWeiXin.setSelected(false);
        }
    }

    /**
     * Builds 10 characters of month-to-second time, appends the decimal text of nextInt (which may
     * start with '-'), and keeps the first 15 characters. For example, nextInt 123456789 leaves
     * the time digits followed by "12345".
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

    @Override
    protected void onResume() {
        super.onResume();
        // The start here pairs with onPageEnd in onPause under the same LOG_TAG, so the analytics
        // agent can time this page.
        MobclickAgent.onPageStart(LOG_TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 设置状态栏背景状态
     */
    private void setTranslucentStatus() {
        // Only on KitKat and later: it makes the status bar translucent, tints it with color_main,
        // and sets fitsSystemWindows on the decor view so the content is laid out clear of the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }

    }

}
