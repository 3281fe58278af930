/*
 * Uploads an image file in the background. Each start reads a file path and an upload type from
 * the intent, and takes the signed-in user's uid and login key from AppContext. A new thread then
 * asks QiniuHttpLogic for an upload token and, if the token check passes, uploads the file as a
 * user image or a family image. The fields are shared between onStartCommand and the worker
 * thread, so a second start during an upload overwrites them.
 */
package com.prisano.lxm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.lanmenex.library.util.SharedPreferenceUtil;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.logic.QiniuHttpLogic;
import com.prisano.lxm.util.UIUtils;

import java.io.File;
import java.util.Map;

public class UploadAvatarService extends Service {

    private AppContext appContext;


    SharedPreferenceUtil sharedPreference;

    File uploadFile;
    String uid, role, loginKey, toKen, avatarUrl;
    String type, piid;

    /**
     * Started-only service; binding is not supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sharedPreference = SharedPreferenceUtil.getInstance(this.getApplicationContext());
        appContext = (AppContext) getApplication();
    }

    /**
     * Runs on the main thread, so the network work below is handed to a separate thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent must carry "avatar" (a file path) and may carry "family" (the upload
        // type). A restart by the system comes with no intent and has nothing to upload.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        System.out.println("-- avatar " + intent.getExtras().getString("avatar"));
        String avatarPath = intent.getExtras().getString("avatar");
        type = intent.getExtras().getString("family");

        uid = appContext.getUser_2().getUid();
        loginKey = appContext.getUser_2().getLoginkey();
        Log.d("UploadAvatarService onStartCommand", "uid:" + uid);

        uploadFile = new File(avatarPath);
        System.out.println("----uploadFile " + uploadFile.toString());
        System.out.println("----uploadFile name" + uploadFile.getName());


        // Exceptions from the token request or upload are only printed.
        new Thread() {
            @Override
            public void run() {
                try {

                    QiniuHttpLogic logic = new QiniuHttpLogic();
                    Map<String, String> map = logic.getQiNiuToken(
                            uid, loginKey, uploadFile.getName());
                    // checkResultToken must run first, because it stores the token in toKen, which
                    // both upload calls read.
                    if (checkResultToken(map)) {
                        // Type "2" selects the user-image upload. Any other value, including a
                        // null from a missing "family" extra, selects the family upload.
                        if ("2".equals(type)) {

                            logic.uploadUserImageToQiNiu(uid, loginKey,
                                    uploadFile, toKen, UploadAvatarService.this);
                        } else {
                            System.out.println("----------------------------------");
                            logic.UploadFamilyImageToQiNiu(uid, loginKey,
                                    uploadFile, toKen, piid, type, UploadAvatarService.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // The default return is START_STICKY for modern target SDKs, so the system may restart the
        // service with a null intent, which the early return handles.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 检查返回结果
     */
    protected boolean checkUserAvatar(Map<String, String> map) {

        if (null == map) {
            Toast.makeText(this, "请检查网络是否开启", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!map.containsKey("code")) {
            return true;
        }

        String code = map.get("code");
        switch (code) {
            case "0":
                // 失败 error
                return false;
            case "1":
                // success
                avatarUrl = map.get("avatar");
                return true;
            case "1001":
            case "1002":
                // error
                Toast.makeText(this, "请求格式错误",
                        Toast.LENGTH_SHORT).show();
                return false;
            case "9000":

                Toast.makeText(this,
                        "请求格式错误", Toast.LENGTH_SHORT).show();
                return false;
            case "9001":

                Toast.makeText(this, "请求格式错误",
                        Toast.LENGTH_SHORT).show();
                return false;
            case "9002":
                return false;
            case "9003":
                return false;
            case "9004":
                return false;
            case "-1":
                return false;
            default:
                return false;
        }
    }

    /**
     * Same scheme for the token reply: code "1" stores "token" in toKen. "1001", "2001", "9000"
     * and "9001" fail with a toast, and other codes fail silently. Its toasts go through toast()
     * because it runs on the upload thread.
     */
    protected boolean checkResultToken(Map<String, String> map) {

        if (null == map) {
            toast("请检查网络是否开启");
            return false;
        }
        if (!map.containsKey("code")) {
            return true;
        }

        String code = map.get("code");
        switch (code) {
            case "0":
                // 失败 error
                return false;
            case "1":
                // success
                toKen = map.get("token");
                return true;
            case "1001":
            case "2001":
                // error
                toast("请求格式错误");
                return false;
            case "9000":

                toast("请求格式错误");
                return false;
            case "9001":

                toast("请求格式错误");
                return false;
            case "9002":
                return false;
            case "9003":
                return false;
            case "9004":
                return false;
            case "-1":
                return false;
            default:
                return false;
        }
    }

    /**
     * checkResultToken runs on the worker thread, which has no Looper, so its toasts are shown on
     * the main thread.
     */
    private void toast(final String msg) {
        UIUtils.post(new Runnable() {
            public void run() {
                Toast.makeText(UploadAvatarService.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检查返回结果
     */
    public boolean checkResponse(String checkResponse) {
        Log.d("checkResponse", "responseData:" + checkResponse);

        if (checkResponse != null) {
            if (checkResponse.equals("400")
                    || checkResponse.equals("403")
                    || checkResponse.equals("404")
                    || checkResponse.equals("500")
                    || checkResponse.equals("502")
                    || checkResponse.equals("504")) {
                return false;
            }
        } else {
            Log.d("HttpLogic checkResponse", "请求数据为空");
            return false;
        }
        return true;
    }


}
