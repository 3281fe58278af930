/*
 * Fetches replies addressed to the user by POSTing JSON to personal/queryReplyMe.do. getJson fills
 * a MyReplyPostBean with uid, login key as tk, platform, seq, time and version plus an empty body;
 * the reply is typed as MyReplyBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MyReplyBean;
import com.prisano.lxm.bean.MyReplyPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyReplyProtocol extends BasePostProtocol<MyReplyBean> {

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 1000 * 60 * 60 * 24L; // 24小时缓存
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "personal/queryReplyMe.do";
	}

	@Override
	protected String getJson() {
		MyReplyPostBean bean = new MyReplyPostBean();
		bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");

		bean.app = "android";
		bean.seq = "";
		bean.ts = String.valueOf(System.currentTimeMillis());
		bean.ver = UIUtils.getVersionName();
		// An empty body instance is set so Gson still writes a body object, because null fields
		// are left out of the JSON.
		bean.body = bean.new MyReplyPostBody();
		String json = new Gson().toJson(bean);

		return json;
	}

}
