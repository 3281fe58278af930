/*
 * Holds a guest-login request: the header fields plus a body whose only field is uuid.
 */
package com.prisano.lxm.bean;

/**
 * 游客登录接口传过来的实体类
 */
public class LoginGuestInBean {

	public String app;
	public String uid; // 传0
	public String tk; // 传0
	public String seq;
	public String ts;
	public String ver;
	public LoginGuestBody body;

	public class LoginGuestBody {
		public String uuid; // 传设备唯一识别码
	}
}
