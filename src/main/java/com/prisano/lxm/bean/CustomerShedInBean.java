/*
 * Request whose envelope and start, num and fuid body match CustomerInBean field for field, yet
 * the two types are not interchangeable.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:CustomerShedInBean
 */
public class CustomerShedInBean {
	
	public class CustomerShedBody {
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
	public CustomerShedBody body;

}
