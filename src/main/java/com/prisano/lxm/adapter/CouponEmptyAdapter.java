package com.prisano.lxm.adapter;

/**
 * The empty row of the coupons list.
 */
public class CouponEmptyAdapter extends EmptyAdapter {
}
