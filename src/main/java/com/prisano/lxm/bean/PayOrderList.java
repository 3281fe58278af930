/*
 * Reply holder for one page of orders: var pairs order_page_index with a list of order records.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class PayOrderList {
	public String code;
	public String msg;
	public OrderListInfo var;
	public String seq;
	public String ts;

	public class OrderListInfo {
		public String order_page_index;
		public List<GenOrderVar> order_list;
	}

	/**
	 * Every field is a String, including fees, statuses and times, so the caller must parse any
	 * numeric or time value.
	 */
	public class GenOrderVar {
		public String uid;
		public String order_id;
		public String prepay_id;
		public String biz_id;
		public String biz_type;
		public String pay_type;
		public String out_trade_fee;
		public String out_trade_type;
		public String out_trade_body;
		public String attach;
		public String nonce_str;
		public String out_ori_fee;
		public String version;
		public String sign2;
		public String out_trade_no;
		public String spbill_stamp;
		public String row_status;
		public String pay_time;
		public String complete_time;
		public String generate_time;
		public String pay_status;
		public String time_stamp;
		public String ready_time;
	}
}
