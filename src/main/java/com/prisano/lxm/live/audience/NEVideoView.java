package com.prisano.lxm.live.audience;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The live video of the audience's room, played by VideoPlayer.
 */
public class NEVideoView extends VideoView {
    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
