/*
 * Request with the shared envelope fields and a body of name, birth, birth_location and
 * live_location, all plain strings.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:DoAstrologerPostBean
 */
public class DoAstrologerPostBean {

	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public DoAstrologerPostBody body;
	
	public class DoAstrologerPostBody {
		public String name;
		public String birth;
		public String birth_location;
		public String live_location;
		
	}
	
}
