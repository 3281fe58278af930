/*
 * Builds the POST for the version query endpoint with no request-specific input. Every field comes
 * from preferences, the constant "android", the clock or the app version name, and the inner Body
 * is left with no fields assigned. The response type is QueryVersionBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.QueryVersionBean;
import com.prisano.lxm.bean.QueryVersionPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class QueryVersionProtocol extends BasePostProtocol<QueryVersionBean> {

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 1000 * 60 * 60 * 24l;
	}

	@Override
	protected String getServerUrl() {
		return "http://api.service.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "version/queryVersion.do";
	}

	@Override
	protected String getJson() {
		QueryVersionPostBean postBean = new QueryVersionPostBean();
		// The stored "uid" fills uid, and the stored "loginkey" fills the tk field.
		postBean.uid = PreferenceUtils.getString(UIUtils.getContext(),
				"uid");
		postBean.tk = PreferenceUtils.getString(UIUtils.getContext(),
				"loginkey");
		postBean.app = "android";
		postBean.seq = "";
		postBean.ts = String.valueOf(System.currentTimeMillis());
		// The installed app's version name goes into ver, so the request carries the client
		// version.
		postBean.ver = UIUtils.getVersionName();
		postBean.body = postBean.new Body();
		return new Gson().toJson(postBean);
	}

}
