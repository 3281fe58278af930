/*
 * Posts a JSON request to delete one common feedback entry, identified by the fid given to the
 * constructor, typed for a ZanBean result. The fid is appended to the key from getCacheName and
 * sent as the only field of the body.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.FeedBackDeleteInBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class FeedBackDeleteNewProtocol extends BasePostProtocol<ZanBean> {
	private String fid;
	public FeedBackDeleteNewProtocol(String fid) {
		this.fid=fid;
	}

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath() + fid;
	}

	@Override
	protected Long initDelayedTime() {
		return 1 * 24 * 60 * 60 * 1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "user/homepage/deleteCommonFeedBack.do";
	}

	@Override
	protected String getJson() {
		FeedBackDeleteInBean data = new FeedBackDeleteInBean();
		 data.app="android";
		 data.seq="";
		 data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		 data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		 data.ts=System.currentTimeMillis()+"";
		 data.ver=UIUtils.getVersionName();
		 data.body=data.new FeedBackDeleteBody();
		 data.body.fid=fid;
		// A new Gson is built on each call; it serializes the outer bean together with its inner
		// body object.
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
