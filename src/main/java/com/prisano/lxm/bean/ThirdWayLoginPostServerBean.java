/*
 * Builds a request of app, uid, tk, ver, ts and seq, plus a body of openid, third_type, nickname,
 * sex, image and birth fields. The body is a non-static inner class, so it can only be created
 * through an existing outer instance.
 */
package com.prisano.lxm.bean;

public class ThirdWayLoginPostServerBean {
	public String app;
	public String uid;
	public String tk;
	public String ver;
	public String ts;
	public String seq;

	public ThirdWayLoginPostServerBody body;

	public class ThirdWayLoginPostServerBody {
		public String openid;
		public String third_type;

		public String nickname;
		public String sex;
		public String image;

		public String birth_time;
		public String birth_location;
	}
}
