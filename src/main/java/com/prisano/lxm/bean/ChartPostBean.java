/*
 * Header strings plus a body giving action, uid, name, birth, birth and live locations, and a
 * loginkey, all as strings.
 */
package com.prisano.lxm.bean;

public class ChartPostBean {

	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public Body body;

	/**
	 * Inner and non-static, so code that creates a Body needs an enclosing instance, as in
	 * bean.new Body().
	 */
	public class Body {
		public String action;
		public String uid;
		public String birth;
		public String birth_location;
		public String live_location;
		public String name;
		public String loginkey;
	}
}
