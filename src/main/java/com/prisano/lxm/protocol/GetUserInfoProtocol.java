/*
 * Fetches the logged-in user's profile into a UserInfoBean. The request has an empty body and
 * relies on the uid and login key from preferences, along with app, version and timestamp.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.bean.UserInfoPostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class GetUserInfoProtocol extends BasePostProtocol<UserInfoBean> {

	@Override
	protected String getCacheName() {
		// The name is the same for every call, since no parameter or uid is added.
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 86400000L;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.backend.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "user/getUserInfo.do";
	}

	@Override
	protected String getJson() {
		UserInfoPostServerBean bean = new UserInfoPostServerBean();
		bean.app = "android";
		bean.seq = "";
		bean.uid = PreferenceUtils.getString(UIUtils.getContext(),
				"uid");
		bean.tk = PreferenceUtils.getString(UIUtils.getContext(),
				"loginkey");
		bean.ver = UIUtils.getVersionName();
		bean.ts = String.valueOf(System.currentTimeMillis());
		// An empty body is still created, as an inner-class instance through the bean.
		bean.body = bean.new UserInfoPostServerBody();

		return new Gson().toJson(bean);
	}

}
