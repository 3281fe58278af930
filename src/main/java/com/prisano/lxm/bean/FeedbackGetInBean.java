/*
 * Request with envelope fields only; FeedbackGetBody declares no fields.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:FeedbackGetInBean
 */
public class FeedbackGetInBean {
	
	public class FeedbackGetBody {
		
	}
	
	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public FeedbackGetBody body;
	
}
