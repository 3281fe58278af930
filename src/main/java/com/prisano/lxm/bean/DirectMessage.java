/*
 * Flat message record with sender and receiver ids, names and avatars, plus content and
 * update_time, all as strings.
 */
package com.prisano.lxm.bean;

public class DirectMessage {
	public String mid;
	public String send_username;
	public String receive_avatar;
	public String uid;
	public String receive_uid;
	public String send_avatar;
	public String send_uid;
	public String receive_username;
	public String content;
	public String update_time;
}
