/*
 * Holds a request whose body pairs two people, each with a name, birth, birth location, live
 * location and sex, suffixed 1 and 2. It adds sex1 and sex2 to the fields in the body of
 * LoveFutureResultPostServerBean.
 */
package com.prisano.lxm.bean;

/**
 * 配对天机神算接口 传参
 */
public class LoveMestchingInBean {

	public String app;
	public String uid;
	public String tk;
	public String seq;
	public String ts;
	public String ver;
	public LoveMestchingBody body;
	
	public class LoveMestchingBody{
		public String name1;
		public String birth1;
		public String birthLocation1;
		public String liveLocation1;
		public String sex1;
		public String name2;
		public String birth2;
		public String birthLocation2;
		public String liveLocation2;
		public String sex2;
	}
}
