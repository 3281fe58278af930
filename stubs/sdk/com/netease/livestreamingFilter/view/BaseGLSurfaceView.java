// Stand-in for the NetEase live-streaming filter SDK's GL view base: lets the app's code run; a plain
// GLSurfaceView whose subclasses size themselves to the camera preview.
package com.netease.livestreamingFilter.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public abstract class BaseGLSurfaceView extends GLSurfaceView {

    public BaseGLSurfaceView(Context context) {
        super(context);
    }

    public BaseGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setPreviewSize(int previewWidth, int previewHeight);
}
