/*
 * Posts a request for the vote list as Gson-serialized JSON, with a cache name of server URL plus
 * interface path and a delay value of 86400000 ms, which is 24 hours.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VoteBean;
import com.prisano.lxm.bean.VotePostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 投票协议
 */
public class VoteProtocol extends BasePostProtocol<VoteBean> {

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 86400000L;
	}

	@Override
	protected String getServerUrl() {
		return "http://api.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "vote/getVotes.do";
	}

	@Override
	protected String getJson() {
		VotePostServerBean bean = new VotePostServerBean();

		// User id and login key are read from stored preferences, and the timestamp is taken at
		// serialization time.
		bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		bean.app = "android";
		bean.seq = "";
		bean.ts = String.valueOf(System.currentTimeMillis());
		bean.ver = UIUtils.getVersionName();

		// Body is an inner class, so it is created through the outer bean instance.
		VotePostServerBean.Body body = bean.new Body();
		bean.body = body;

		return new Gson().toJson(bean);
	}

}
