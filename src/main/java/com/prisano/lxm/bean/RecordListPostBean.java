/*
 * Request envelope whose body carries an int pageNum and a ccid.
 */
package com.prisano.lxm.bean;

public class RecordListPostBean {

	public String app;
	public String uid;
	public String seq;
	public String ts;
	public String ver;
	public String tk;
	public RecordListPostBody body;

	public class RecordListPostBody {
		public int pageNum;
		public String ccid;
	}
}
