/*
 * Posts a JSON request for the evaluation list of the given aid, bounded by a minTime value; both
 * come from the constructor. Both values are appended to the key from getCacheName and copied into
 * the request body, so each aid and minTime pair gets its own key.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.EvaluationListBean;
import com.prisano.lxm.bean.EvaluationListInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class EvaluationListProtocol extends BasePostProtocol<EvaluationListBean>{

	private String aid;
	private String minTime;

	public EvaluationListProtocol(String aid, String minTime) {
		this.aid=aid;
		this.minTime=minTime;
	}

	@Override
	protected String getCacheName() {
		// With no separator, aid "12" and minTime "3" give a key ending in "123".
		return getServerUrl() + getInterfacePath() + aid + minTime;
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
		return "evaluation/queryEvaluationList.do";
	}

	@Override
	protected String getJson() {
		EvaluationListInBean data = new EvaluationListInBean();
		data.app="android";
		data.seq="";
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		data.ts=System.currentTimeMillis()+"";
		data.ver=UIUtils.getVersionName();
		data.body=data.new EvaluationListBody();
		data.body.aid=aid;
		data.body.minTime=minTime;
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
