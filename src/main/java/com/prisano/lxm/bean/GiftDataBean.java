/*
 * Holds a reply made of just code and msg, with no payload.
 */
package com.prisano.lxm.bean;

/**
 * 点击点赞 赠送礼物接口返回
 */
public class GiftDataBean {
		public String code;
		public String msg;
}
