/*
 * Posts a JSON request for a dice result tied to the planet, starsite and house values given to
 * the constructor. Those three values feed both the key from getCacheName and the body from
 * getJson. The other overrides hand the base class a fixed server URL, a path and a one-day delay
 * value.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DiceDetailExpBean;
import com.prisano.lxm.bean.DiceDetailExpPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DiceDetailExpProtocol extends BasePostProtocol<DiceDetailExpBean>{
	private String planet;
	private String starsite;
	private String house;
	public DiceDetailExpProtocol(String planet, String starsite, String house) {
		this.planet=planet;
		this.starsite=starsite;
		this.house=house;
	}

	@Override
	protected String getCacheName() {
		// With no separator, house "1", starsite "2" and planet "3" give a key ending in
		// "test.do123".
		return getServerUrl() + getInterfacePath()+house+starsite+planet;
	}

	@Override
	protected Long initDelayedTime() {
		return 1*24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "astrolog/dice/test.do";
	}

	@Override
	protected String getJson() {
		 DiceDetailExpPostBean data = new DiceDetailExpPostBean();
		 data.app="android";
		 data.seq="";
		 data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		 data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		 data.ts=System.currentTimeMillis()+"";
		 data.ver=UIUtils.getVersionName();
		 data.body=data.new DiceDetailExpBody();
		 data.body.planet=planet;
		 data.body.starsite=starsite;
		 data.body.house=house;
		 Gson gson=new Gson();
		return gson.toJson(data);
	}

}
