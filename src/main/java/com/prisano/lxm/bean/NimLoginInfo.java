/*
 * Header strings plus an empty body class, so only the header carries data.
 */
package com.prisano.lxm.bean;

public class NimLoginInfo {
	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public LoginPostBody body;

	public class LoginPostBody {
	}
}
