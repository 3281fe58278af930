/*
 * Global mutable holder, through static fields, for the current payment's order, service and
 * business identifiers.
 */
package com.prisano.lxm.util;

public class PayConstact {
	public static String order_id;//订单id

	public static  String sid;
	public static  String cid;//服務品類id
	public static  String aid;
	public static  String username;

	public static String biz_type;//业务类型
	public static String biz_id;//业务id
	public static String service_type;
}
