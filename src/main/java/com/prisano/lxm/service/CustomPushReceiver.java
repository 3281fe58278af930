/*
 * Handles messages from the Tencent XG push SDK. A pass-through text message carries JSON custom
 * content, and its "type" value decides what happens. When "isnotify" is "1", a notification is
 * posted, and tapping it broadcasts the type to NotificationReceiver in a Bundle. When the type is
 * mapped in AppConstants.notificationRedDotMap, the app's red-dot state is updated and announced
 * with a "global.receiver.red_dot" broadcast; system messages are also prepended to a JSON list
 * kept in the user-data shared preferences. Notifications the SDK shows itself are saved through
 * NotificationService. The cache helpers read appContext, so they run only after a callback has
 * set it.
 */
package com.prisano.lxm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanmenex.library.util.StringUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.prisano.lxm.app.AppConstants;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.common.NotificationService;
import com.prisano.lxm.common.XGNotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的推送消息接收类
 */
public class CustomPushReceiver extends XGPushBaseReceiver {

    /**
     * Application object cast from the callback's context. It is assigned at the start of
     * onTextMessage, before getFromCache and updateCache read it.
     */
    private AppContext appContext;

    /**
     * The whole payload handling sits in one try, so malformed JSON is only logged and nothing
     * after the failing call runs.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (context == null || message == null) {
            return;
        }
        appContext = (AppContext) context.getApplicationContext();

        String text = "收到消息:" + message.toString();
        System.out.println(text);
        String customContent = message.getCustomContent();
        if (!StringUtil.isEmpty(customContent)) {
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                // optString returns "" rather than null for absent keys, so key and isnotify are
                // never null and the equals and hashCode calls below cannot throw a
                // NullPointerException.
                String key = jsonObject.optString("type");
                String isnotify = jsonObject.optString("isnotify");
                System.out.println("type = " + key);


                //第二步：创建跳转intent
                Intent intent = new Intent(context, NotificationReceiver.class);
                // NotificationReceiver reads this Bundle back under the same "notification" extra
                // and "key" entry.
                Bundle notificationData = new Bundle();
                notificationData.putString("key", key);
                intent.putExtra("notification", notificationData);
                // The request code is the type's hash, and FLAG_UPDATE_CURRENT refreshes the
                // extras. Messages of one type therefore share one PendingIntent, while each
                // distinct type usually gets its own.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                //第三步：创建NotificationCompat.Builder
                if (isnotify.equals("1")) {
                    // 判断：是否绘制通知
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                    //第四步：设置小图标、标题、内容
                    builder.setContentTitle(message.getTitle())
                            .setContentText(message.getContent())
                            .setContentIntent(pendingIntent)
                            .setWhen(System.currentTimeMillis())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setSmallIcon(android.R.drawable.ic_lock_idle_charging);


                    Log.i("repeat", "showNotification");
                    //第五步：获取通知管理器，显示通知
                    final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification id is the same hash, so a newer message of the same type
                    // replaces the older one in the status bar instead of stacking.
                    manager.notify(key.hashCode(), builder.build());
                }
                // Red-dot handling runs whether or not a notification was drawn. A type with no
                // entry in notificationRedDotMap stops here.
                if (AppConstants.notificationRedDotMap.containsKey(key)) {
                    // The mapped value picks one of three branches. "my_message" and
                    // "system_message" store a count, and any other value just sets a flag.
                    String redDotKey = AppConstants.notificationRedDotMap.get(key);

                    Log.i("onTextMessage", "Red dot handler, redDotKey = " + redDotKey);
                    if (redDotKey.equals("my_message")) {
                        // "count" defaults to 1 when it is absent or not numeric. The broadcast is
                        // sent only when setCountRedDot reports success, so listeners see only a
                        // count that was stored.
                        int value = jsonObject.optInt("count", 1);
                        boolean isSuccess = appContext.setCountRedDot(redDotKey, value);
                        if (isSuccess) {
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.putExtra("red_dot_key", redDotKey);
                            broadcastIntent.putExtra("red_dot_count", value);
                            broadcastIntent.setAction("global.receiver.red_dot");
                            context.sendBroadcast(broadcastIntent);
                        }

                    } else if (redDotKey.equals("system_message")) {

                        // getFromCache returns null when nothing usable is stored, so the list
                        // then starts empty.
                        JSONArray systemMessageData = (JSONArray) getFromCache();
                        if (systemMessageData == null) {
                            systemMessageData = new JSONArray();
                        }

                        System.out.println("-systemMessageData---" + systemMessageData.toString());
                        // The new entry holds the message text and the arrival time in epoch
                        // milliseconds as a string.
                        Map<String, String> map = new HashMap<>();
                        map.put("content", message.getContent());
                        map.put("time", System.currentTimeMillis() + "");
                        JSONObject jo = new JSONObject(map);
                        // The new entry goes first and the cached entries are copied after it, so
                        // the list is newest first. For example, with two cached items the new
                        // array holds three, with the new one at index 0.
                        JSONArray array = new JSONArray();
                        array.put(jo);

                        for (int i = 0; i < systemMessageData.length(); i++) {
                            JSONObject item = systemMessageData.optJSONObject(i);
                            array.put(item);
                        }

                        // The boolean from updateCache is not checked, so the count below is set
                        // whether or not the write succeeded.
                        updateCache(array);

                        int value = jsonObject.optInt("count", 1);

                        boolean isSuccess = appContext.setCountRedDot(redDotKey, value);
                        if (isSuccess) {
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.putExtra("red_dot_key", redDotKey);
                            broadcastIntent.putExtra("red_dot_count", value);
                            broadcastIntent.setAction("global.receiver.red_dot");
                            context.sendBroadcast(broadcastIntent);
                        }

                    } else {
                        // A plain flag key: setRedDot takes no count, yet the broadcast still
                        // carries the payload's "count", which defaults to 1.
                        boolean isSuccess = appContext.setRedDot(redDotKey);
                        if (isSuccess) {

                            int value = jsonObject.optInt("count", 1);
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.putExtra("red_dot_key", redDotKey);
                            broadcastIntent.putExtra("red_dot_count", value);
                            broadcastIntent.setAction("global.receiver.red_dot");
                            context.sendBroadcast(broadcastIntent);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the "system_message_list" array stored in the JSON object under
     * "system_message_info". It returns null when the preference is empty, the JSON fails to parse
     * (only logged), the object is empty, the key is missing, or the value is not an array. The
     * return type is Object, so the caller casts it.
     */
    private Object getFromCache() {

        JSONArray systemMessageData = null;
        String CacheJsonString = appContext.getUserDataSharedPreference().getString("system_message_info", "");
        if (StringUtil.isEmpty(CacheJsonString)) {
            Log.d("CustomPushReceivergetFromCache", "CacheJsonString is null");
            return null;
        }

        JSONObject CacheDataJSONObject = null;
        try {
            CacheDataJSONObject = new JSONObject(CacheJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null == CacheDataJSONObject) {
            return null;
        }
        if (CacheDataJSONObject.length() == 0) {
            return null;
        }

        if (!CacheDataJSONObject.has("system_message_list")) {
            return null;

        } else {

            systemMessageData = CacheDataJSONObject.optJSONArray("system_message_list");

            return systemMessageData;

        }
    }

    /**
     * Stores the array as {"system_message_list": [...]} under "system_message_info", the same key
     * and shape getFromCache reads. It returns true only when the store call completes without
     * throwing, and false for null data.
     */
    private boolean updateCache(JSONArray data) {

        boolean isSuccess = false;


        if (data != null) {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("system_message_list", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                String key = "system_message_info";

                Log.d("CustomPushReceiverupdateCache", String.format("%s : %s", key, jsonObject.toString()));
                appContext.getUserDataSharedPreference().putString(key, jsonObject.toString());
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return isSuccess;

    }


    /**
     * The SDK's register, unregister and tag result callbacks take no action here.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // 手机注册结果
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // 取消注册结果
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        // 设置标签结果
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        // 删除标签结果
    }

    /**
     * A tap on a notification shown by the SDK is only logged. Taps on notifications built in
     * onTextMessage go through NotificationReceiver instead.
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // 通知被打开
        if (context == null || message == null) {
            return;
        }
        System.out.println("onNotifactionClickedResult--customContent = " + message.getCustomContent());
    }

    /**
     * Each notification the SDK displays is recorded with its message id, title, content, action
     * type and target activity. The record also gets a local timestamp in yyyy-MM-dd HH:mm:ss form
     * and is saved through NotificationService.
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        // 通知在通知栏展示
        if (context == null || message == null) {
            return;
        }

        //数据处理 放入数据库

        XGNotification notific = new XGNotification();
        notific.setMsg_id(message.getMsgId());
        notific.setTitle(message.getTitle());
        notific.setContent(message.getContent());
        notific.setNotificationActionType(message.getNotificationActionType());
        notific.setActivity(message.getActivity());
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        NotificationService.getInstance(context).save(notific);


        String customContent = message.getCustomContent();
        System.out.println("-----customContent = " + customContent);
        appContext = (AppContext) context.getApplicationContext();
    }
}
