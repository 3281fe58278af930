/*
 * Coupon list response in which every class implements Serializable. Inside this file the nested
 * CouponListBean shadows the top-level class of that name, so the two are distinct types.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class CouponListNewBean implements Serializable {
    public String code;
    public String msg;
    public String ts;
    public String seq;
    public VarBean var;

    public class VarBean implements Serializable {
        public List<CouponListBean> couponList;
    }

    /**
     * As a non-static inner class it keeps a hidden reference to its enclosing bean, and Java
     * serialization writes that bean out too.
     */
    public class CouponListBean implements Serializable {
        public String acaid;
        public String coupon_limit;
        public long period_validity;
        public double coupon_value;
        public long coupon_id;
        public String coupon_name;
        public String coupon_largest;
        public int use_status;
        public String coupon_type;
        public double period_count;
        public double deductible_amount;

    }
}
