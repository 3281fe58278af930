package com.prisano.lxm.live.playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisano.lxm.activity.LivePlaybackActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Plays the recorded programs of a show one after the other, with the seek bar and the two time
 * labels kept up to date; at the end of a program the next one starts and the screen is told.
 */
public class LivePlaybackPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, Runnable {
    public MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<String> mUrls;
    private final SeekBar mSeekBar;
    private final TextView mCurrent, mDuration;
    private final LivePlaybackActivity.NextProgram mNext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIndex;

    public LivePlaybackPlayer(List<String> urls, SeekBar seekBar, TextView current, TextView duration,
                              LivePlaybackActivity.NextProgram next) {
        mUrls = urls;
        mSeekBar = seekBar;
        mCurrent = current;
        mDuration = duration;
        mNext = next;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void playUrl(int index) {
        mIndex = index;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mUrls.get(index));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void stop() {
        mHandler.removeCallbacks(this);
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mSeekBar.setOnTouchListener(null); // the bar may be dragged now that the program is loaded
        mDuration.setText(time(mp.getDuration()));
        mHandler.removeCallbacks(this);
        run();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        int next = (mIndex + 1) % mUrls.size();
        mNext.nextCallback(next);
        playUrl(next);
    }

    /** Moves the bar and the elapsed time on, once a second. */
    @Override
    public void run() {
        if (mediaPlayer == null) return;
        int duration = mediaPlayer.getDuration(), position = mediaPlayer.getCurrentPosition();
        if (duration > 0) mSeekBar.setProgress((int) ((long) position * mSeekBar.getMax() / duration));
        mCurrent.setText(time(position));
        mHandler.postDelayed(this, 1000);
    }

    private static String time(int ms) {
        return String.format(Locale.CHINA, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
