package com.prisano.lxm.live.astrologer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview surface of the anchor screen, handed to LivePlayer.
 */
public class LiveSurfaceView extends SurfaceView {
    public LiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
