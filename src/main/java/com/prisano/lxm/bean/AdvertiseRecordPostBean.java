/*
 * Plain public fields: the shared header strings plus a nested body holding acaid and paramUrl.
 */
package com.prisano.lxm.bean;

public class AdvertiseRecordPostBean {
	public String app;
	public String tk;
	public String uid;
	public String ts;
	public String seq;
	public String ver;
	public AdvertiseRecordPostBody body;

	public class AdvertiseRecordPostBody {
		public String acaid;
		public String paramUrl;
	}
}
