/*
 * Request with the shared envelope fields and a body whose only field is ecid.
 */
package com.prisano.lxm.bean;

public class EssayZanNewBean {

	public String app;
	public String tk;
	public String ver;
	public EssayZanNewBean.EssayZanBody body;
	public String ts;
	public String seq;
	public String uid;

	public class EssayZanBody {
		public String ecid;
	}
}
