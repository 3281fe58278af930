/*
 * Request with envelope fields only; DiamondListPostBody declares no fields.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:DiamondListPostBean
 */
public class DiamondListPostBean {
	
	public String app;
	public String tk;
	public String ver;
	public DiamondListPostBody body;
	public String ts;
	public String seq;
	public String uid;
	
	public class DiamondListPostBody {
		
	}
}
