/*
 * Builds the JSON POST body for live/openOrCloseChannel.do. It carries the user id and loginkey
 * from preferences, the channel id stored under "ccid", and the type string passed in by the
 * caller. The cache name is the full URL.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.OpenOrCloseBean;
import com.prisano.lxm.bean.OpenOrColosePostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class OpenOrCloseProtocol extends BasePostProtocol<OpenOrCloseBean> {
	
	private String type;

	public OpenOrCloseProtocol(String type) {
		this.type = type;
	}
	
	@Override
	protected String getCacheName() {
		return getServerUrl()+getInterfacePath();
	}
	
	@Override
	protected Long initDelayedTime() {
		// 24*60*60*1000 is 86,400,000 ms, one day. The l suffix is needed because an int result
		// cannot be boxed to Long.
		return 24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "live/openOrCloseChannel.do";
	}

	@Override
	protected String getJson() {
		OpenOrColosePostBean bean = new OpenOrColosePostBean();
		bean.ver = UIUtils.getVersionName();
		bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		bean.ts = String.valueOf(System.currentTimeMillis());
		bean.seq = "";
		bean.app = "android";
		// The body is an inner class, so it has to be created through the outer bean instance.
		bean.body = bean.new OpenOrColosePostBody();
		bean.body.chat_channel_id = PreferenceUtils.getString(UIUtils.getContext(), "ccid");
		bean.body.type = type;
		return new Gson().toJson(bean);
	}
}
