/*
 * Coupon list response: var holds a page index kept as a string and the list of coupons.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 获取优惠券列表Bean
 * 
 */
public class CouponListBean {

	public String code;
	public CouponListVar var;

	public class CouponListVar {
		public String coupon_page_index;
		public List<CouponBean> coupon_list;
	}

	public class CouponBean {
		public String coupon_id;
		public String coupon_type;// 优惠券类型 1.满减卷 2.折扣卷
		/**
		 * Every coupon value and date is a string, so callers parse them before any arithmetic.
		 */
		public String coupon_number;
		public String coupon_value;
		public String coupon_begin_date;
		public String coupon_end_date;
		public String coupon_description;

	}

}
