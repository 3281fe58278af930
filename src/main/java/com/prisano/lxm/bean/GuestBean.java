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
	/** The GET user/guest reply (SelectLoginActivity) carries it under data. */
	public GuestData data;

	public class GuestData {
		public String uid;
		public String gid;
		public String loginkey;
	}
}
