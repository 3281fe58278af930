package com.prisano.lxm.animation;

import android.animation.TypeEvaluator;

/**
 * Evaluator that overshoots its end a little and settles back (a "back" ease-out), for views that
 * drop or slide into place. setDuration takes the animation's duration.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private static final float OVERSHOOT = 1.70158f;
    private float mDuration;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction / mDuration - 1;
        return startValue + (endValue - startValue) * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1);
    }
}
