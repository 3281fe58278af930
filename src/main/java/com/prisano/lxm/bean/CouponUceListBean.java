/*
 * Coupon list response whose nested CouponListBean shadows the top-level class of that name; here
 * coupon_value and overdue_days are floats, unlike the double fields in CouponListNewBean.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class CouponUceListBean {

	public String code;
	public CouponListVar var;

	public class CouponListVar {
		public List<CouponListBean> couponList;
	}
	public class CouponListBean {
		public String acaid;
		public String coupon_limit;
	    public long period_validity;
		public long coupon_id;
		public String coupon_type;// 优惠券类型 1.满减卷 2.折扣卷
		public String coupon_largest;
		public float coupon_value;
		public String coupon_name;
		public float overdue_days;

	}

}
