/*
 * Receives the broadcast sent when a notification built by CustomPushReceiver is tapped, and opens
 * the matching screen. The "key" in the "notification" Bundle picks a target activity from
 * AppConstants.notificationClassMap. If the app process is alive, HomeActivity and the target are
 * started together. Otherwise the app's launch intent is started carrying the same Bundle.
 */
package com.prisano.lxm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanmenex.library.util.AppUtil;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.app.AppConstants;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("NotificationReceiver", "onReceive run");
        if (intent == null) {
            Log.i("NotificationReceiver", "intent is null");
            return;
        }
        //获取intent中的notification数据
        Bundle notificationData = intent.getBundleExtra("notification");
        if (notificationData == null) {
            Log.i("NotificationReceiver", "notificationData == null");
            return;
        }
        //判断应用进程是否存在
        final boolean isAppAlive = AppUtil.isAppAlive(context, "com.prisano.lxm");
        if (isAppAlive) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, HomeActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String key = notificationData.getString("key");

            // A key missing from notificationClassMap opens nothing at all, not even HomeActivity.
            if (AppConstants.notificationClassMap.containsKey(key)) {

                Intent intent2 = new Intent(context, AppConstants.notificationClassMap.get(key));
                intent2.putExtra("notification", notificationData);
                Intent[] intents = new Intent[]{
                        mainIntent, intent2
                };
                // startActivities places HomeActivity beneath the target, so pressing back from
                // the target returns to the home screen.
                context.startActivities(intents);
            } else {
                Log.i("NotificationReceiver", "notificationClassMap do not has key");
            }


        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            //如果进程不存在
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.prisano.lxm");
            // Together, these flags bring the app's task forward as a launcher tap would.
            launchIntent.setFlags(
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("notification", notificationData);
            context.startActivity(launchIntent);
        }

    }

}
