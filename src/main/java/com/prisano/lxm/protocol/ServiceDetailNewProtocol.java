/*
 * Requests the detail of one service, identified by the sid the constructor receives. That sid is
 * appended to the cache name and set in the inner ServiceDetailBody under the common envelope. The
 * response type is ServiceDetailBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ServiceDetailBean;
import com.prisano.lxm.bean.ServiceDetailInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class ServiceDetailNewProtocol extends BasePostProtocol<ServiceDetailBean> {

	private String sid;

	public ServiceDetailNewProtocol(String sid) {
		this.sid = sid;
	}

	@Override
	protected String getCacheName() {
		// For example, sid "15" gives ".../astrologer/serviceDetail.do15", so each service has its
		// own cache name.
		return getServerUrl() + getInterfacePath() + sid;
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
		return "astrologer/serviceDetail.do";
	}

	@Override
	protected String getJson() {
		ServiceDetailInBean postBean = new ServiceDetailInBean();
		 postBean.app = "android";
		 postBean.seq = "";
		 postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		 postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		 postBean.ts = String.valueOf(System.currentTimeMillis());
		 postBean.ver = UIUtils.getVersionName();
		 postBean.body = postBean.new ServiceDetailBody();
		 // sid is the only body field set here; a null sid is left out by Gson's default null
		 // handling.
		 postBean.body.sid = sid;

		return new Gson().toJson(postBean);
	}

}
