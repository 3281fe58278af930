/*
 * Base activity that subclasses extend to share context fields set in onCreate, an exit receiver,
 * and a single handler for parsed HTTP responses. The receiver unregisters itself and finishes its
 * activity when it gets a broadcast. exitAllActivity sends the broadcast that such receivers
 * handle. onHttpResponse turns a response map either into a user-facing toast (returning false) or
 * into a success flag. The static helpers make the status bar translucent and tint both system
 * bars. onCreate must run before onHttpResponse, because the toasts use the application context
 * stored there.
 */
package com.prisano.lxm.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanmenex.library.util.SystemBarTintManager;
import com.prisano.lxm.R;
import com.prisano.lxm.app.AppContext;

import java.util.Map;

/**
 * BaseActivity
 *
 * 基础Activity
 * 1. 提供退出广播接收机，收到后注销自身并结束Activity
 * 2. 统一处理请求响应
 */
public class BaseActivity extends Activity {
    // Log标签
    private String LogTag = "BaseActivity:";
    // 上下文
    protected Context mContext = null;
    /**
     * Application context, used for toasts so they are not tied to this activity's window
     * lifetime.
     */
    protected Context context = null;
    // 应用
    protected AppContext appContext = null;

    // 重写退出响应
    protected BroadcastReceiver exitBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before finishing so the registration does not outlive the finished
            // activity, and a later exit broadcast is not delivered to it again.
            unregisterReceiver(this);
            ((Activity)context).finish();
        }
    };

    //==========================================================================
    // override function

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        context = getApplicationContext();
        // The cast holds only if the manifest declares AppContext as the application class;
        // otherwise it throws ClassCastException.
        appContext = (AppContext)getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //==========================================================================
    // static function

    protected static void initSystemBar(Activity activity) {
        // Translucent status exists only from KitKat on; older versions skip the flag but still
        // create the tint manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // Both bars get the same color resource.
        tintManager.setTintResource(R.color.global_title_bg);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // With on, OR sets the flag; otherwise AND NOT clears just that bit, leaving other window
        // flags unchanged.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Writing the params back is what applies the change to the window.
        win.setAttributes(winParams);
    }

    //==========================================================================
    // user function

    protected void setLogTag(String LogTag) {
        // Prefix for onHttpResponse log tags; with the default value, tags read
        // BaseActivity:onHttpResponse.
        this.LogTag = LogTag;
    }

    // 退出所有Activity
    protected void exitAllActivity() {
        Intent exitIntent = new Intent();
        // Any receiver registered for this action, such as the exit receiver above, finishes its
        // activity.
        exitIntent.setAction("global.receiver.exit");
        sendBroadcast(exitIntent);
    }

    // 回到登录界面，由子类实现
    protected void breakToLogin() {
    }

    // 请求响应处理
    protected boolean onHttpResponse(Map<String, String> responseMap) {

        // Stays false for a null map and for any HTTP_SIGNAL entry; only the last two branches set
        // it true.
        boolean success = false;

        if (responseMap == null) {
            Log.d(LogTag + "onHttpResponse", "responseMap = null");
            Toast.makeText(context, "\u62b1\u6b49\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5 ", Toast.LENGTH_SHORT).show();
        } else if (responseMap.containsKey("HTTP_SIGNAL")) {
            // A null value under this key makes the string switch throw NullPointerException.
            String signal = responseMap.get("HTTP_SIGNAL");
            switch (signal) {
                case "empty":
                    Toast.makeText(context, "\u7a7a\u6570\u636e\u54cd\u5e94", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "null":
                    Toast.makeText(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT)
                            .show();
                    break;
                // Generic and specific codes share a branch, with the signal appended in brackets;
                // for example, 502 falls to the server-error branch below, shows that message
                // followed by [502], and the method returns false.
                case "4xx":
                case "400":
                    Toast.makeText(context, "API\u9519\u8bef[" + signal + "]", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "404":
                    Toast.makeText(context, "API\u4e0d\u5b58\u5728[" + signal + "]", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "504":
                    Toast.makeText(context, "\u670d\u52a1\u5668\u54cd\u5e94\u8d85\u65f6[" + signal + "]", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "5xx":
                case "500":
                case "502":
                    Toast.makeText(context, "\u670d\u52a1\u5668\u9519\u8bef[" + signal + "]", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "Connect_Timeout":
                    Toast.makeText(context, "\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                    break;
                case "Socket_Timeout":
                    Toast.makeText(context, "\u83b7\u53d6\u6570\u636e\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    break;
                // Unlisted signals still get a toast that shows the raw signal in brackets.
                default:
                    Toast.makeText(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u672a\u77e5\u9519\u8bef[" + signal + "]", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        } else if (responseMap.containsKey("code")) {
            // A code key counts as success whatever its value.
            success = true;
        } else {
            // Maps with neither HTTP_SIGNAL nor code are logged in full and still treated as
            // success.
            Log.d(LogTag + "onHttpResponse", "JSON = " + responseMap.toString());
            success = true;
        }

        return success;
    }

}
