/*
 * Posts a JSON request to the comment-like endpoint for the comment id ecid given to the
 * constructor, typed for a ZanBean result. The ecid is appended to the key from getCacheName and
 * sent as the only field of the request body.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.EssayZanNewBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class EssayZanPtotocol extends BasePostProtocol<ZanBean>{
	private String ecid;

	public EssayZanPtotocol(String ecid) {
		this.ecid=ecid;
	}

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath() + ecid;
	}

	@Override
	protected Long initDelayedTime() {
		// 86,400,000 ms, one day; the product stays an int until the final multiply by the long
		// 1000l.
		return 1*24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "essayPost/addLikeCommAndCancel.do";
	}

	@Override
	protected String getJson() {
		EssayZanNewBean data = new EssayZanNewBean();
		data.app="android";
		data.seq="";
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		data.ts=System.currentTimeMillis()+"";
		data.ver=UIUtils.getVersionName();
		data.body=data.new EssayZanBody();
		data.body.ecid=ecid;
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
