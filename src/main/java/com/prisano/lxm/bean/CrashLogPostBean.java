/*
 * Request with the shared envelope fields and a body holding crash, device, sysVer and log, all as
 * strings.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:CrashLogPostBean
 */
public class CrashLogPostBean {

	public class CrashLogPostBody {
		public String crash;
		public String device;
		public String sysVer;
		public String log;
	}
	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	
	public CrashLogPostBody body;
	public String app;
}
