/*
 * Header strings plus a body class that declares no fields.
 */
package com.prisano.lxm.bean;

public class MyReplyPostBean {
	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public MyReplyPostBody body;

	public class MyReplyPostBody {

	}
}
