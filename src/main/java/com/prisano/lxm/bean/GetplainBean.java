/*
 * Holds a reply whose data gives two strings, planet_starsite_msg and planet_house_msg.
 */
package com.prisano.lxm.bean;

/**
 * 宫位 星曜接口返回
 */
public class GetplainBean {
	public String code;
	public GetPlainData data;

	public class GetPlainData {
		public String planet_starsite_msg;
		public String planet_house_msg;
	}
}
