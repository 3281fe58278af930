/*
 * Holds a request with the shared header fields and a GetServiceBody of eight strings, from
 * username and birth through to tel. Every value, birth included, is sent as text.
 */
package com.prisano.lxm.bean;

public class GetServiceInBean {
	public String app;
	public String uid;
	public String tk;
	public String seq;
	public String ts;
	public String ver;
	public GetServiceBody body;

	public class GetServiceBody {
		public String username;
		public String birth;
		public String aid;
		public String sid;
		public String question;
		public String born_address;
		public String address;
		public String tel;
	}
}
