/*
 * Holds one gift: id and name are strings, while imageUrl and value are kept as ints.
 */
package com.prisano.lxm.bean;

public class GiftBean {
	public String id;
	public String name;
	public int imageUrl;
	public int value;
}
