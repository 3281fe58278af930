/*
 * A started, unbound service: each start command reads the name and URL extras and hands a
 * download job to the shared normal pool, keeping network and disk work off the main thread. The
 * job streams the response into the app-specific external Downloads directory as the name plus
 * ".apk", then opens the package installer on that file. Whatever the outcome, the job stops the
 * service for its own startId.
 */
package com.prisano.lxm.receiver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.prisano.lxm.manager.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 版本更新：把 Key_Down_Url 指向的安装包下载到 Download 目录（文件名取 Key_App_Name），完成后打开安装界面
 */
public class VersionUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String appName = intent.getStringExtra("Key_App_Name");
        final String downUrl = intent.getStringExtra("Key_Down_Url");
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appName + ".apk");
                try {
                    // A non-2xx status is only logged; exceptions from the call or the copy are
                    // printed and swallowed.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(downUrl).build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            InputStream in = response.body().byteStream();
                            OutputStream out = new FileOutputStream(apk);
                            try {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) != -1; ) {
                                    out.write(buffer, 0, n);
                                }
                            } finally {
                                out.close();
                            }
                            in.close();
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            // A service has no activity task of its own, so starting the installer
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(install);
                        } else {
                            Log.d("VersionUpdateService", "download failed: " + response.code());
                        }
                    } finally {
                        response.body().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // stopSelf(startId) stops the service only if no later start command has arrived,
                // so the first download to finish doesn't end the others.
                stopSelf(startId);
            }
        });
        // Not sticky: if the process is killed, the service isn't restarted and the download isn't
        // resumed.
        return START_NOT_STICKY;
    }
}
