/*
 * Request with the shared envelope fields and a body whose only field is price, held as a string.
 */
package com.prisano.lxm.bean;

/**
 * 获取优惠券列表Bean
 * 
 */
public class CouponListInBean {

	public String app;
	public String tk;
	public String ver;
	public CouponListBody body;
	public String ts;
	public String seq;
	public String uid;
	

	public class CouponListBody {
		public String price;
	}


}
