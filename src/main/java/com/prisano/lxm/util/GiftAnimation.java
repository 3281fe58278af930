/*
 * Plays the gift_anim animation on a view, making it visible first and setting it GONE when the
 * animation ends. The Animation is loaded once per instance and this object is its own listener,
 * so onAnimationEnd hides whichever view was passed to the latest startAnimation.
 */
package com.prisano.lxm.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prisano.lxm.R;

import java.lang.ref.WeakReference;

/**
 * 动画辅助类
 */
public class GiftAnimation implements Animation.AnimationListener {
    protected Animation mAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.gift_anim);
    private WeakReference<View> mViewWeakReference;

    public GiftAnimation() {
        mAnimation.setAnimationListener(this);
    }

    /**
     * 开始执行动画,同时设置为可见
     *
     * @param view
     */
    public void startAnimation(View view) {
        mViewWeakReference = new WeakReference<>(view);
        // The view must be non-null; a null view throws here.
        mViewWeakReference.get().setVisibility(View.VISIBLE);
        mViewWeakReference.get().startAnimation(mAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //动画执行完之后设置为不可见
        mViewWeakReference.get().setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
