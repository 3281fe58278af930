/*
 * Essay detail response: var or data holds obj_essay, which nests labels, hot and regular comments
 * (each with sub-comments) and the reader list. Only EssayDetailReaders is static and Serializable
 * and defines equality, so readers can be compared and hashed on their own.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class EssayDetailBean {
	public String code;
	public String msg;
	public EssayDetailData var;
	public EssayDetailData data;

	public class EssayDetailData {
		public EssayDetail obj_essay;
	}

	public class EssayDetail {
		public List<EssayDetailLabel> lst_essay_lable;
		public String uid;
		public String content_3;
		public String eid;
		public String image_3;
		public String image_2;
		public String add_time;
		public String user_group_logo;
		public String content;
		public String sex;
		public String is_like;
		public String likes;
		public List<EssayDetailComment> lst_hot_essay_comm;
		public String views;
		public String title;
		public String image_1;
		public String avatar;
		public String username;
		public String summary;
		public List<EssayDetailComment> lst_essay_comm;
		public List<EssayDetailReaders> lst_essay_view_reord;
		public String replies;
		public String content_2;
	}

	public static class EssayDetailReaders implements Serializable {
		public String uid;
		public String username;
		public String avatar;

		/**
		 * Two readers are equal when their uid values match or both are null; username and avatar
		 * are ignored, so readers with uid "7" and different names count as one.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			EssayDetailReaders readers = (EssayDetailReaders) o;

			if (uid != null ? !uid.equals(readers.uid) : readers.uid != null)
				return false;

			return true;
		}

		@Override
		public int hashCode() {
			// Hashes on uid alone and returns 0 for null, which keeps equal readers in the same
			// hash bucket.
			return uid != null ? uid.hashCode() : 0;
		}
	}

	public class EssayDetailComment {
		public String uid;
		public String content;
		/**
		 * add_time is a long here, but a string on the essay itself.
		 */
		public long add_time;
		public String ecid;
		public List<EssayDetailCommentSub> lst_sub_comm;
		public String user_group_logo;
		public String is_author;
		public String likes;
		public String replies;
		public String avatar;
		public String address;
		public String username;
		public String is_like;
		public String is_author_thread;
	}

	public class EssayDetailCommentSub {

		public String uid;
		public String content;
		public String ecid;
		public String rc_username;
		public String rp_uid;
		public String rcid;
		public String username;
	}

	public class EssayDetailLabel {
		public String eclid;
		public String label_name;
	}

}
