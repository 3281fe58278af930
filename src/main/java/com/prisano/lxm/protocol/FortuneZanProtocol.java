/*
 * Adds a like to one fortune thread item. The constructor keeps the thread id, and getParameters
 * sends it with the stored uid and login key under action addLike; the reply is typed as ZanBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class FortuneZanProtocol extends BaseProtocol<ZanBean> {

	private String ftid;
	
	public FortuneZanProtocol(String ftid) {
		super();
		this.ftid = ftid;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected Map<String,String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "addLike");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		// Sent exactly as passed to the constructor; it is the only per-instance value in the
		// request.
		map.put("ftid", this.ftid);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", System.currentTimeMillis() + "");
		map.put("ver", UIUtils.getVersionName());

		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "fortune/thread";
	}

}
