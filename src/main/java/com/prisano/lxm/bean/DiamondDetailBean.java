/*
 * Trade record response; var holds goldsTradeRecordList, and every record keeps each of its
 * fields, balance included, as a string.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class DiamondDetailBean {
	public String code;
	public String msg;
	public String ts;
	public String seq;
	public DiamondDetailVar var;

	public class DiamondDetailVar {
		public List<GoldsTradeRecord> goldsTradeRecordList;
	}

	public class GoldsTradeRecord {
		public String trade_title;
		public String create_date;
		public String trade_type;
		public String trade_number;
		public String create_time;
		public String balance;
	}

}
