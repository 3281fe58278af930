/*
 * Request made of envelope fields only; the body class declares no fields.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:DiamondDetailPostBean
 */
public class DiamondDetailPostBean {

	public String app;
	public String tk;
	public String ver;
	public DiamondDetailPostBody body;
	public String ts;
	public String seq;
	public String uid;

	public class DiamondDetailPostBody {

	}
}
