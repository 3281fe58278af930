/*
 * Requests the signed-in user's coupon list with op getUserCouponList; it takes no arguments, and
 * every parameter is read at call time from the stored uid and loginkey, the clock and the app
 * version.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.CouponListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户的优惠券列表（支付页按输入的券号匹配）
 */
public class CouponListProtocol extends BaseProtocol<CouponListBean> {

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("op", "getUserCouponList");
        parameters.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        parameters.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        parameters.put("app", "android");
        parameters.put("seq", "");
        // ts is the current time in milliseconds as a decimal string.
        parameters.put("ts", System.currentTimeMillis() + "");
        parameters.put("ver", UIUtils.getVersionName());
        return parameters;
    }

    @Override
    protected String getInterfacePath() {
        return "coupon.do";
    }
}
