/*
 * Request with envelope fields only; the body class declares no fields.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:DisAstSerCouponPostBean
 */
public class DisAstSerCouponPostBean {
	public String app;
	public String tk;
	public String ver;
	public DisAstSerCouponPostBody body;
	public String ts;
	public String seq;
	public String uid;
	
	public class DisAstSerCouponPostBody {
		
	}
}
