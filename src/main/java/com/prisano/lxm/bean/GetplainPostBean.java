/*
 * Holds a request whose body names a planet, a starsite and a house, each as a string, under the
 * shared header fields.
 */
package com.prisano.lxm.bean;

/**
 * 宫位 星曜接口传过来的 正文body
 */
public class GetplainPostBean {
	public String app;
	public String uid;
	public String tk;
	public String seq;
	public String ts;
	public String ver;
	public GetplainPostBody body;

	public class GetplainPostBody {
		public String planet;
		public String starsite;
		public String house;
	}
}
