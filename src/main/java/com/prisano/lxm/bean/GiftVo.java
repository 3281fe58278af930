/*
 * Plain holder for one gift event: the sender's id and avatar URL, the gift's id and name, and how
 * many were sent.
 */
package com.prisano.lxm.bean;

/**
 * 直播间收到的一次送礼（GiftShowManager 显示）
 */
public class GiftVo {
	private String userId;
	/**
	 * num is 0 until set, since it is a primitive int.
	 */
	private int num;
	private String giftId;
	private String headUrl;
	private String giftName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
}
