// Stand-in for the Umeng social SDK's listeners for share, authorisation and user info.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

public interface SocializeListeners {

    interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    /**
     * Unlike Umeng's, this listener lacks onError and onCancel, so neither fires.
     */
    interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);
    }

    interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }
}
