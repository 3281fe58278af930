/*
 * Delete request whose nested body, though named DeleteTopicPostBody, carries eid and ecid.
 */
package com.prisano.lxm.bean;

public class DeleteEssayPostBean {

	public String app;
	public String tk;
	public String ver;
	public DeleteTopicPostBody body;
	public String ts;
	public String seq;
	public String uid;

	public class DeleteTopicPostBody {
		public String eid;
		public String ecid;
	}

}
