/*
 * Builds the POST for wenwen/queryLuckUserList.do, with UserRelationListBean as the type
 * parameter. It takes no caller input: only the envelope is filled, and an empty Body is attached.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.bean.VotePostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class RelationListPostProtocol extends BasePostProtocol<UserRelationListBean> {

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 1000 * 60 * 60 * 24l;
	}

	@Override
	protected String getServerUrl() {
		return "http://api.service.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "wenwen/queryLuckUserList.do";
	}
	
	@Override
	protected String getJson() {
		// The outgoing bean is VotePostServerBean. Only its envelope fields are set, and its inner
		// Body is created with no fields assigned.
		VotePostServerBean postServerBean = new VotePostServerBean();
		postServerBean.app = "android";
		postServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		postServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		// The timestamp is the current millisecond count as a decimal string, read afresh on each
		// call.
		postServerBean.ts = String.valueOf(System.currentTimeMillis());
		postServerBean.ver = UIUtils.getVersionName();
		postServerBean.seq = "";
		postServerBean.body = postServerBean.new Body();
		return new Gson().toJson(postServerBean);
	}
}
