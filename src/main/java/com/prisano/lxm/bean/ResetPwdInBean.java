/*
 * Request envelope whose body carries vcode, phone and new_passwd, all as Strings.
 */
package com.prisano.lxm.bean;

/**
 * 修改密码
 */

public class ResetPwdInBean {

	public String app;
	public String uid;
	public String seq;
	public String ts;
	public String ver;
	public String tk;
	public ResetPwdBody body;

	public class ResetPwdBody{
		public String vcode;
		public String phone;
		public String new_passwd;
	}
}
