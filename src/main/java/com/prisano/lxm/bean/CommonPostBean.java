/*
 * Request made of envelope fields only; its body class has no fields, so any body it carries is
 * empty.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:CommonPostBean
 */
public class CommonPostBean {

	public String app;
	public String tk;
	public String ver;
	public CommonPostBody body;
	public String ts;
	public String seq;
	public String uid;
	public class CommonPostBody {
		
	}
}
