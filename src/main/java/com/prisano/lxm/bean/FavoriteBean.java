/*
 * Serializable holder of uid, username and avatar with getters and setters. createFavorite copies
 * those three fields from any of three reader or like record types into a new instance, so records
 * of different kinds can share one type.
 */
package com.prisano.lxm.bean;

import com.prisano.lxm.bean.ActivityDetailBean.ActivityDetailReaders;
import com.prisano.lxm.bean.EssayDetailBean.EssayDetailReaders;
import com.prisano.lxm.bean.TopicDetailBean.TopicLikeReord;

import java.io.Serializable;

public class FavoriteBean implements Serializable{
	public String uid;
	public String username;
	public String avatar;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Dispatches on the runtime type only; null or any other type returns a bean whose three
	 * fields all stay null. T places no bound on the argument.
	 */
	public static <T> FavoriteBean createFavorite(T object) {
		FavoriteBean favoriteBean = new FavoriteBean();
		if (object instanceof EssayDetailReaders) {
			EssayDetailReaders essayViewRecord = (EssayDetailReaders) object;
			favoriteBean.setAvatar(essayViewRecord.avatar);
			favoriteBean.setUsername(essayViewRecord.username);
			favoriteBean.setUid(essayViewRecord.uid);
		} else if (object instanceof TopicLikeReord) {
			TopicLikeReord topicLikeRecord = (TopicLikeReord) object;
			favoriteBean.setAvatar(topicLikeRecord.avatar);
			favoriteBean.setUsername(topicLikeRecord.username);
			favoriteBean.setUid(topicLikeRecord.uid);
		}
		else if (object instanceof ActivityDetailReaders) {
			ActivityDetailReaders activityViewRecord = (ActivityDetailReaders) object;
			favoriteBean.setAvatar(activityViewRecord.avatar);
			favoriteBean.setUsername(activityViewRecord.username);
			favoriteBean.setUid(activityViewRecord.uid);
		}
		return favoriteBean;
	}

}
