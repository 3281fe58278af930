/*
 * Header strings plus a body that declares no fields, so only the header carries data.
 */
package com.prisano.lxm.bean;

public class GroupPostBean {
	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public GroupPostBody body;

	public class GroupPostBody {

	}
}
