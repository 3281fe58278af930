// Stand-in for the NetEase live-streaming filter SDK's renderer: lets the app's code run; there is no
// beauty-filter engine here, so it draws no filtered camera image, only clears the surface to black,
// and the filter and log settings have nothing to act on.
package com.netease.livestreamingFilter.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.netease.LSMediaCapture.LsLogUtil;
import com.netease.livestreamingFilter.view.BaseGLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FilterRenderer implements GLSurfaceView.Renderer {

    public FilterRenderer(BaseGLSurfaceView view) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void setLogConfig(int logLevel, String logPath) {
    }

    public void setLogger(LsLogUtil logger) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }

    public void setFilter(int filterId) {
    }

    public void setFilterValue(int value) {
    }
}
