/*
 * Delete request with the shared envelope fields and a body that identifies the item by aid and
 * acid.
 */
package com.prisano.lxm.bean;

public class DeleteActivityPostBean {

	public String app;
	public String tk;
	public String ver;
	public DeleteActivityPostBody body;
	public String ts;
	public String seq;
	public String uid;

	public class DeleteActivityPostBody {
		public String aid;
		public String acid;
	}

}
