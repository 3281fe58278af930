/*
 * Books a service with an astrologer. The constructor stores the client's details, and
 * getParameters sends them with the stored uid, login key and the app, seq, ts and ver fields
 * under action appoint to the astrologer path. Before returning, it logs a Gson JSON copy of the
 * map, and the reply is typed as GetServiceBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.GetServiceBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class GetServiceProtocol extends BaseProtocol<GetServiceBean> {

	private String username;
	
	private String birth;
	
	private String sex;
	
	private String address;
	
	private String born_address;
	
	private String phone;
	
	private String sid;
	
	private String aid;
	
	public GetServiceProtocol(String username, String birth, String sex,
			String address, String born_address, String phone, String sid, String aid) {
		super();
		this.username = username;
		this.birth = birth;
		this.sex = sex;
		this.address = address;
		this.born_address = born_address;
		this.phone = phone;
		this.sid = sid;
		this.aid = aid;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "appoint");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		
		map.put("sid", sid);
		map.put("aid", aid);
		map.put("username", username);
		map.put("birth", birth);
		map.put("born_address", born_address);
		map.put("address", address);
		// The phone number goes out under the key tel, not phone.
		map.put("tel", phone);
		
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", System.currentTimeMillis() + "");
		map.put("ver", UIUtils.getVersionName());
		// log without the login key
		Map<String, String> logged = new HashMap<String, String>(map);
		logged.remove("loginkey");
		Logger.d(new Gson().toJson(logged));
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "astrologer";
	}

}
