/*
 * Request with the shared envelope fields and a body that carries only tpid.
 */
package com.prisano.lxm.bean;

public class CommentListInBean {

	public String app;
	public String tk;
	public String ver;
	public class CommentListBody {
		public String tpid;
	}
	public CommentListBody body;
	public String ts;
	public String seq;
	public String uid;
}
