/*
 * Request with the shared envelope fields and a body whose only field is fid.
 */
package com.prisano.lxm.bean;

public class FeedBackDeleteInBean {

	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public FeedBackDeleteBody body;

	public class FeedBackDeleteBody {
		public String fid;

	}
}
