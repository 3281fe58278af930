/*
 * Signs in with a phone number and password over https to user/login under action phone. No stored
 * uid or login key is sent, and the reply is typed as LoginBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.LoginBean;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机登录 passwd 密码 phone 手机号 app android ts 当前时间 seq ver 版本号
 *
 */
public class LoginProtocolByPhone extends BaseProtocol<LoginBean> {

	private String phone;

	private String pwd;

	public LoginProtocolByPhone(String phone, String pwd) {
		this.phone = phone;
		this.pwd = pwd;
	}

	@Override
	protected String getServerUrl() {
		return "https://app.service.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "phone");
		map.put("phone", phone);
		// The password goes out under the key passwd exactly as passed in; no hashing is done
		// here.
		map.put("passwd", pwd);

		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", System.currentTimeMillis() + "");
		map.put("ver", UIUtils.getVersionName());

		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "user/login";
	}

}
