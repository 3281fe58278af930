// Stand-in for the WeChat SDK's payment request: the prepay order fields the app fills in.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
