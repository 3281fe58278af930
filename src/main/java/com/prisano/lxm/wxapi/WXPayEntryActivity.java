/*
 * Receives the WeChat payment result. onCreate passes its starting intent to the SDK's
 * handleIntent with this activity as the handler, and then finishes, so the screen does not stay
 * on top. onResp shows a toast for a non-zero code and stops. On success it opens the screen
 * chosen by PayConstact.biz_type and then asks WXPay to close the pay activity.
 */
package com.prisano.lxm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.PayResultActivity;
import com.prisano.lxm.util.PayConstact;
import com.prisano.lxm.util.UIUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：微信客户端支付结束后打开本页并带回结果。支付成功时关闭支付页，问卜/咨询订单（DICE）
 * 进入与占星师的聊天，其它订单进入支付结果页；未支付时提示，停留在支付页。订单信息来自 PayConstact。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the payment response from this activity's intent and passes it to
        // onResp on the handler given here.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 支付成功，-2 用户取消，其它为失败
        if (resp.errCode != 0) {
            Toast.makeText(UIUtils.getContext(), resp.errCode == -2 ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
            WXPay.setBtnClickable();
            return;
        }
        Intent intent;
        // The literal is put first, so a null biz_type simply falls to the result screen.
        if ("DICE".equals(PayConstact.biz_type)) {
            intent = new Intent(this, ChatActivity.class);
            intent.putExtra("username", PayConstact.username);
            intent.putExtra("fuid", PayConstact.aid);
            intent.putExtra("order_id", PayConstact.order_id);
            intent.putExtra("request_type", "order");
        } else {
            intent = new Intent(this, PayResultActivity.class);
        }
        // The next screen is started before the pay activity is closed.
        startActivity(intent);
        WXPay.finishPayActivity();
    }
}
