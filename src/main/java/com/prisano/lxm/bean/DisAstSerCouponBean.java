/*
 * Response whose var pairs one Service with its list of Coupon entries.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 获取匹配的优惠卷列表
 *
 */
public class DisAstSerCouponBean {

	public String code;
	public String msg;
	public String seq;
	public String ts;
	public DisAstSerCouponVar var;

	public class DisAstSerCouponVar {
		public Service service;
		public List<Coupon> couponList;
	}

	public class Service {
		public String order_count;
		public String sid;
		public String aid;
		public String name;
		public String time;
		public String process;
		public String username;
		/**
		 * price is a float, so if it is never set it stays 0.0.
		 */
		public float price;
		public String payment_type;
		public String descripe;
		public String service_type;
		public String detail;
		public String service_img_url;// 服务图标url
	}

	public class Coupon {
		public String coupon_limit;
		public long period_validity;
		public String acaid;
		public String coupon_type;
		/**
		 * Unlike CouponListNewBean, coupon_value and deductible_amount are floats here, while
		 * period_count stays a double.
		 */
		public float coupon_value;
		public String coupon_largest;
		public long coupon_id;
		public String coupon_name;
		/**
		 * use_status is an int rather than a string.
		 */
		public int use_status;
		public double period_count;
		public float deductible_amount;
	}

}
