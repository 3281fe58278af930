/*
 * Holds a request whose body carries two people side by side: a name, birth, birth location and
 * live location for each, suffixed 1 and 2. All eight values are strings.
 */
package com.prisano.lxm.bean;

/**
 * 配对结果页面的传参数
 */
public class LoveFutureResultPostServerBean {
	
	public String app;
	public String uid;
	public String tk;
	public String seq;
	public String ts;
	public String ver;
	public LoveFutureResultPostServerBody body;
	
	public class LoveFutureResultPostServerBody{
		public String name1;
		public String birth1;
		public String birthLocation1;
		public String liveLocation1;
		public String name2;
		public String birth2;
		public String birthLocation2;
		public String liveLocation2;
	}
}
