/*
 * Delete request with a body of tpid and ttid; its body type is distinct from the same-named class
 * in DeleteEssayPostBean.
 */
package com.prisano.lxm.bean;

public class DeleteTopicPostBean {

	public String app;
	public String tk;
	public String ver;
	public DeleteTopicPostBody body;
	public String ts;
	public String seq;
	public String uid;

	public class DeleteTopicPostBody {
		public String tpid;
		public String ttid;
	}

}
