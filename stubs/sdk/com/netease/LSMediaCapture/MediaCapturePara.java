// Stand-in for the NetEase live-streaming SDK's capture callbacks: what the camera view reports.
package com.netease.LSMediaCapture;

public interface MediaCapturePara {
    void onScreenShot(byte[] jpeg);

    void onCameraPreviewStarted();
}
