// Stand-in for the NetEase live-streaming filter SDK's camera message callback.
package com.netease.livestreamingFilter.render;

import android.os.Message;

public interface CameraMessageListener {
    void onCameraMessage(Message msg);
}
