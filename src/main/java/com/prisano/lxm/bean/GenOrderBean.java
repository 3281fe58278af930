/*
 * Holds an order-generation reply, with code, msg, aeq and ts at the top level and the order
 * itself in var. order_id and version are ints that default to 0 when unset, while fees, times and
 * status values stay strings and need parsing before they are compared or summed.
 */
package com.prisano.lxm.bean;

public class GenOrderBean {

	public String code;
	public String msg;
	public String aeq;
	public String ts;
	public GenOrderVar var;
	
	public class GenOrderVar{
		public int order_id;
		public String pay_status;
		public String uid;
		
		public String row_status;
		public String biz_id;
		public String biz_type;
		public String out_trade_no;
		public String prepay_id;
		public String out_trade_body;
		public String nonce_str;
		public String attach;
		public String time_stamp;
		public String out_trade_fee;
		public String out_ori_fee;
		public String pay_type;
		
		public String pay_time;
		public String complete_time;
		public String ready_time;
		public String generate_time;
		public String out_trade_type;
		public String spbill_stamp;
		public String sign2;
		public int version;
	}

}
