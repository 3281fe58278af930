/*
 * Loops a list of stream addresses: playUrl prepares one asynchronously, onPrepared starts it, and
 * onCompletion moves on to the next index. The mPlaying flag records whether playback is wanted
 * and is read and written under synchronized by the public methods and onPrepared.
 */
package com.prisano.lxm.live;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Background music of a live room: plays a list of addresses one after the other, round again
 * after the last.
 */
public class Mp3Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private final MediaPlayer mPlayer = new MediaPlayer();
    private String[] mUrls;
    private int mIndex;
    private boolean mPlaying;

    public Mp3Player() {
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
    }

    public synchronized void playUrl(String[] urls, int index) {
        mUrls = urls;
        mIndex = index;
        mPlaying = true;
        try {
            mPlayer.reset();
            mPlayer.setDataSource(urls[index]);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            mPlaying = false;
            e.printStackTrace();
        }
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized void pause() {
        mPlaying = false;
        if (mPlayer.isPlaying()) mPlayer.pause();
    }

    public synchronized void stop() {
        mPlaying = false;
        mPlayer.release();
    }

    @Override
    public synchronized void onPrepared(MediaPlayer mp) {
        // mPlaying is set before the async prepare, so a pause or stop that arrives first makes
        // this skip the start.
        if (mPlaying) mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Wraps to the start: with three addresses, finishing index 2 plays index 0.
        playUrl(mUrls, (mIndex + 1) % mUrls.length);
    }
}
