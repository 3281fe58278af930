/*
 * Posts a JSON request for the dice question list. The body carries no fields of its own, only the
 * shared login and client fields, so getCacheName returns the same fixed key on every call.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DiceQuestionInBean;
import com.prisano.lxm.bean.DiceQuestionListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DiceQuestionProtocol extends BasePostProtocol<DiceQuestionListBean>{

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		// Evaluates to 0 milliseconds, unlike the one-day value used by most sibling protocols.
		return 0*24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "craps/queryProblemList.do";
	}

	@Override
	protected String getJson() {
		DiceQuestionInBean data = new DiceQuestionInBean();
		data.app="android";
		data.seq="";
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		data.ts=System.currentTimeMillis()+"";
		data.ver=UIUtils.getVersionName();
		// The body type is an inner class, so it must be created through data; no fields are set
		// on it here.
		data.body=data.new DiceQuestionBody();
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
