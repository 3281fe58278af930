/*
 * Posts a JSON request for the common feedback list of the stored user. The body object is created
 * empty, so only the uid and login key read from preferences tell users apart. getCacheName
 * returns one fixed key whichever user is signed in.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.FeedBackInfoBean;
import com.prisano.lxm.bean.FeedbackGetInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class FeedBackGetNewProtocol extends BasePostProtocol<FeedBackInfoBean>{

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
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
		return "user/homepage/commonFeedBackList.do";
	}

	@Override
	protected String getJson() {
		FeedbackGetInBean data = new FeedbackGetInBean();
		data.app="android";
		data.seq="";
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		// Both values are read from preferences on each call, so a change of login takes effect on
		// the next request.
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		data.ts=System.currentTimeMillis()+"";
		data.ver=UIUtils.getVersionName();
		data.body=data.new FeedbackGetBody();
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
