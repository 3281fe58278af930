package com.prisano.lxm.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

/**
 * 支付宝支付。Stand-in: this build has no Alipay SDK, so every payment answers unpaid
 * (resultStatus 6001, cancelled): "支付失败" is shown and the order stays unpaid.
 */
public class AliPay {

    private final Activity activity;
    private final ProgressDialog dialog;

    /**
     * subject、price、body、out_trade_no、order_id、biz_id、biz_type、service_type、username、aid 组成给支付宝
     * SDK 的订单信息和支付成功后的去向，本构建没有 SDK，不使用。
     */
    public AliPay(Activity activity, String subject, String price, String body, String out_trade_no, String order_id,
                  String biz_id, String biz_type, ProgressDialog dialog, String service_type, String username, String aid) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 支付成功后发给占星师的付款通知；没有 SDK 的支付不会成功，所以不发
     */
    public void setAddNotice(String poid, String cid, String sid, String aid) {
    }

    /**
     * 发起支付：未支付
     */
    public void pay(View trigger) {
        dialog.dismiss();
        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
    }
}
