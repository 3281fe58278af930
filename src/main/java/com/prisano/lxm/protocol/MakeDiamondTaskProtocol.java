/*
 * Reports one diamond task as finished by POSTing JSON to golds/makeGoldTask.do. The constructor
 * keeps the task id, and getJson puts it in the body under a header of version, uid, login key as
 * tk, time, empty seq and platform; the reply is typed as MakeDiamondTaskBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MakeDiamondTaskBean;
import com.prisano.lxm.bean.MakeDiamondTaskPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 完成钻石任务
 */
public class MakeDiamondTaskProtocol extends BasePostProtocol<MakeDiamondTaskBean> {

	private String tiid;

	public MakeDiamondTaskProtocol(String tiid) {
		this.tiid = tiid;
	}

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		// 3,600,000 ms per hour times 24L gives 86,400,000 ms, the 24 hours handed to the base
		// class.
		return 1000 * 60 * 60 * 24L; // 24小时缓存
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "golds/makeGoldTask.do";
	}

	@Override
	protected String getJson() {
		MakeDiamondTaskPostBean bean = new MakeDiamondTaskPostBean();
		bean.ver = UIUtils.getVersionName();
		bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		bean.ts = String.valueOf(System.currentTimeMillis());
		bean.seq = "";
		bean.app = "android";

		bean.body = bean.new MakeDiamondTaskPostBody();
		bean.body.tiid = tiid;

		return new Gson().toJson(bean);
	}

}
