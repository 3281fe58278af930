/*
 * Response where var and data share one type that holds two lists, lst_essay_like_user and
 * lst_activity_join_user, both made of EssayLikeUser entries.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class EssayLikeUserListBean {

	public String code;
	public String msg;
	public EssayLikeUserListData var;
	public EssayLikeUserListData data;

	public class EssayLikeUserListData {
		public List<EssayLikeUser> lst_essay_like_user;
		public List<EssayLikeUser> lst_activity_join_user;
	}

	public class EssayLikeUser {
		public String username;
		public String uid;
		public String add_time;
		public String avatar;
	}

}
