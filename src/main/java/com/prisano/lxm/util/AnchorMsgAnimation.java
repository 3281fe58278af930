/*
 * Shows a message in a TextView, makes a container view visible and attaches the animation from
 * R.anim.test_out_to_left. The animation is loaded once per instance, with the instance as its
 * listener, so repeated startAnimation calls reuse one Animation; the listener callbacks do
 * nothing.
 */
package com.prisano.lxm.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.prisano.lxm.R;

import java.lang.ref.WeakReference;

public class AnchorMsgAnimation implements Animation.AnimationListener {
    protected Animation mAnchorMsgAnimation =
            AnimationUtils.loadAnimation(UIUtils.getContext(),
                    R.anim.test_out_to_left);
    private WeakReference<View> mViewWeakReference;
    private WeakReference<TextView> mTextViewWeakReference;

    public AnchorMsgAnimation() {
        mAnchorMsgAnimation.setAnimationListener(this);
    }

    public void startAnimation(View view, TextView textView, String msg) {
        // The views are held only through weak references; get() runs right after storing, while
        // the view and textView parameters still refer to them.
        mViewWeakReference = new WeakReference<>(view);
        mTextViewWeakReference = new WeakReference<>(textView);
        mTextViewWeakReference.get().setText(
                msg);
        mViewWeakReference.get().setVisibility(View.VISIBLE);
        mViewWeakReference.get().setAnimation(mAnchorMsgAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
