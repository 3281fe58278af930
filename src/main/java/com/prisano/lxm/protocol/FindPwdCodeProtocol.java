/*
 * Requests a password-reset verification code. getJson wraps the phone number in the usual
 * envelope of app, version, timestamp, stored uid and login key. The cache name is fixed per
 * endpoint, so requests for different phone numbers share one name.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VCodeBean;
import com.prisano.lxm.bean.VCodeInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 发送验证码接口
 * 
 */
public class FindPwdCodeProtocol extends BasePostProtocol<VCodeBean> {

	private String phone;

	public FindPwdCodeProtocol(String phone) {
		this.phone = phone;
	}
	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		// Returns 0, as the other verification-code and order protocols here do.
		return 0L;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.backend.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "user/pwd/reset/doVcode.do";
	}

	@Override
	protected String getJson() {
		VCodeInBean bean = new VCodeInBean();
		bean.app = "android";
		bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		bean.ts = String.valueOf(System.currentTimeMillis());
		bean.ver = UIUtils.getVersionName();
		// VCodeBody is an inner class, so it is created through the bean instance; the phone is
		// its only field.
		bean.body = bean.new VCodeBody();
		bean.body.phone = phone;
		
		return new Gson().toJson(bean);
	}
}
