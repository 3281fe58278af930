/*
 * Keeps one static MediaPlayer subclass for streaming audio from a URL while a pulsing fade runs
 * on a caller's view. getIntance stops any current playback, then builds a fresh player and the
 * animation. playUrl reuses or creates the player and starts it once preparation finishes.
 * stopAudio releases the player and clears the animation on the last view given to playUrl. All
 * state is static, so every caller shares it.
 */
package com.prisano.lxm.util;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class AudioPlayer extends MediaPlayer {
    private static AudioPlayer player = null;
    private static AlphaAnimation animation = null;
    /**
     * This is the last view passed to playUrl; completion and stopAudio clear its animation.
     */
    private static View mView;

    private AudioPlayer() {
    }

    /**
     * use to get audioplayer instance
     */
    public static AudioPlayer getIntance() {
        stopAudio();
        if (player == null) {
            player = new AudioPlayer();
            // The fade goes from 0.1 to 1.0 over 700 ms, reversing on each repeat, so it pulses
            // until cleared.
            animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setRepeatCount(Integer.MAX_VALUE);
            animation.setDuration(700);
            // 动画往返播放
            animation.setRepeatMode(AlphaAnimation.REVERSE);
        }
        return player;
    }

    /**
     * play audio form net
     */
    public static AudioPlayer playUrl(final String url, final View view) {
        mView = view;
        if (player == null) {
            player = new AudioPlayer();
        }
        try {
            if (player != null) {
                player.reset();
            }
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(animation);
                }
            });
            player.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mView.clearAnimation();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return player;
    }

    /**
     * use to stop the player
     */
    public static void stopAudio() {
        if (player != null) {
            player.stop();
            player.release();
            // The player is set to null after release so the next getIntance or playUrl call
            // creates a new one.
            player = null;
        }
        if (animation != null && mView != null) {
            mView.clearAnimation();
        }
    }
}
