/*
 * Wraps an NEVideoView for one stream address: openVideo sets the address and starts it, the
 * activity's resume and pause calls start and pause the view, and the view's prepared, completion
 * and error events are passed straight to the proxy.
 */
package com.prisano.lxm.live.audience;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

/**
 * Plays a live room's stream in its NEVideoView and tells the proxy what happens.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * Implemented by the room screen; isDisconnected is asked on resume, and the other three are
     * called from the matching player events.
     */
    public interface VideoPlayerProxy {
        boolean isDisconnected();

        void onError();

        void onCompletion();

        void onPrepared();
    }

    private final NEVideoView mView;
    private final String mUrl;
    private final VideoPlayerProxy mProxy;

    /** mediaController, bufferStrategy and the last argument are settings of the NetEase player. */
    public VideoPlayer(Context context, NEVideoView view, View mediaController, String url, int bufferStrategy,
                       VideoPlayerProxy proxy, int scaleMode) {
        mView = view;
        mUrl = url;
        mProxy = proxy;
        view.setOnPreparedListener(this);
        view.setOnCompletionListener(this);
        view.setOnErrorListener(this);
    }

    public void openVideo() {
        mView.setVideoURI(Uri.parse(mUrl));
        mView.start();
    }

    public void onActivityResume() {
        // Resume restarts playback only while the proxy says the stream is still connected.
        if (!mProxy.isDisconnected()) mView.start();
    }

    public void onActivityPause() {
        mView.pause();
    }

    public void resetVideo() {
        mView.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mProxy.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mProxy.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mProxy.onError();
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        return true;
    }
}
