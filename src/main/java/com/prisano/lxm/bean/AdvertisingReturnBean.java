package com.prisano.lxm.bean;

/**
 * code and ts are strings here, though the note lists int and Long.
 */
public class AdvertisingReturnBean {
    /*	code	int	返回码
	200:请求成功
	必含字段
	ts	Long	时间戳
	必含字段
	msg	String	返回数据描述
	必含字段
	seq	String	请求序列号
	必含字段
	var	Object	返回数据对象
	可选字段*/
    public String code;
    public String msg;
    public String seq;
    public String ts;
    public Var var;

    public class Var{

    }
}
