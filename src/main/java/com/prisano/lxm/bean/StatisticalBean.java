package com.prisano.lxm.bean;

/**
 * 统计上报的返回
 */
public class StatisticalBean {
	public String code;
	public String msg;
	public String ts;
	public String seq;
}
