package com.prisano.lxm.live.astrologer;

import android.app.Activity;

/**
 * Push-stream control of the anchor screen (an old screen no menu reaches). The streaming SDK that
 * would take the push address is not part of this build, so it only keeps whether the anchor is
 * live, and the screen on while so.
 */
public class LivePlayer {
    private final LiveSurfaceView mView;
    private boolean mLiving;

    public LivePlayer(LiveSurfaceView view, String pushUrl, Activity activity) {
        mView = view;
    }

    private void setLiving(boolean living) {
        mLiving = living;
        mView.setKeepScreenOn(living);
    }

    /** Starts the live when it is off, ends it when it is on. */
    public void startStopLive() {
        setLiving(!mLiving);
    }

    public void stopLive() {
        setLiving(false);
    }

    /** Ends the live if it is on. */
    public void tryStop() {
        if (mLiving) stopLive();
    }

    public void resetLive() {
        stopLive();
    }

    public void onActivityResume() {
        setLiving(mLiving);
    }
}
