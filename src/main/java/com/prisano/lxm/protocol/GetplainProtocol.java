/*
 * Requests the reading for one planet, sign and house combination from livepan/getplain.do. The
 * constructor keeps the three values, and getParameters sends them with the stored uid and login
 * key, without the app, seq, ts and ver fields other requests add; the reply is typed as
 * GetplainBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.GetplainBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class GetplainProtocol extends BaseProtocol<GetplainBean> {
	
	//星球
	private String planet;
	
	//星座
	private String starsite;
	
	//几宫
	private String house;
	
	
	
	public GetplainProtocol(String planet, String starsite, String house) {
		super();
		this.planet = planet;
		this.starsite = starsite;
		this.house = house;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	/**
	 * planet 星球
	 * starsite 星座
	 * house宫
	 */
	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// All three values are put as given; HashMap accepts null, so a null argument becomes a
		// null entry.
		map.put("planet", planet);
		map.put("starsite", starsite);
		map.put("house", house);
		
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "livepan/getplain.do";
	}

}
