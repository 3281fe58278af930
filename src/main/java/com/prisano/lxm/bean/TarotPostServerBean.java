/*
 * Request envelope whose body carries one int tarotNumber, which defaults to 0 when unset.
 */
package com.prisano.lxm.bean;

/**
 * 用于发送塔罗的服务器数据请求实体类
 */

public class TarotPostServerBean {

	public String app;
	public String uid;
	public String seq;
	public String ts;
	public String ver;
	public String tk;
	public TarotPostServerBody body;

	public class TarotPostServerBody{
		public int tarotNumber;
	}
}
