/*
 * Drives WaveView's wave phase with an endless linear animator that runs from 0 to 1 every 1.5 s.
 * It ties the animator to window attachment: detaching cancels it, and reattaching restarts the
 * one start() created.
 */
package com.prisano.lxm.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Runs the waves of a WaveView endlessly.
 */
public class WaveHelper {
    private final WaveView mWaveView;
    private ObjectAnimator mAnimator;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
        // The waves stop when the view leaves the window and run again when it comes back.
        mWaveView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Only an animator that start() made and cancel() has not cleared is restarted, so
                // after cancel() the waves stay still.
                if (mAnimator != null && !mAnimator.isStarted()) {
                    mAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
            }
        });
    }

    public void start() {
        // Cancelling first means repeated calls never leave two animators writing the phase.
        cancel();
        // The property name reaches WaveView.setWaveShiftRatio by reflection, so renaming that
        // setter stops the animation.
        ObjectAnimator shift = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1500);
        shift.setInterpolator(new LinearInterpolator());
        shift.start();
        mAnimator = shift;
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
