/*
 * One instance per process, created on the first getInstance call from the application context, so
 * it holds no activity.
 */
package com.prisano.lxm.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 保存推送通知记录：每条以 msg_id 为键、JSON 为值存入 "xg_notification"
 */
public class NotificationService {
	private static NotificationService instance;
	private final SharedPreferences store;

	private NotificationService(Context context) {
		store = context.getApplicationContext().getSharedPreferences("xg_notification", Context.MODE_PRIVATE);
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService(context);
		}
		return instance;
	}

	public void save(XGNotification notification) {
		// A record with the same msg_id overwrites the previous one; apply() writes
		// asynchronously.
		store.edit().putString(String.valueOf(notification.getMsg_id()), new Gson().toJson(notification)).apply();
	}
}
