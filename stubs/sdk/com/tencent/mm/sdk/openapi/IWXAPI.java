// Stand-in for the WeChat SDK's API handle: lets the app's code run; no WeChat client can be reached
// from here, so it reports WeChat as absent and sends nothing (a payment is never started: unpaid).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {

    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return false;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean isWXAppSupportAPI() {
        return false;
    }

    public boolean sendReq(PayReq req) {
        return false;
    }
}
