/*
 * Supplies the "send" action on user/message, typed as SendDirectMessageBean. It sends the
 * caller's fuid and message content together with the stored user id and loginkey.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.SendDirectMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SendDirectMessageProtocol extends BaseProtocol<SendDirectMessageBean>{
	
	private String fuid;
	private String content;

	public SendDirectMessageProtocol(String fuid, String content) {
		this.fuid = fuid;
		this.content = content;
	}

	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "send");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		// Both caller values go in unchanged next to the sender's own stored uid.
		map.put("fuid", fuid);
		map.put("content", content);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "user/message";
	}

}
