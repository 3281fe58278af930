package com.prisano.lxm.bean;

/**
 * 游客登录接口返回
 */
public class GuestBean {
	public String code;
	public String msg;
	/**
	 * The payload field is named var but typed GuestData.
	 */
	public GuestData var;

	public class GuestData {
		public String uid;
		public String gid;
		public String loginkey;
	}
}
