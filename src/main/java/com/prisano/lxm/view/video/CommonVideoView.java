package com.prisano.lxm.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Video of an astrologer's page: plays the given address at once; a tap pauses or goes on. The
 * listener hears of play, pause and the end.
 */
public class CommonVideoView extends FrameLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public interface PlayStatuListener {
        void play();

        void pause();

        void finish();
    }

    private final VideoView mVideo;
    private PlayStatuListener mListener;

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideo = new VideoView(context);
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideo.setOnPreparedListener(this);
        mVideo.setOnCompletionListener(this);
        setOnClickListener(this);
    }

    public void setPlayStatuListener(PlayStatuListener listener) {
        mListener = listener;
    }

    public void setVideoURI(String url) {
        mVideo.setVideoURI(Uri.parse(url));
        mVideo.start();
    }

    @Override
    public void onClick(View v) {
        if (mVideo.isPlaying()) {
            mVideo.pause();
            if (mListener != null) mListener.pause();
        } else {
            mVideo.start();
            if (mListener != null) mListener.play();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // playback starts now, as start() was asked for in setVideoURI
        if (mListener != null) mListener.play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mListener != null) mListener.finish();
    }
}
