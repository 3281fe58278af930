/*
 * Holds a phone-login request: the shared header fields plus a body of phone and passwd, both
 * strings.
 */
package com.prisano.lxm.bean;

/**
 * 手机号验证码登陆接口传过来的实体类
 */
public class LoginPhoneInBean {

	public String app;
	public String uid; // 传0
	public String tk; // 传0
	public String seq;
	public String ts;
	public String ver;
	public LoginPhoneBody body;

	public class LoginPhoneBody {
		public String phone; // 手机号
		public String passwd; // 短信验证码
	}
}
