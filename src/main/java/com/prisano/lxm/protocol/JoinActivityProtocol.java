/*
 * Signs the user up for an activity. The constructor takes the form fields, and getParameters
 * sends them with the stored uid and login key under action join to activity/user, along with the
 * app, seq, ts and ver fields; the reply is typed as JoinActivityBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.JoinActivityBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class JoinActivityProtocol extends BaseProtocol<JoinActivityBean> {

	private String aid;
	
	private String username;
	
	private String birth;
	
	private String sex;
	
	private String address;
	
	//出生地
	private String born_address;
	
	private String phone; 
	
	/**
	 * Parameter order differs from field order: aid comes last, after phone, so callers must pass
	 * it in that position.
	 */
	public JoinActivityProtocol(String username,
			String birth, String sex, String address, String born_address,
			String phone, String aid) {
		super();
		this.username = username;
		this.birth = birth;
		this.sex = sex;
		this.address = address;
		this.born_address = born_address;
		this.phone = phone;
		this.aid = aid;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "join");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("aid", aid);
		map.put("username", username);
		map.put("birth", birth);
		map.put("sex", sex);
		map.put("address", address);
		map.put("born_address", born_address);
		// Unlike the astrologer booking, phone goes out under its own key and sex is sent as well.
		map.put("phone", phone);
		
		
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", System.currentTimeMillis() + "");
		map.put("ver", UIUtils.getVersionName());

		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "activity/user";
	}

}
