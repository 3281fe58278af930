package com.prisano.lxm.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.PayResultActivity;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddNoticeProtocol;

/**
 * 支付宝支付。Stand-in: this build has no Alipay SDK, so the payment step answers unpaid
 * (resultStatus 6001, cancelled) and the order stays unpaid.
 * 支付成功（9000）时：问卜/咨询订单通知占星师并进入聊天，其它订单进入支付结果页。
 */
public class AliPay {
    private static final String RESULT_PAID = "9000";
    private static final String RESULT_CANCELLED = "6001";

    private Activity activity;
    private String order_id;
    private ProgressDialog dialog;
    private String username, aid;
    private String noticePoid, noticeCid, noticeSid, noticeAid;

    /**
     * subject、price、body、out_trade_no、biz_id、biz_type、service_type 组成给支付宝 SDK 的订单信息，
     * 本构建没有 SDK，不使用。
     */
    public AliPay(Activity activity, String subject, String price, String body, String out_trade_no, String order_id,
                  String biz_id, String biz_type, ProgressDialog dialog, String service_type, String username, String aid) {
        this.activity = activity;
        this.order_id = order_id;
        this.dialog = dialog;
        this.username = username;
        this.aid = aid;
    }

    /**
     * 支付成功后发给占星师的付款通知
     */
    public void setAddNotice(String poid, String cid, String sid, String aid) {
        noticePoid = poid;
        noticeCid = cid;
        noticeSid = sid;
        noticeAid = aid;
    }

    /**
     * 发起支付，支付结束前 trigger 不可点击
     */
    public void pay(final View trigger) {
        trigger.setClickable(false);
        dialog.show();
        String resultStatus = payWithAlipay();
        dialog.dismiss();
        trigger.setClickable(true);
        if (RESULT_PAID.equals(resultStatus)) {
            onPaid();
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 支付宝客户端支付（无 SDK：未支付）
    private String payWithAlipay() {
        return RESULT_CANCELLED;
    }

    private void onPaid() {
        if (noticePoid != null) {
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new AddNoticeProtocol(noticePoid, noticeCid, noticeSid, noticeAid, "notice", "pay_notice").postToServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        Intent intent;
        if (!TextUtils.isEmpty(aid)) {
            intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("fuid", aid);
            intent.putExtra("order_id", order_id);
            intent.putExtra("request_type", "order");
        } else {
            intent = new Intent(activity, PayResultActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
