/*
 * Holds shared string keys for broadcasts and red-dot badges, plus two lookup maps filled in the
 * static block. notificationRedDotMap turns an incoming notification type into a red-dot key.
 * redDotRelationMap turns that key into the parent badge key it also affects. As filled here, all
 * five keys lead to the user-center key.
 */
package com.prisano.lxm.config;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {

    //全局退出
    public static final String GLOBAL_EXIT_BROADCAST_RECEIVER_ACTION = "global.receiver.exit";

    //红点
    public static final String RED_DOT_BROADCAST_RECEIVER_ACTION = "global.receiver.red_dot";

    public static final String EXTRA_BUNDLE = "launchBundle";

    public static final String RED_DOT_KEY_SYSTEM_MESSAGE = "system_message";
    public static final String RED_DOT_KEY_MY_MESSAGE = "my_message";
    public static final String RED_DOT_KEY_MY_SPEAK = "my_reply";
    public static final String RED_DOT_KEY_MY_FAVORITE = "my_favorite";
    public static final String RED_DOT_KEY_USER_CENTER = "user_center";
    public static final String RED_DOT_KEY_CONFIG = "config";

    public static final String RED_DOT_BROADCAST_KEY_NAME = "red_dot_key";
    public static final String RED_DOT_BROADCAST_COUNT_NAME = "red_dot_count";


    /**
     * Public and mutable; nothing in this file puts entries in it, so it is empty until other code
     * fills it.
     */
    public static Map<String, Class> notificationClassMap = new HashMap<>();

    //RED_DOT_KEY_MY_MESSAGE  消息中心
    //RED_DOT_KEY_USER_CENTER  个人中心
    // 存入相应的红点关联关系
    public static Map<String, String> redDotRelationMap = new HashMap<>();

    // 存入相应的红点关联关系
    public static Map<String, String> notificationRedDotMap = new HashMap<>();

    static {
        // Keys are notification type strings. Two types are renamed on the way: "user_message"
        // maps to my_message and "new_reply" maps to my_reply.
        notificationRedDotMap.put("system_message", RED_DOT_KEY_SYSTEM_MESSAGE);
        notificationRedDotMap.put("user_message", RED_DOT_KEY_MY_MESSAGE);
        notificationRedDotMap.put("config", RED_DOT_KEY_CONFIG);
        notificationRedDotMap.put("my_favorite", RED_DOT_KEY_MY_FAVORITE);
        notificationRedDotMap.put("new_reply", RED_DOT_KEY_MY_SPEAK);

        // A lookup of any of these five keys, for example my_favorite, returns user_center, so the
        // user-center badge sits above every listed badge.
        redDotRelationMap.put(RED_DOT_KEY_SYSTEM_MESSAGE, RED_DOT_KEY_USER_CENTER);
        redDotRelationMap.put(RED_DOT_KEY_MY_MESSAGE, RED_DOT_KEY_USER_CENTER);
        redDotRelationMap.put(RED_DOT_KEY_CONFIG, RED_DOT_KEY_USER_CENTER);
        redDotRelationMap.put(RED_DOT_KEY_MY_FAVORITE, RED_DOT_KEY_USER_CENTER);
        redDotRelationMap.put(RED_DOT_KEY_MY_SPEAK, RED_DOT_KEY_USER_CENTER);
    }

}
