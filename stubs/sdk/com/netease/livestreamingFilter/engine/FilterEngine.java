// Stand-in for the NetEase live-streaming filter SDK's engine: lets the app's code run; one engine per
// process, with no filter pipeline behind it, so its settings have nothing to act on.
package com.netease.livestreamingFilter.engine;

import com.netease.LSMediaCapture.LsLogUtil;
import com.netease.LSMediaCapture.MediaCapturePara;
import com.netease.livestreamingFilter.view.BaseGLSurfaceView;

public class FilterEngine {

    private static FilterEngine sInstance;

    public static void init(BaseGLSurfaceView view) {
        if (sInstance == null) sInstance = new FilterEngine();
    }

    public static FilterEngine getInstance() {
        return sInstance;
    }

    public void setMediaCapturePara(MediaCapturePara para) {
    }

    public void setStatisticsInterval(int interval) {
    }

    public void setLogConfig(int logLevel, String logPath) {
    }

    public void setLogger(LsLogUtil logger) {
    }
}
