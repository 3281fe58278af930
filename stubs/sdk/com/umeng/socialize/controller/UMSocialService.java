// Stand-in for the Umeng social SDK's share and login service: lets the app's code run; no platform is reached. A share sends
// nothing and reports success (200) to its listener; an authorisation succeeds with the account id and
// name set in the system properties umeng.uid and umeng.name (defaults "local-openid", "本地用户"),
// under the keys the platforms use ("uid"/"openid", "screen_name"/"nickname"). Answers come on the
// main thread, as from the SDK.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMImage media) {
    }

    public void postShare(final Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        if (listener != null) listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getConfig().isShowToast()) Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                if (listener != null) listener.onComplete(platform, 200, new SocializeEntity());
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle value = new Bundle();
                value.putString("uid", uid());
                value.putString("openid", uid());
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", uid());
                info.put("openid", uid());
                String name = System.getProperty("umeng.name", "本地用户");
                info.put("screen_name", name);
                info.put("nickname", name);
                listener.onComplete(200, info);
            }
        });
    }

    private static String uid() {
        return System.getProperty("umeng.uid", "local-openid");
    }
}
