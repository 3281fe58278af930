/*
 * Starts a WeChat in-app payment: Pay() shows a non-cancelable progress dialog, checks that the
 * WeChat client is installed and supports the API, then posts the order to the app's server on a
 * pool thread. On an "S_OK" reply it builds a PayReq from the returned prepay id, nonce, timestamp
 * and signature and hands it to the WeChat SDK. The dialog is dismissed on every path, with a
 * failure toast when the reply is null, not "S_OK", or an exception is thrown. The paying activity
 * and order id live in static fields, so the static helpers can act on them without an instance.
 */
package com.prisano.lxm.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prisano.lxm.bean.GenOrderBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.PayOrderNewProtocol;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

public class WXPay {
	private String money;// 支付的金额
	private String payInfo;
    /**
     * Static so finishPayActivity can reach the activity; each new WXPay replaces it.
     */
    private static Activity mPayActivity;
	private String out_trade_no;
	private String sign2;
	/**
	 * Public and static, so each constructor call overwrites the order id seen by other code.
	 */
	public static String order_id;
	private String coupon_id;
	private boolean registered;
    //微信相关参数
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(UIUtils.getContext(), null);
    private boolean requestSent;
    private static View mView;

    public WXPay(String payInfo, String money, Activity payActivity,String order_id,String coupon_id) {
		this.payInfo = payInfo;
		this.money = money;
		mPayActivity = payActivity;
		this.out_trade_no = out_trade_no;
		this.sign2 = sign2;
		WXPay.order_id = order_id;
		this.coupon_id = coupon_id;
	}

    public static void setBtnClickable(){
        if (mView != null) mView.setClickable(true);
    }

    public static void finishPayActivity(){
        if (mPayActivity != null) mPayActivity.finish();
    }

    /**
     * Whole seconds since the epoch, e.g. 1500000000123 ms gives "1500000000".
     */
    private String genTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
	 * 微信支付
	 */
	public void Pay() {

        registered = msgApi.registerApp("YOUR_WX_APP_ID");
        final ProgressDialog dialog = new ProgressDialog(mPayActivity);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在跳转微信支付...");
        dialog.setCancelable(false);
        dialog.show();
        // Both checks must pass; otherwise the method returns before any server request is made.
        boolean payEnable =msgApi.isWXAppInstalled()&&msgApi.isWXAppSupportAPI();
        if(!payEnable){
        	Toast.makeText(UIUtils.getContext(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
        	dialog.dismiss();
        	return;
        }
        // The server call runs off the UI thread, so every dialog and toast change is posted back
        // with UIUtils.post.
        ThreadManager.getNormalPool().execute(new Runnable() {

            public void run() {// 向自己的服务器发起请求
				try {
                    PayOrderNewProtocol protocol = new PayOrderNewProtocol(money, order_id, "WXPAY", "", coupon_id,"");
                    GenOrderBean model = protocol.postToServer();
					Logger.e(new Gson().toJson(model));
					// A null model is checked first, so a missing reply reaches the failure branch
					// instead of throwing on model.code.
					if (model!=null&& "S_OK".equals(model.code)) {
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = "YOUR_WX_PARTNER_ID";
                        req.prepayId = model.var.prepay_id;
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = model.var.nonce_str;
                        req.timeStamp = model.var.time_stamp;
                        req.sign = model.var.sign2;
                        // The sendReq result is only logged; the dialog is dismissed whether or
                        // not WeChat accepted the request.
                        requestSent = msgApi.sendReq(req);
                        Logger.e("b1 = "+requestSent);
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
					}else{
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
								Toast.makeText(UIUtils.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
                            dialog.dismiss();
                            Toast.makeText(UIUtils.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

}
