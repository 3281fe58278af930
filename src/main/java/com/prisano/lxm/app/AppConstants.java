/*
 * Builds three static lookup tables once, when the class loads: notification type to the activity
 * it opens, notification type to red-dot key, and red-dot key to its parent red-dot key.
 * AppContext's red-dot methods read the parent table to roll child counts up into user_center and
 * to refuse direct changes to any key that appears as a parent.
 */
package com.prisano.lxm.app;

import com.prisano.lxm.activity.NostradamusUserNoticeActivity;
import com.prisano.lxm.activity.UserHomeActivity;
import com.prisano.lxm.activity.UserInstantMessageListActivity;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {
	public static final String RED_DOT_BROADCAST_RECEIVER_ACTION = "global.receiver.red_dot";
	public static final String GLOBAL_EXIT_BROADCAST_RECEIVER_ACTION = "global.receiver.exit";
	public static final String RED_DOT_BROADCAST_KEY_NAME = "red_dot_key";
	public static final String RED_DOT_BROADCAST_COUNT_NAME = "red_dot_count";

	/**
	 * Some red-dot keys share text with notification keys and some do not (user_message becomes
	 * my_message, new_reply becomes my_reply), so translate through notificationRedDotMap rather
	 * than reusing the notification key.
	 */
	public static final String RED_DOT_KEY_MY_MESSAGE = "my_message";
	public static final String RED_DOT_KEY_SYSTEM_MESSAGE = "system_message";
	public static final String RED_DOT_KEY_MY_SPEAK = "my_reply";
	public static final String RED_DOT_KEY_USER_CENTER = "user_center";
	public static final String RED_DOT_KEY_CONFIG = "config";
	public static final String RED_DOT_KEY_MY_FAVORITE = "my_favorite";
	
	public static final String EXTRA_BUNDLE = "launchBundle";
	
	/**
	 * Only system_message, user_message and new_reply have entries; get on any other notification
	 * key returns null.
	 */
	public static Map<String, Class> notificationClassMap = new HashMap<String, Class>();
	/**
	 * Child to parent; every child here has user_center as parent, so user_center changes only
	 * through megerRedDot propagation, and setRedDot, setCountRedDot and clearRedDot ignore it.
	 */
	public static Map<String, String> redDotRelationMap = new HashMap<String, String>();
	public static Map<String, String> notificationRedDotMap = new HashMap<String, String>();
	
	static {
		notificationClassMap.put(AppConfig.NOTIFICATION_KEY_SYSTEM_MESSAGE,
				NostradamusUserNoticeActivity.class);
		notificationClassMap.put(AppConfig.NOTIFICATION_KEY_NEW_MESSAGE,
				UserInstantMessageListActivity.class);
		notificationClassMap.put(AppConfig.NOTIFICATION_KEY_SPEAK,
				UserHomeActivity.class );
		
		notificationRedDotMap.put(AppConfig.NOTIFICATION_KEY_SYSTEM_MESSAGE,
				RED_DOT_KEY_SYSTEM_MESSAGE);
		notificationRedDotMap.put(AppConfig.NOTIFICATION_KEY_NEW_MESSAGE,
				RED_DOT_KEY_MY_MESSAGE);
		notificationRedDotMap.put(AppConfig.NOTIFICATION_KEY_CONFIG,
				RED_DOT_KEY_CONFIG);
		notificationRedDotMap.put(AppConfig.NOTIFICATION_KEY_FAVORITE,
				RED_DOT_KEY_MY_FAVORITE);
		notificationRedDotMap.put(AppConfig.NOTIFICATION_KEY_SPEAK,
				RED_DOT_KEY_MY_SPEAK);
		
		redDotRelationMap.put(RED_DOT_KEY_SYSTEM_MESSAGE,
				RED_DOT_KEY_USER_CENTER);
		redDotRelationMap
				.put(RED_DOT_KEY_MY_MESSAGE, RED_DOT_KEY_USER_CENTER);
		redDotRelationMap.put(RED_DOT_KEY_CONFIG,
				RED_DOT_KEY_USER_CENTER);
		redDotRelationMap.put(RED_DOT_KEY_MY_FAVORITE,
				RED_DOT_KEY_USER_CENTER);
		redDotRelationMap.put(RED_DOT_KEY_MY_SPEAK,
				RED_DOT_KEY_USER_CENTER);
	}
}
