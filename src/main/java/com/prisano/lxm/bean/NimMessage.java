/*
 * One message entry: text, sender account, flags for received and failed, and an int type.
 */
package com.prisano.lxm.bean;

public class NimMessage {
	public String content;
	public String fromAccount;
	public boolean isReceive;
	public boolean isFail;
	public int type;
}
