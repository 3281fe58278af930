/*
 * Posts a JSON request to the astrologer service coupon endpoint with only the stored uid, login
 * key, platform, timestamp and app version. The body object is created empty, so each call sends
 * the same content apart from ts, and getCacheName yields one fixed key.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DisAstSerCouponBean;
import com.prisano.lxm.bean.DisAstSerCouponPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DisAstSerCouponProtocol extends BasePostProtocol<DisAstSerCouponBean>{

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		// 1*24*60*60 is 86400 as an int; multiplying by the long 1000l gives 86,400,000 ms, one
		// day.
		return 1*24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "astrologer/distributionAstrologerServiceCoupon.do";
	}

	@Override
	protected String getJson() {
		
		DisAstSerCouponPostBean data = new DisAstSerCouponPostBean();
		
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		
		data.app="android";
		
		data.seq="";
		
		data.ts=""+System.currentTimeMillis();
		
		data.ver=UIUtils.getVersionName();
		
		data.body=data.new DisAstSerCouponPostBody();
		
		return new Gson().toJson(data);
	}

}
