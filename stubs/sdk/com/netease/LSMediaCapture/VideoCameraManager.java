// Stand-in for the NetEase live-streaming SDK's camera manager: lets the app's code run; drives the
// platform back camera (opened when the preview texture arrives; null where there is none).
package com.netease.LSMediaCapture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class VideoCameraManager {

    private Camera mCamera;
    private int mPreviewWidth, mPreviewHeight;

    public Camera getCamera() {
        return mCamera;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        try {
            if (mCamera == null) mCamera = Camera.open();
            if (mCamera == null) return;
            mCamera.setPreviewTexture(texture);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
        } catch (Exception e) { // no camera or it is in use
            mCamera = null;
        }
    }

    /** rotation: the display's Surface.ROTATION_* value. */
    public void startPreview(int width, int height, int rotation, int frameRate) {
        if (mCamera == null) return;
        Camera.Parameters params = mCamera.getParameters();
        params.setPreviewSize(width, height);
        params.setPreviewFrameRate(frameRate);
        mCamera.setParameters(params);
        mCamera.setDisplayOrientation((450 - rotation * 90) % 360);
        mCamera.startPreview();
        mPreviewWidth = width;
        mPreviewHeight = height;
    }
}
