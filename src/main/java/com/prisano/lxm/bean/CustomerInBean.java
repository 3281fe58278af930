/*
 * Request with the shared envelope fields and a paging body of start, num and fuid, all strings;
 * CustomerShedInBean has the same shape.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:CustomerInBean
 */
public class CustomerInBean {
	
	public class CustomerBody {
		public String start;
		public String num;
		public String fuid;
	}
	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public CustomerBody body;

}
